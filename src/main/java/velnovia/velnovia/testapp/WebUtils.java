/*
 * Posts a JSON object as a UTF-8 request body to a URL and returns the response body as text, or
 * null on any exception.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebUtils {

    public static String getPostResponce(Context context, JSONObject json, String url) {
        // Performs blocking network I/O, so it runs on a background thread, as Student_profile's
        // task does. A non-success HTTP status makes getInputStream throw, which also ends in
        // null.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream os = conn.getOutputStream();
            os.write(json.toString().getBytes("UTF-8"));
            os.close();
            return HttpHandler.convertStreamToString(conn.getInputStream());
        } catch (Exception e) {
            Log.e("WebUtils", "Exception: " + e.getMessage());
            return null;
        }
    }
}
