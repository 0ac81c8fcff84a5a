/*
 * Shows the signed-in user's current-affairs bookmarks as a list fetched from the server as JSON.
 * onCreate first saves "current_affairs" as the "page" value in the "sq_user" preferences, then
 * reads it back with the user id and connection key to build the request URL, so that commit must
 * come before the read. A Volley request parses the reply with Gson into CurrentAffairs items for
 * BookmarkNews_Adapter. Separately, the inner AsyncTask fetches a second endpoint and caches its
 * raw reply in the same preferences. The bottom bar, the options menu and the back key route to
 * other screens, and menu items write "page" before starting a screen that needs it.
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

public class Bookmark_News extends AppCompatActivity  implements IConstants{


    int currentItem, totalItem, scrolledOutItem;
    LinearLayoutManager manager;
    StringRequest request;
    int limit = 1000, offset = 0;
    ProgressBar progressBar;
    boolean isScrolling = false;
    ProgressDialog progressDialog;
    /**
     * Holds the "page" value read back from preferences in onCreate; it becomes the last path
     * segment of the bookmark URL.
     */
    private String page=null;
    String URL = "";
    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; while it is true, a back
     * press gets the default handling.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_data);

        // The dialog cannot be cancelled and is closed by a timer thread after 2000 ms, not when
        // the request finishes, so a slower reply can arrive after it is gone.
        progressDialog = new ProgressDialog(Bookmark_News.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Starts the background cache fetch for the "current_affairs" page, which runs
        // independently of the Volley request built below.
        new BookmarkNewsAlertDataAsyncTask().execute("current_affairs");
        SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor1.putString("page", "current_affairs");
        // commit writes synchronously, so the getString("page", "") call further down already sees
        // "current_affairs" rather than a value stored by a previous screen.
        editor1.commit();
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
        manager = new LinearLayoutManager(Bookmark_News.this);
        currentAffairsList.setLayoutManager(manager);

        SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
        String category = prefs.getString("category", "0");
        SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
        // Both values default to null, and String.concat throws NullPointerException on a null
        // argument, so a missing uid or connection_key makes the URL build below fail.
        String suid = prefs2.getString("uid", null);
        String connection_key  = prefs2.getString("connection_key", null);
        page=prefs2.getString("page","");
        // Both branches build the same string with "0" in the category slot, so the stored
        // category does not change the request. For example, key "k", uid "7" and page
        // "current_affairs" give a path ending get_bookmark_test/k/7/0/current_affairs.
        if (category.equals("0")){
            URL = "https://exam-prep.example/ptspdesk/android/".concat("Bookmark/get_bookmark_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0")
                    .concat("/").concat(page);
        } else {
            URL = "https://exam-prep.example/ptspdesk/android/".concat("Bookmark/get_bookmark_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0")
                    .concat("/").concat(page);
        }

        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A trimmed reply of exactly two characters, such as the empty JSON array "[]",
                // counts as no bookmarks and only sets the message text; the list gets no adapter.
                if (response.trim().length()==2){
                    mTextView.setText("Sorry No Bookmark");
                }else {
                    Log.d("CODE", response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    // Gson maps the JSON array onto CurrentAffairs objects, and each reply
                    // installs a new adapter in place of any earlier one.
                    CurrentAffairs[] currentaffairs = gson.fromJson(response, CurrentAffairs[].class);
                    currentAffairsList.setAdapter(new BookmarkNews_Adapter(Bookmark_News.this,currentaffairs));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including an HTTP error status, shows this same message.
                Toast.makeText(Bookmark_News.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });
        // offset is initialised to 0 and not changed anywhere in this class, so this block always
        // runs and the request is sent once per onCreate.
        if (offset == 0) {
            RequestQueue queue = Volley.newRequestQueue(Bookmark_News.this);
            queue.add(request);
        }
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // A null tint list lets each icon draw in its own colours instead of the menu's tint.
        navigation.setItemIconTintList(null);
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // Each item's icon is resized to 18 dp square. applyDimension scales by display density
        // and the cast truncates, so 18 dp at density 2.0 becomes 36 px, and at 1.5 it becomes 27
        // px.
        for(int i=0;i<bottomNavigationMenuView.getChildCount();i++) {
            View iconView = bottomNavigationMenuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each destination finishes this activity after starting the next, so the bottom
                // bar replaces the screen rather than stacking it; returning true shows the tapped
                // item as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(Bookmark_News.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;

                    case R.id.navigation_dashboard:
                        Intent j = new Intent(Bookmark_News.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(Bookmark_News.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(Bookmark_News.this, KD_Info.class);
                        startActivity(k);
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
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Notifications open only when the connection check passes; otherwise a short toast is
            // shown.
            boolean b= Check_Connection.checkingMyNetworkConncetion(this);
            if (b == true) {
                startActivity(new Intent(this, Notification.class));
            } else {
                Toast.makeText(this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }

        } if (item.getItemId() == R.id.current_affair) {
            // Each bookmark-category item stores its page key in "sq_user" before starting the
            // matching screen, because those screens read "page" to build their requests. This one
            // starts a fresh Bookmark_News on top of the current one.
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "current_affairs");
            editor.commit();
            startActivity(new Intent(Bookmark_News.this,Bookmark_News.class));
        }
        if (item.getItemId() == R.id.word_day) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "word_of_the_day");
            editor.commit();
            startActivity(new Intent(Bookmark_News.this,Bookmark_Word.class));
        }
        if (item.getItemId() == R.id.quote_day) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "quote_of_the_day");
            editor.commit();
            startActivity(new Intent(Bookmark_News.this,Bookmark_Quote.class));
        }
        if (item.getItemId() == R.id.job) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "job_notification");
            editor.commit();
            startActivity(new Intent(Bookmark_News.this,Bookmark_Job.class));
        }
        if (item.getItemId() == R.id.videos) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "videos");
            editor.commit();
            startActivity(new Intent(Bookmark_News.this,Menu_Videos.class));
        }
        if (item.getItemId() == R.id.notesandarticle) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("page", "notes_and_article");
            editor.commit();
            startActivity(new Intent(Bookmark_News.this,Bookmark_NotesAndArticle.class));
        }
        if (item.getItemId() == R.id.bookmark) {
            // Starts Get_Bookmark without writing "page", so the stored value stays whatever was
            // last set.
            startActivity(new Intent(Bookmark_News.this,Get_Bookmark.class));
        }
        // No branch returns early, so every click ends here and the result comes from the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first gets the default back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
            // On a first press, a styled exit toast is shown. The activity then still opens
            // Bookmark_list_menu and finishes, so the list menu appears even without a second
            // press.
            this.doubleBackToExitPressedOnce = true;
            Toast toast= Toast.makeText(Bookmark_News.this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();


        Intent myIntent = new Intent(Bookmark_News.this, Bookmark_list_menu.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing Bookmark_list_menu in
        // the task instead of stacking another copy on top.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();

        // Clears the flag after 2000 ms, so both presses must fall within that window.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                doubleBackToExitPressedOnce=false;

            }

        }, 2000);

    }
    /**
     * Fetches, on a worker thread, the bookmarks for the page passed to execute from the
     * get_bookmark endpoint (not get_bookmark_test). The raw reply is stored in "sq_user" under
     * "Bookmark_" plus the page, e.g. "Bookmark_current_affairs". Nothing is handed back to the
     * UI, because onPostExecute only calls the superclass.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the page key, so execute must receive at least one argument or this
            // throws ArrayIndexOutOfBoundsException.
            page = params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            String category = getSharedPreferences("categry", MODE_PRIVATE).getString("category", "0");

            RequestQueue requestQueue = Volley.newRequestQueue(Bookmark_News.this);
            requestQueue.stop();
            // The category slot is fixed at "0". As in onCreate, a null uid or connection_key
            // makes concat throw.
            String nURL = "https://exam-prep.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0")
                    .concat("/").concat(page);
            String url = nURL;
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            // The string returned by makeServiceCall is stored as it is, and the commit writes
            // synchronously on this worker thread.
            String jsonStr = sh.makeServiceCall(url);

            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            String val = "Bookmark" + "_" + page;
            editor.putString(val, jsonStr);
            editor.commit();
            // The result is always null, so onPostExecute receives null.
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
