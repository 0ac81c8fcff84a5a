/*
 * Shows a server-supplied list of current-affairs items, caches the raw JSON, and links to other
 * screens through a bottom navigation bar and an options menu. On creation it starts a background
 * task that downloads the user's bookmarks for the "current_affairs" page into the "sq_user"
 * preferences. It also records the page name there, then sends a Volley GET whose JSON array is
 * parsed into CurrentAffairs objects and handed to CustomAdapter2New. A spinner dialog covers the
 * screen for a fixed two seconds, whatever the request is doing. The "sq_user" preferences are
 * shared state: the bookmark task reads credentials from them, and logout clears them along with
 * two other preference files.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NewsUpdateNew extends AppCompatActivity implements IConstants {

    ProgressBar progressBar;
    StringRequest request;
    ProgressDialog progressDialog;
    LinearLayoutManager manager;

    /**
     * limit and offset become the last two path segments of the request URL, so with these
     * defaults the URL ends in "/1000/0"; offset also decides whether the request is queued.
     */
    int limit = 1000, offset = 0;
    int currentItem, totalItem, scrolledOutItem;
    boolean isScrolling = false;


    /**
     * Built once in onCreate from the base address, the endpoint path, limit and offset.
     */
    String URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_data);

       // The task gets the page name as its argument rather than reading it from preferences, so
       // it does not depend on the "page" value written just below.
       new BookmarkNewsAlertDataAsyncTask().execute("current_affairs");

        SharedPreferences spf = this.getSharedPreferences("sq_user", MODE_PRIVATE);
        SharedPreferences.Editor e1 = spf.edit();
        e1.putString("page", "current_affairs");
        // commit writes synchronously, so the page value is stored before onCreate continues.
        e1.commit();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // With cancelling disabled, the back key cannot close the dialog; only the timer thread
        // below dismisses it.
        progressDialog.setCancelable(false);

        // The thread sleeps 2000 ms and then dismisses the dialog, so how long the dialog shows is
        // fixed and not tied to when the response arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();

        final TextView mTextView = (TextView) findViewById(R.id.errormsg);
        final RecyclerView currentAffairsList = (RecyclerView) findViewById(R.id.currentAffairsList);

        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);

            URL = "https://app-server.example/ptspdesk/android/".concat("Wall/get_current_affairs_test/").concat(String.valueOf(limit)).concat("/").concat(String.valueOf(offset));

        System.out.println("URL = " + URL);

        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A trimmed body of exactly two characters, such as "[]", is treated as an empty
                // result: a message is shown and no adapter is set.
                if (response.trim().length() == 2) {
                    mTextView.setText("Sorry No Data");
                } else {

                    Log.d("CODE", response);

                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    CurrentAffairs[] currentaffairs = gson.fromJson(response, CurrentAffairs[].class);
                    // The raw array is wrapped as {"data":[...]} before being cached under
                    // "jsonStrNews", so later readers find the list under a "data" key.
                    getSharedPreferences("sq_user", MODE_PRIVATE).edit().putString("jsonStrNews", "{\"data\":" + response + "}").commit();

                    currentAffairsList.setAdapter(new CustomAdapter2New(NewsUpdateNew.this, currentaffairs));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including server errors, shows the same connection
                // message, and the list keeps whatever it showed before.
                Toast.makeText(NewsUpdateNew.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });

        // offset stays 0 in this flow, so the request is always sent, each time through a newly
        // created request queue.
        if (offset == 0) {
            RequestQueue queue = Volley.newRequestQueue(NewsUpdateNew.this);
            queue.add(request);
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // Each navigation item's icon is set to 18dp by 18dp, converted to pixels with the screen
        // density; at density 2.0 both sides become 36 px.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

        /**
         * Now set the selected listener to the bottom navigation view
         */

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each of the four items opens its screen and finishes this one, so going
                        // back does not return here; returning true marks the tapped item as
                        // selected.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(NewsUpdateNew.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(NewsUpdateNew.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(NewsUpdateNew.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(NewsUpdateNew.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;
                        }
                        return true;
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The notification screen opens only when the connection check passes; otherwise a
            // short message is shown.
            if (Check_Connection.checkingMyNetworkConncetion(NewsUpdateNew.this)) {
                Intent tips = new Intent(NewsUpdateNew.this, Notification.class);
                startActivity(tips);
            } else {
                Toast.makeText(NewsUpdateNew.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {
            Intent profile = new Intent(NewsUpdateNew.this, Student_profile.class);
            startActivity(profile);
        }
        if (item.getItemId() == R.id.changepassword) {
            Intent changepassword = new Intent(NewsUpdateNew.this, Changepwd.class);
            startActivity(changepassword);
        }
        // Logout empties the "sq_user", "categry" and "contact" preference files, then starts
        // SplashScreen and finishes this activity.
        if (item.getItemId() == R.id.logout) {
            SharedPreferences Eprf_add = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = Eprf_add.edit();
            editor1.clear();
            editor1.commit();

            SharedPreferences Eprf_my_bookmark = getSharedPreferences("categry", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor11 = Eprf_my_bookmark.edit();
            editor11.clear();
            editor11.commit();

            SharedPreferences Eprf_sub_bookmark = getSharedPreferences("contact", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor21 = Eprf_sub_bookmark.edit();
            editor21.clear();
            editor21.commit();

            finish();
            Intent logout = new Intent(NewsUpdateNew.this, SplashScreen.class);
            startActivity(logout);

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the bookmarks for one page and stores the response in "sq_user"; doInBackground
     * returns null and onPostExecute adds nothing, so the result reaches other code only through
     * preferences.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {

        String page;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            page = params[0];

            SharedPreferences prefs = NewsUpdateNew.this.getSharedPreferences("sq_user", MODE_PRIVATE);
            // The user id and connection key are read from preferences that login is expected to
            // have filled; category_id is only printed.
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            // The path is connection key, user id, a fixed 0, then the page, for example
            // ".../Bookmark/get_bookmark/<key>/<uid>/0/current_affairs".
            String url = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/")
                    .concat(suid).concat("/0").concat("/").concat(page);
            System.out.println("id = " + category_id);


            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);


            SharedPreferences Eprf_add = NewsUpdateNew.this.getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor setEditor = Eprf_add.edit();
            // The key is built from the page name, so this call stores under
            // "Bookmark_current_affairs"; whatever makeServiceCall returns is saved as it is.
            String val = "Bookmark_" + page;
            setEditor.putString(val, jsonStr);
            setEditor.commit();

            return null;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
        }
    }
}
