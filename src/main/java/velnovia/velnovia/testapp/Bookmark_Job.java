/*
 * Shows the user's bookmarked job notifications in a RecyclerView. On creation it starts a
 * background task that fetches the bookmark list and caches the raw response in preferences. It
 * also records "job_notification" as the current page, shows a loading dialog for about two
 * seconds, and queues a Volley request whose JSON array Gson parses into JobNotificationData for
 * Bookmark_JobAdapter. A bottom navigation bar and an options menu switch to other screens, and
 * most menu items first write the page name they stand for into the "sq_user" preferences. Back
 * navigation returns to the bookmark category menu.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bookmark_Job extends AppCompatActivity implements IConstants {
    private ListView europeListView;
    private ListView asiaListView;
    public List<String> id;
    public int pos;
    public int pos1;
    private List<String> id1;
    private List<String> news_heading;
    private List<String> news_description;
    private List<Integer> logos;
    private TextView textView;
    private Spinner spinner_nav;
    private static final String EXTRA_MESSAGE = "message";
    private static String url = "https://app-server.example/News_details/job_notifi";
    ArrayList<HashMap<String, String>> contactList;
    public int check = 0;
    public int j = 1;
    public int num = 0;
    public String dt1 = "";
    LinearLayoutManager manager;
    ProgressDialog progressDialog;
    StringRequest request;
    String subject_selected;
    String[] subject_ids = new String[200];
    List<String> spinnerArray = new ArrayList<>();
    ArrayList<String> list1;

    /**
     * offset is never changed in the shown code, so the offset check in onCreate always queues the
     * request.
     */
    int limit = 1000;
    int offset = 0, currentItem, totalItem, scrolledOutItem;
    boolean isScrolling = false;
    private String page = null;
    String URL = "";

    /* UI Components */
    ProgressBar progressBar;
    /**
     * Set by the first back press and cleared 2000 ms later by a callback posted to a Handler.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_data);

        // The task gets its page as an argument, so it does not depend on the preference value
        // written just below.
        BookmarkNewsAlertDataAsyncTask task = new BookmarkNewsAlertDataAsyncTask();
        task.execute("job_notification");

        SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor1.putString("page", "job_notification");
        // commit is synchronous, so the read of "page" further down already sees
        // "job_notification".
        editor1.commit();

        progressDialog = new ProgressDialog(Bookmark_Job.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // A plain thread sleeps 2000 ms and then dismisses the dialog. The dialog's lifetime is
        // therefore fixed and not tied to when the response arrives.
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

        // Under the "categry" preferences, "categoryTop" defaults to "0" when absent, which means
        // no category filter.
        SharedPreferences prefsA = getSharedPreferences("categry", MODE_PRIVATE);
        String category = prefsA.getString("categoryTop", "0");

        final SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // uid and connection_key default to null. String.concat throws NullPointerException on a
        // null argument, so building the URL fails if either is missing.
        String suid = prefs.getString("uid", null);
        String connection_key = prefs.getString("connection_key", null);
        page = prefs.getString("page", "");

        String category_cureent = prefsA.getString("job_category", "0");
        // The path segments after the bookmark endpoint are connection key, user id, category id
        // and page, for example <key>/<uid>/0/job_notification when no category is stored.
        if (category.equals("0")) {
            URL = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0").concat("/").concat(page);
        } else {
            URL = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category).concat("/").concat(page);
        }

        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response.length());
                // A trimmed body of exactly two characters, such as an empty JSON array "[]",
                // counts as no bookmarks: only the message is set and no adapter is attached.
                if (response.trim().length() == 2) {
                    mTextView.setText("Sorry No Bookmark");
                } else {
                    Log.d("CODE", response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    // Gson maps the whole body to a JobNotificationData array, and a new adapter
                    // replaces any earlier one on the list.
                    final JobNotificationData[] currentaffairs = gson.fromJson(response, JobNotificationData[].class);
                    currentAffairsList.setAdapter(new Bookmark_JobAdapter(Bookmark_Job.this, currentaffairs));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, server errors included, shows the same connection toast.
                Toast.makeText(Bookmark_Job.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });

        if (offset == 0) {
            // A new request queue is created here and the request runs asynchronously. Volley
            // delivers both listeners on the main thread, so they may update views directly.
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }


        //getting bottom navigation view and attaching the listener
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list makes the bottom bar show the icons in their own colours instead of a
        // tinted state colour.
        bottomNavigationView.setItemIconTintList(null);
        // Child 0 of the bottom navigation view is the menu view, which holds one child per menu
        // item; each child's icon view is resized below.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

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


        bottomNavigationView.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each of the four known items starts its screen and finishes this
                        // activity. Returning true for every id marks the tapped item as selected.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Bookmark_Job.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Bookmark_Job.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Bookmark_Job.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(Bookmark_Job.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                        }
                        return true;
                    }
                });
    }

    /**
     * Returns true whenever the system reports an active network, whatever that network's
     * connection state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens Notification only when Check_Connection reports a network; otherwise it
        // shows a toast.
        if (item.getItemId() == R.id.action_settings) {
            if (Check_Connection.checkingMyNetworkConncetion(this)) {

                Intent intent = new Intent(this, Notification.class);
                startActivity(intent);

            } else {

                Toast.makeText(this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        // The item checks are separate ifs, but each compares a distinct id, so at most one branch
        // runs. Every path ends in the superclass call.
        if (item.getItemId() == R.id.current_affair) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "current_affairs");
            editor.commit();
            Intent intent2 = new Intent(Bookmark_Job.this, Bookmark_News.class);
            startActivity(intent2);

        }
        if (item.getItemId() == R.id.word_day) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "word_of_the_day");
            editor.commit();
            Intent intent2 = new Intent(Bookmark_Job.this, Bookmark_Word.class);
            startActivity(intent2);

        }

        if (item.getItemId() == R.id.quote_day) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "quote_of_the_day");
            editor.commit();
            Intent intent2 = new Intent(Bookmark_Job.this, Bookmark_Quote.class);
            startActivity(intent2);

        }

        // The job item starts a fresh copy of this same activity on top of the current one.
        if (item.getItemId() == R.id.job) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "job_notification");
            editor.commit();
            Intent intent2 = new Intent(Bookmark_Job.this, Bookmark_Job.class);
            startActivity(intent2);

        }
        if (item.getItemId() == R.id.videos) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "videos");
            editor.commit();
            Intent intent2 = new Intent(Bookmark_Job.this, Menu_Videos.class);
            startActivity(intent2);

        }
        if (item.getItemId() == R.id.notesandarticle) {

            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "notes_and_article");
            editor.commit();

            Intent intent2 = new Intent(Bookmark_Job.this, Bookmark_NotesAndArticle.class);
            startActivity(intent2);

        }
        // The bookmark item opens Get_Bookmark without changing the stored page.
        if (item.getItemId() == R.id.bookmark) {

            Intent intent2 = new Intent(Bookmark_Job.this, Get_Bookmark.class);
            startActivity(intent2);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set goes to the default back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            // The toast view is restyled: it is cast to a LinearLayout whose first child is the
            // TextView, which gets 12 sp white text, and the view gets a custom background
            // drawable.
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            // FLAG_ACTIVITY_CLEAR_TOP brings an existing Bookmark_list_menu to the front and
            // removes the activities above it. This activity then finishes.
            Intent myIntent = new Intent(Bookmark_Job.this, Bookmark_list_menu.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Downloads the bookmark JSON for one page on a background thread and stores the raw string in
     * "sq_user" under "Bookmark_" plus the page, for example "Bookmark_job_notification".
     * doInBackground returns null, so onPostExecute always receives null.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        String page;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            page = strings[0];
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);

            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences prefsA = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefsA.getString("category", "0");
            String url;
            RequestQueue queue = Volley.newRequestQueue(Bookmark_Job.this);
            queue.stop();
            // Unlike the request in onCreate, this URL uses the get_bookmark endpoint and always
            // sends "0" as the category segment.
            final String merge = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0").concat("/").concat(page);
            url = merge;
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            String val = "Bookmark_" + page;
            // The response string is stored exactly as makeServiceCall returned it, with no
            // parsing or check.
            editor.putString(val, jsonStr);
            editor.commit();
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
