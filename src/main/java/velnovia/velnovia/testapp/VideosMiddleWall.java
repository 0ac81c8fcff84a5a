/*
 * Requests the user's bookmarks for the "videos" page in the background as soon as it is created,
 * stores the reply in SharedPreferences and then opens Video_list. It has no screen of its own:
 * doInBackground does the fetch and the write, and onPostExecute starts the list activity.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

public class VideosMiddleWall extends AppCompatActivity implements  IConstants{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BookmarkNewsAlertDataAsyncTask().execute("videos");

    }

    // Loads the bookmarks of the given page, stores them and then opens the video list
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String page;

        @Override
        protected String doInBackground(String... params) {

            // Page name from execute, here always "videos".
            page = params[0];
            SharedPreferences pref = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String suid = pref.getString("uid", null);
            String category_id = pref.getString("category_id", null);
            String connection_key = pref.getString("connection_key",null);
            SharedPreferences pref1 = VideosMiddleWall.this.getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = pref1.getString("category","0");

            Volley.newRequestQueue(VideosMiddleWall.this).stop();

            // Path is get_bookmark/connection_key/uid/0/page; both stored values must be present,
            // because concat throws NullPointerException on null.
            String url = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark/")
                    .concat(connection_key).concat("/").concat(suid ).concat("/").concat("0").concat("/").concat(page);

            System.out.println("id = "+category_id);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            // Stored as "Bookmark_" plus page, giving "Bookmark_videos"; the synchronous commit
            // ends before Video_list is started.
            String val = "Bookmark_" +page;
            editor.putString(val, jsonStr);
            editor.commit();
            // The result is always null; onPostExecute opens Video_list whatever the request
            // returned.
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            Intent intent = new Intent(VideosMiddleWall.this, Video_list.class);
            startActivity(intent);
        }
    }
}
