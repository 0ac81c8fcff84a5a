/*
 * Shows the user's bookmarked word-of-the-day entries in a list, and connects the bottom
 * navigation, the options menu and the back key to other screens. onCreate sets "word_of_the_day"
 * as the current page in the "sq_user" preferences. It starts a background task that fetches
 * bookmark JSON and caches it in those preferences. Separately it sends a Volley request whose
 * JSON array Gson parses into WordOFTheDayData for Bookmark_WordAdapter. Both request paths are
 * built from the connection key and uid stored in "sq_user", and a missing value is concatenated
 * as the text "null". Menu items switch screens by rewriting the "page" preference before starting
 * the target activity.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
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

public class Bookmark_Word extends AppCompatActivity implements IConstants {

    int totalItem, currentItem, scrolledOutItem;
    LinearLayoutManager manager;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    StringRequest request;

    /**
     * limit and offset are set once here; within this class only offset is read, by the check
     * before the request is queued.
     */
    int limit = 1000;
    int offset = 0;
    boolean isScrolling = false;
    private String page=null;
    String URL="";
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
     * inside that window performs the default back action.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_data);
        // Runs in parallel with the Volley request below; its result is only written to
        // preferences and is not shown by this activity.
        BookmarkNewsAlertDataAsyncTask currentaffairsSync = new BookmarkNewsAlertDataAsyncTask();

        currentaffairsSync.execute("word_of_the_day");

        // "page" is written here and read back a few lines below, so the URL ends in
        // word_of_the_day whatever an earlier screen stored.
        SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("page", "word_of_the_day");
        editor.commit();

        // The spinner is timed rather than tied to the request, and setCancelable(false) stops the
        // back key from dismissing it.
        progressDialog = new ProgressDialog(Bookmark_Word.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        final TextView mTextView = (TextView) findViewById(R.id.errormsg);

        // Sleeps 2000 ms and then dismisses the dialog, whether or not the bookmark response has
        // arrived.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                progressDialog.dismiss();
            }
        });
        thread.start();

        final RecyclerView currentAffairsList = (RecyclerView) findViewById(R.id.currentAffairsList);
        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);

        // category defaults to "0" when the key has never been written.
        SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
        String category = prefs.getString("category", "0");

        SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs2.getString("uid", null);
        String connection_key = prefs2.getString("connection_key", null);
        page = prefs2.getString("page", "");

        if (category.equals("0")) {
            URL = "https://app.example/ptspdesk/android/"+"Bookmark/get_bookmark_test/" + connection_key + "/" + suid + "/" + "0" + "/" + page;
        } else {
            URL = "https://app.example/ptspdesk/android/"+"Bookmark/get_bookmark_test/" + connection_key + "/" + suid + "/" + "0" + "/" + page;
        }

        // Volley delivers both callbacks on the main thread, so they may update views directly.
        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A trimmed body of exactly two characters, such as an empty JSON array "[]",
                // counts as no bookmarks and shows the message. Any other body is parsed as an
                // array, so a body that is not a JSON array makes Gson throw here.
                if (response.trim().length() == 2) {
                    mTextView.setText("Sorry No Bookmark");
                } else {
                    Log.d("CODE", response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    WordOFTheDayData[] currentaffairs = gson.fromJson(response, WordOFTheDayData[].class);
                    currentAffairsList.setAdapter(new Bookmark_WordAdapter(Bookmark_Word.this, currentaffairs));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown; the list keeps no adapter and the error text
                // is not set.
                Toast.makeText(Bookmark_Word.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });


        // offset starts at 0 and this class never changes it, so the request is queued on every
        // onCreate, each time with a new request queue.
        if (offset == 0) {
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }

        //Bottom Navigation view
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);


        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // disable the tint of the selected menu item icon in bottom navigation view
        bottomNavigationView.setItemIconTintList(null);

        // The first child of the navigation view is its menu view. Each item's icon is set to 18
        // dp square, converted to pixels by display density; at density 2.0 that gives 36 px.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set icon height
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set icon width
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        // Each destination starts its activity and finishes this one, so this screen is not left
        // on the back stack. Returning true marks the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Bookmark_Word.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:

                                Intent j = new Intent(Bookmark_Word.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();

                                break;
                            case R.id.navigation_notifications1:

                                Intent l = new Intent(Bookmark_Word.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();

                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(Bookmark_Word.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                        }
                        return true;
                    }
                });

        //Bottom Navigation View end


    }

    //menubar code start

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }


    /**
     * Each bookmark category stores its key under "page" in "sq_user" before starting its screen,
     * the same key onCreate writes and reads for this screen. The checks are separate ifs, but an
     * item has one id, so at most one branch runs before the call falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.action_settings) {
            // The notification screen opens only when the connectivity check passes; otherwise a
            // short toast explains why.
            if(Check_Connection.checkingMyNetworkConncetion(Bookmark_Word.this)){
                Intent i = new Intent(Bookmark_Word.this, Notification.class);
                startActivity(i);
            }else{
               Toast.makeText(Bookmark_Word.this,"Sorry,please check your internet connection!",Toast.LENGTH_SHORT).show();
            }


        }
        if (item.getItemId() == R.id.current_affair) {
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("page", "current_affairs");
            editor.commit();
            Intent i = new Intent(this, Bookmark_News.class);
            startActivity(i);
        }

        // Starts a new instance of this activity on top of the current one, which is not finished.
        if (item.getItemId() == R.id.word_day) {
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("page", "word_of_the_day");
            editor.commit();
            Intent i = new Intent(this, Bookmark_Word.class);
            startActivity(i);
        }

        if (item.getItemId() == R.id.quote_day) {
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("page", "quote_of_the_day");
            editor.commit();
            Intent i = new Intent(this, Bookmark_Quote.class);
            startActivity(i);
        }

        if (item.getItemId() == R.id.job) {
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("page", "job_notification");
            editor.commit();
            Intent i = new Intent(this, Bookmark_Job.class);
            startActivity(i);
        }

        if (item.getItemId() == R.id.videos) {
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("page", "videos");
            editor.commit();
            Intent i = new Intent(this, Menu_Videos.class);
            startActivity(i);
        }

        if (item.getItemId() == R.id.notesandarticle) {
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("page", "notes_and_article");
            editor.commit();
            Intent i = new Intent(this, Bookmark_NotesAndArticle.class);
            startActivity(i);
        }


        // Unlike the category items, this one leaves "page" unchanged.
        if (item.getItemId() == R.id.bookmark) {

            Intent i = new Intent(this, Get_Bookmark.class);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }
    //menu bar code end

    //double back code start
    @Override
    public void onBackPressed() {
        // Reached only while the flag is still set from a press within the last 2000 ms.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        //toast
        final Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
        // Casts the toast's view to a LinearLayout and takes its first child as the text view to
        // restyle. This depends on the layout of the default toast view.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast.show();

        toastTV.setTextSize(12);
        toastTV.setTextColor(Color.WHITE);
        toast.show();

        // The first press also opens Bookmark_list_menu with FLAG_ACTIVITY_CLEAR_TOP and finishes
        // this activity. If that screen is already in the task, the activities above it are
        // removed.
        Intent myIntent = new Intent(this, Bookmark_list_menu.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();

        // Clearing the flag after 2000 ms sets the length of the double-press window.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
    //double back code end

    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String page;

        /**
         * Runs on a background thread: it builds the bookmark path from the "sq_user" and
         * "categry" preferences, fetches it synchronously, and caches the body under a key derived
         * from the page.
         */
        @Override
        protected String doInBackground(String... params) {

            // Only the first argument to execute() is used; onCreate passes "word_of_the_day".
            page = params[0];

            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences prefs2 = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs2.getString("category", "0");
            RequestQueue queue = Volley.newRequestQueue(Bookmark_Word.this);
            queue.stop();

            String URL = "";

            if (category.equals("0")) {
                URL = "https://app.example/ptspdesk/android/"+"Bookmark/get_bookmark/" + connection_key + "/" + suid + "/" + "0" + "/" + page;
            } else {
                URL = "https://app.example/ptspdesk/android/"+"Bookmark/get_bookmark/" + connection_key + "/" + suid + "/" + "0" + "/" + page;
            }
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();


            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            // For the page passed by onCreate the key is "Bookmark_word_of_the_day". Whatever
            // makeServiceCall returned is stored as it is.
            String val = "Bookmark_" + page;
            editor.putString(val, jsonStr);
            editor.commit();
            // onPostExecute ignores the result, so the cached preference is the task's only
            // output.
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
