/*
 * A launch activity that resets cached wall data in the "sq_user" preferences, prefetches server
 * data into the same file and opens MainActivity after a fixed delay. When the network is
 * reachable, three AsyncTasks are queued: current affairs, top categories and notification count.
 * Each makes its HTTP call in doInBackground and stores the raw response under its own key, so
 * later screens read those keys instead of fetching again. GetContacts fetches pop-up image
 * entries, stores the raw JSON and parses the image names into a list, showing styled toasts when
 * parsing fails or no response arrives. Pressing back sends the user to the home screen and ends
 * the process.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SplashScreen extends Activity implements IConstants {

    Typeface face;

    String url;
    /**
     * Delay in milliseconds (4 s) before MainActivity opens, whether or not the prefetch tasks
     * have finished.
     */
    private static int SPLASH_TIME_OUT = 4000;
    private List<String> image23;
    boolean doubleBackToExitPressedOnce;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);


        /* To overwrite the old session data */
        SharedPreferences saveduserdata = getSharedPreferences("sq_user", MODE_PRIVATE);
        SharedPreferences.Editor editor = saveduserdata.edit();
        // Setting firstLoad to true, refresh to false and the five wall cache strings to empty
        // marks each launch as a fresh session; commit writes these synchronously before any task
        // below starts writing to the same file.
        editor.putBoolean("firstLoad", true);
        editor.putBoolean("refresh", false);
        editor.putString("jsonStrJobDataWall", "");
        editor.putString("jsonStrWordDataWall", "");
        editor.putString("jsonStrQuoteDataWall", "");
        editor.putString("jsonStrVideosDataWall", "");
        editor.putString("jsonStrNotesDataWall", "");
        editor.commit();
        /* Overwrite sesion data Ends */


        /* Getting data starts*/


        if (Check_Connection.checkingMyNetworkConncetion(SplashScreen.this)) {


            // AsyncTask.execute queues these on the default serial executor, so they run one after
            // another in this order.
            new GetCurrentAffairs().execute();
            new GetCategoryTop().execute();
            new GetCount().execute();


        } else {
            // Without a connection nothing is fetched, but the timer below still opens
            // MainActivity.
            Toast.makeText(SplashScreen.this,"Sorry,please check your internet connection!",Toast.LENGTH_SHORT).show();

        }

        TextView lease = (TextView) findViewById(R.id.ssc);

        // Each of the three splash labels gets the bold font loaded from assets.
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        lease.setTypeface(face);

        TextView reference = (TextView) findViewById(R.id.bankpo);

        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        reference.setTypeface(face);

        TextView title = (TextView) findViewById(R.id.si);

        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        title.setTypeface(face);

        // A Handler created here is bound to the UI thread's looper, so run executes on the UI
        // thread after SPLASH_TIME_OUT. This activity is not finished when MainActivity starts, so
        // it stays on the back stack below it.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your appmain activity
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);
            }
        }, SPLASH_TIME_OUT);
    }




    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_NEW_TASK is needed to bring the launcher's home screen forward as its own
        // task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        doubleBackToExitPressedOnce = true;
        Toast toast = Toast.makeText(SplashScreen.this,R.string.toast_exit, Toast.LENGTH_SHORT);
        // The default toast view's first child is its text view; it is restyled with white 12 sp
        // text on a custom background.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast.show();
        toastTV.setTextSize(12);
        toastTV.setTextColor(Color.WHITE);
        toast.show();

        // The process is killed right after the toast is shown.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
                finish();
            }
        }, 2000);
    }


    /**
     * Fetches the pop-up image list, stores the raw response under "jsonStr" and turns it into
     * image names in onPostExecute.
     */
    class GetContacts extends AsyncTask<Void, String, String> {

        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            Volley.newRequestQueue(SplashScreen.this);
            url = "https://campus-server.example/ptspdesk/android/Notifications/get_image_pop_up";
            System.out.println(url);
            HttpHandler shh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = shh.makeServiceCall(url);


            SharedPreferences saveduserdata = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = saveduserdata.edit();
            // SharedPreferences treats putString with null as removing the key, so a failed
            // request leaves no "jsonStr" entry.
            editor.putString("jsonStr", jsonStr);
            editor.commit();

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {


            super.onPostExecute(jsonStr);
            if (jsonStr != null) {
                try {


                    JSONObject mainObjects = new JSONObject(jsonStr);

                    JSONArray contacts = mainObjects.getJSONArray("imagepopup");
                    String[][] s = new String[contacts.length() + 1][contacts.length() + 1];


                    // A new list replaces image23 on each parse; names keep the server's order,
                    // and an empty "imagepopup" array gives an empty list.
                    image23 = new ArrayList<String>();

                    for (int i = 0; i < contacts.length(); i++) {

                        // getJSONObject or getString throws JSONException when an entry or its
                        // "image" field is missing, which ends the loop; image23 then holds only
                        // the entries read before the failure.
                        JSONObject c = contacts.getJSONObject(i);
                         String image = c.getString("image");

                        HashMap<String, String> contact = new HashMap<>();
                        contact.put("image", image);


                        image23.add(image);

                    }
                } catch (JSONException e) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread executes this
                    // toast at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        Toast toast = Toast.makeText(SplashScreen.this,getString(R.string.TOAST_JSON_ERROR) + e.getMessage(), Toast.LENGTH_SHORT);
                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                        toast.show();
                        toastTV.setTextSize(12);
                        toastTV.setTextColor(Color.WHITE);
                        toast.show();
                    }});

                }
            } else {
                // A null response means no body came back; the toast asks the user to check the
                // internet connection.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                   Toast toast = Toast.makeText(SplashScreen.this,R.string.toast_internet, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }});

            }
        }
    }


    private class GetCount extends AsyncTask<Void, String, String> {

        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(Void... arg0) {
            // This local url hides the activity's url field, so this task never changes the field.
            String url = "https://campus-server.example/ptspdesk/android/notifications/get_notifications_count";
            System.out.print(url);
            HttpHandler sh2 = new HttpHandler();
            String jsonStrJobDataCount = sh2.makeServiceCall(url);
            // null becomes "" and whitespace is trimmed, so a body of " 5\n" parses as 5; an empty
            // or non-numeric body makes parseInt throw NumberFormatException.
            jsonStrJobDataCount = jsonStrJobDataCount == null ? "" : jsonStrJobDataCount.trim();

            System.out.println(""+jsonStrJobDataCount);

            SharedPreferences saveduserdata = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = saveduserdata.edit();
            // When parsing fails, "jsonStrCount" is not written and keeps any earlier value;
            // commit still runs.
            try {
                editor.putInt("jsonStrCount", Integer.parseInt(jsonStrJobDataCount));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            editor.commit();
            return jsonStrJobDataCount;


        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

        }

    }

    /**
     * Stores the raw top-category response under "jsonStrTopCategories"; a null response removes
     * that key.
     */
    private class GetCategoryTop extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            url = "https://campus-server.example/ptspdesk/android/".concat("Wall/get_top_category");
            System.out.println(url);
            String jsonStrTopCategories = sh.makeServiceCall(url);
            SharedPreferences saveduserdata = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = saveduserdata.edit();
            editor.putString("jsonStrTopCategories", jsonStrTopCategories);
            editor.commit();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    //*********************Async Task for News******************************************
    /**
     * Async task class to get json by making HTTP call
     */
    private class GetCurrentAffairs extends AsyncTask<Void, String, String> {

        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        /**
         * Stores the raw current-affairs response under "jsonStrNews", which is not among the wall
         * keys cleared in onCreate.
         */
        @Override
        protected String doInBackground(Void... arg0) {
            String url = "https://campus-server.example/ptspdesk/android/".concat("Wall/get_current_affairs");
            System.out.print(url);
            HttpHandler sh1 = new HttpHandler();
            String jsonStrJobData = sh1.makeServiceCall(url);

            SharedPreferences saveduserdata = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = saveduserdata.edit();
            // A null response removes "jsonStrNews" instead of storing a value.
            editor.putString("jsonStrNews", jsonStrJobData);
            editor.commit();

            return jsonStrJobData;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
        }

    }
}
