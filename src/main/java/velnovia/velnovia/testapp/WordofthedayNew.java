/*
 * Shows a word-of-the-day list screen. onCreate starts two background tasks that save server JSON
 * in the "sq_user" preferences: the plain word list, and the bookmarks for the "word_of_the_day"
 * page. It also shows a spinner dialog that a timer thread closes, and sends a paged Volley
 * request whose JSON array Gson parses into WordOFTheDayData[] for a WordAdapter on the
 * RecyclerView. The bottom navigation and the options menu route to other screens. Logout clears
 * three preference files before reopening the splash screen.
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class WordofthedayNew extends AppCompatActivity implements IConstants {
/**
 * limit and offset go into the Volley URL path as /limit/offset, so the defaults ask for up to
 * 1000 items starting at position 0.
 */
int limit = 1000;
    ProgressBar progressBar;
    int offset = 0;
    int currentItem, scrolledOutItem,totalItem;
    boolean isScrolling = false;
    ProgressDialog progressDialog;
    StringRequest request;
    String URL = "";
    LinearLayoutManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_data);

        // WordDayInner takes no arguments, while the bookmark task takes the page key as its only
        // argument and uses it both in the request URL and in its cache key.
        new WordDayInner().execute();
        new BookmarkNewsAlertDataAsyncTask().execute("word_of_the_day");
        // The current page key is written with commit, which writes synchronously, so the value is
        // stored before onCreate goes on.
        SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor1.putString("page", "word_of_the_day");
        editor1.commit();


        progressDialog = new ProgressDialog(WordofthedayNew.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // With cancelling turned off, back presses and outside touches cannot close the dialog, so
        // only the timer thread below closes it.
        progressDialog.setCancelable(false);

        // Dismiss the loading dialog after two seconds
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait is a fixed 2000 ms and does not depend on when the Volley response
                    // arrives.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        });
        thread.start();

final RecyclerView currentAffairsList=(RecyclerView)findViewById(R.id.currentAffairsList);
        manager=new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);
        // With limit 1000 and offset 0, the path ends in Wall/get_word_of_the_day_test/1000/0.
        URL = "https://app-backend.example/ptspdesk/android/".concat("Wall/get_word_of_the_day_test/").concat(String.valueOf(limit)).concat("/").concat(String.valueOf(offset));
        System.out.println("URL = " + URL);
        // A StringRequest built with only a URL and listeners is sent as GET, and Volley calls
        // both listeners on the main thread, so touching the views there is allowed.
        request=new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("CODE",response);
                GsonBuilder gsonbuilder = new GsonBuilder();
                Gson gson = gsonbuilder.create();
                // The response must be a top-level JSON array, and Gson fills one WordOFTheDayData
                // per element by matching field names.
                WordOFTheDayData[] currentaffairs = gson.fromJson(response, WordOFTheDayData[].class);

                // Each successful response builds a new adapter and replaces whatever the list
                // showed before.
                WordAdapter worldNewsAdapter=new WordAdapter(WordofthedayNew.this,currentaffairs);
                currentAffairsList.setAdapter(worldNewsAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout, an error status or no network, leads to
                // this same message.
                Toast.makeText(WordofthedayNew.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });
        // offset is only set where it is declared, so on every creation this check passes and a
        // new queue sends the request.
        if(offset==0)
        {
            RequestQueue queue = Volley.newRequestQueue(WordofthedayNew.this);
            queue.add(request);
        }

        BottomNavigationView navigation= (BottomNavigationView) findViewById(R.id.navigation);

        BottomNavigationViewHelper.disableShiftMode(navigation);
        // A null tint list makes the items draw their icons in their own colours instead of a
        // tint.
        navigation.setItemIconTintList(null);
        // The first child of a BottomNavigationView is the menu view that holds one item view per
        // menu entry, so this loop resizes every icon.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // applyDimension turns 18 dp into pixels for this screen, so at density 2.0 each side
            // becomes 36 px after the int cast.
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each branch starts its screen and then finishes this one, so it does not stay on
                // the back stack. Ids with no case still return true, which marks the item as
                // selected.
                switch (item.getItemId()) {

                    case R.id.navigation_home:
                    {
                        Intent i = new Intent(WordofthedayNew.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    }
                    case R.id.navigation_dashboard: {
                        Intent j = new Intent(WordofthedayNew.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    }

                    case R.id.navigation_notifications1: {
                        Intent l = new Intent(WordofthedayNew.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    }
                    case R.id.navigation_notifications: {
                        Intent k = new Intent(WordofthedayNew.this, KD_Info.class);
                        startActivity(k);
                        finish();
                        break;
                    }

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
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_settings) {
            // The notification screen opens only when the connectivity check returns true.
            // Otherwise a short toast is shown and nothing is started.
            boolean status = Check_Connection.checkingMyNetworkConncetion(this);
            if (status == true) {

                startActivity(new Intent(WordofthedayNew.this, Notification.class));
            } else {
                Toast.makeText(WordofthedayNew.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {

            startActivity(new Intent(WordofthedayNew.this, Student_profile.class));
        }
        if (item.getItemId() == R.id.changepassword) {
            startActivity(new Intent(WordofthedayNew.this, Changepwd.class));
        }
        // Logout clears the "sq_user", "categry" and "contact" preference files, each with a
        // synchronous commit, before the splash screen is started.
        if (item.getItemId() == R.id.logout) {
            SharedPreferences settings = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
            SharedPreferences preferences = getSharedPreferences("categry", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.clear();
            editor1.commit();

            SharedPreferences cont = getSharedPreferences("contact", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = cont.edit();
            editor2.clear();
            editor2.commit();
            finish();
            Intent it = new Intent(WordofthedayNew.this, SplashScreen.class);
            startActivity(it);
            finish();

        }


        // Every item goes on to the superclass as well, including those already handled above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches the word list on a background thread and saves the raw response. onPostExecute does
     * nothing with it, so the saved preference is this task's only output.
     */
    private class WordDayInner extends AsyncTask<Void, String, String> {
        private static final String TAG = "";
        Integer number = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {


            SharedPreferences categry = getSharedPreferences("categry", MODE_PRIVATE);

            String id = categry.getString("category", "0");

            String url = "https://app-backend.example/ptspdesk/android/".concat("Wall/get_word_of_the_day");
            HttpHandler sh = new HttpHandler();
            // makeServiceCall runs inside doInBackground, so the blocking network call stays off
            // the main thread.
            String jsonStr = sh.makeServiceCall(url);


            System.out.print("Word " + url);
            // The response is saved under "jsonStrWord" in "sq_user", the same file that onCreate
            // and logout also use.
            SharedPreferences.Editor editor2 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor2.putString("jsonStrWord", jsonStr);
            editor2.commit();
            return jsonStr;

        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

        }
    }
    // Fetches the bookmarks of the given page and caches them in the preferences
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;
        @Override
        protected String doInBackground(String... params) {

            // params[0] is the page key, so execute must be given at least one argument or this
            // line throws.
            page=params[0];

            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences categry = getSharedPreferences("categry", MODE_PRIVATE);
            String id = categry.getString("category", "0");
            RequestQueue r = Volley.newRequestQueue(WordofthedayNew.this);
            r.stop();
            // The path is built in the order connection key, user id, the literal 0, then page.
            // For this screen it ends in /0/word_of_the_day.
            String url = "https://app-backend.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/0").concat("/").concat(page);

            // the connection key is masked so it does not end up in the log
            System.out.println("1234356 = " + url.replace("/" + connection_key + "/", "/***/"));
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            // For the word screen the key is "Bookmark_word_of_the_day", so each page keeps its
            // own cached bookmark JSON in "sq_user".
            String val = "Bookmark_" + page;
            editor.putString(val, jsonStr);
            editor.commit();

            // The result is only kept in the preferences, so onPostExecute receives null.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

        }
    }
}
