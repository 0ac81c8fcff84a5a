/*
 * Fetches a URL with a plain GET and returns the whole response body as text. It returns null on
 * any failure, including HTTP error statuses that make getInputStream throw, and callers such as
 * Get_Bookmark treat null as a connection problem.
 */
package velnovia.velnovia.testapp;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpHandler {
    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler() {
    }

    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            return convertStreamToString(conn.getInputStream());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }

    static String convertStreamToString(InputStream is) {
        // \A matches only at the start of input, so the whole stream is one token; an empty body
        // has no token and gives "".
        Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
