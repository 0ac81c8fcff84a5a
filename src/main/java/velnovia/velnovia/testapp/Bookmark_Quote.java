/*
 * Shows the user's bookmarked quotes in a list and serves as one of several bookmark category
 * screens. onCreate starts a background fetch that caches the bookmark JSON in preferences,
 * records quote_of_the_day as the current page and shows a timed loading dialog. It then sends a
 * Volley request whose JSON response is parsed into QuoteOfTheDayData objects and handed to
 * Bookmark_QuoteAdapter. The sq_user preferences hold the shared state: uid and connection_key
 * build the request path, and page selects the category. The options menu switches category by
 * rewriting page before starting the matching screen, and the bottom bar navigates to the
 * top-level screens.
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

public class Bookmark_Quote extends AppCompatActivity implements IConstants {

    LinearLayoutManager manager;
    int currentItem, totalItem, scrolledOutItem;
    int limit = 1000;
    /**
     * offset is written into the request path, and the request is only queued while offset is 0.
     */
    int offset = 0;
    boolean isScrolling = false;
    ProgressBar progressBar;
    StringRequest request;
    private String page = null;

    String URL = "";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_data);
        // The background task receives the category as its parameter, so it does not depend on the
        // page preference written just below.
        new BookmarkNewsAlertDataAsyncTask().execute("quote_of_the_day");
        // page is committed synchronously because it is read back from the same preferences
        // further down to build the request path, so that read sees quote_of_the_day.
        SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor1.putString("page", "quote_of_the_day");
        editor1.commit();

        progressDialog = new ProgressDialog(Bookmark_Quote.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The dialog is not cancelable, so the user cannot dismiss it with back during the delay.
        progressDialog.setCancelable(false);
        // The dialog is closed after a fixed two-second sleep on a separate thread, whether or not
        // the network response has arrived.
        new Thread(new Runnable() {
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
        manager = new LinearLayoutManager(Bookmark_Quote.this);
        currentAffairsList.setLayoutManager(manager);
        // category comes from the categry preferences and defaults to "0"; both branches below
        // produce the same path.
        SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
        String category = prefs.getString("category", "0");
        SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs2.getString("uid", null);
        String connection_key = prefs2.getString("connection_key", null);

        page = prefs2.getString("page","");
        if (category.equals("0")) {
            // The path segments are connection_key, uid, offset and page, in that order.
            URL = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat("" + offset + "").concat("/").concat(page);
        } else {
            URL = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat("" + offset + "").concat("/").concat(page);
        }
        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body whose trimmed length is 2, such as an empty JSON array, counts as having
                // no bookmarks, and only the message text is shown. Any other body is parsed as a
                // JSON array of quotes.
                if (response.trim().length() == 2) {

                    mTextView.setText("Sorry No Bookmark");

                } else {
                    Log.d("CODE", response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    QuoteOfTheDayData[] currentaffairs = gson.fromJson(response, QuoteOfTheDayData[].class);
                    // Each response sets a new adapter, replacing any list already shown.
                    currentAffairsList.setAdapter(new Bookmark_QuoteAdapter(Bookmark_Quote.this, currentaffairs));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including error replies from the server, is reported as a
                // poor connection, and the list stays empty.
                Toast.makeText(Bookmark_Quote.this, "Poor internet connection", Toast.LENGTH_LONG).show();

            }
        });
        if (offset == 0) {
            // A queue is created here with the activity as its context and used only for this one
            // request.
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list makes the bar draw the icons in their own colors.
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // Each menu item's icon view is resized to 18dp square. applyDimension converts dp to
        // pixels, so 18dp at a density of 2.0 gives 36 pixels, truncated by the int cast.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                                                                     @Override
                                                                     public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                                                                         // Each destination is started and this activity is
                                                                         // finished, so these screens replace one another
                                                                         // instead of stacking. Returning true marks the
                                                                         // tapped item as selected.
                                                                         switch (item.getItemId()) {
                                                                             case R.id.navigation_home:
                                                                                 Intent i = new Intent(Bookmark_Quote.this, Wall.class);
                                                                                 startActivity(i);
                                                                                 finish();
                                                                                 break;
                                                                             case R.id.navigation_dashboard:
                                                                                 Intent j = new Intent(Bookmark_Quote.this, Grid_Dashboard.class);
                                                                                 startActivity(j);
                                                                                 finish();
                                                                                 break;
                                                                             case R.id.navigation_notifications1:
                                                                                 Intent l = new Intent(Bookmark_Quote.this, Bookmark_list_menu.class);
                                                                                 startActivity(l);
                                                                                 finish();
                                                                                 break;
                                                                             case R.id.navigation_notifications:
                                                                                 Intent k = new Intent(Bookmark_Quote.this, KD_Info.class);
                                                                                 startActivity(k);
                                                                                 finish();
                                                                                 break;
                                                                         }
                                                                         return true;
                                                                     }
                                                                 }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the bookmark category menu that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_settings) {

            // The notification screen opens only when a connection is available; otherwise a toast
            // is shown.
            if (Check_Connection.checkingMyNetworkConncetion(Bookmark_Quote.this)) {
                startActivity(new Intent(Bookmark_Quote.this, Notification.class));
            } else {
                Toast.makeText(Bookmark_Quote.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.current_affair) {
            // Each category item below commits its page value before starting its screen, the same
            // key that onCreate here reads back to build its request.
            SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor1.putString("page", "current_affairs");
            editor1.commit();
            startActivity(new Intent(Bookmark_Quote.this, Bookmark_News.class));

        }
        if (item.getItemId() == R.id.word_day) {
            SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor1.putString("page", "word_of_the_day");
            editor1.commit();
            startActivity(new Intent(Bookmark_Quote.this, Bookmark_Word.class));

        }
        if (item.getItemId() == R.id.quote_day) {
            SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor1.putString("page", "quote_of_the_day");
            editor1.commit();
            // The quote item starts a new instance of this same activity without finishing the
            // current one.
            startActivity(new Intent(Bookmark_Quote.this, Bookmark_Quote.class));

        }


        if (item.getItemId() == R.id.job) {
            SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor1.putString("page", "job_notification");
            editor1.commit();
            startActivity(new Intent(Bookmark_Quote.this, Bookmark_Job.class));

        }

        if (item.getItemId() == R.id.videos) {
            SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor1.putString("page", "videos");
            editor1.commit();
            startActivity(new Intent(Bookmark_Quote.this, Menu_Videos.class));

        }

        if (item.getItemId() == R.id.notesandarticle) {
            SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor1.putString("page", "notes_and_article");
            editor1.commit();
            startActivity(new Intent(Bookmark_Quote.this, Bookmark_NotesAndArticle.class));

        }

        // The bookmark item leaves page unchanged.
        if (item.getItemId() == R.id.bookmark) {
            startActivity(new Intent(Bookmark_Quote.this, Get_Bookmark.class));
        }

        // Each item, handled or not, still passes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set on the first back press and cleared by a delayed runnable two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // While the flag is still set, the default back behaviour runs.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

        } else {

            // The first press shows a styled exit toast, then opens Bookmark_list_menu with
            // CLEAR_TOP and finishes this screen. CLEAR_TOP reuses an instance already in the back
            // stack and removes the activities above it.
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(Bookmark_Quote.this, R.string.toast_exit, Toast.LENGTH_SHORT);
            // This assumes the toast's default view is a LinearLayout whose first child is the
            // message TextView; the cast fails otherwise.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(Bookmark_Quote.this, Bookmark_list_menu.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
            // The Handler is created on the main thread, so the flag reset runs there after 2000
            // ms.
            new Handler().postDelayed(new Runnable() {


                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Fetches one bookmark category at offset 0 through HttpHandler on a background thread and
     * caches the raw response in preferences. onPreExecute and onPostExecute add nothing beyond
     * the superclass.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the page name, so execute must be given at least one argument.
            page = params[0];
            SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs2.getString("uid", null);
            String category_id = prefs2.getString("category_id", null);
            String connection_key = prefs2.getString("connection_key", null);
            SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs.getString("category", "0");
            RequestQueue queue = Volley.newRequestQueue(Bookmark_Quote.this);
            queue.stop();

            String url;
            // This path uses get_bookmark rather than the get_bookmark_test path used in onCreate,
            // with the offset fixed at 0.
            url = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").
                    concat(connection_key)
                    .concat("/")
                    .concat(suid)
                    .concat("/0")
                    .concat("/")
                    .concat(page);
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            // The cache key is Bookmark_ followed by the page, for example
            // Bookmark_quote_of_the_day for the call made in onCreate.
            String val = "Bookmark_" + page;
            editor.putString(val, jsonStr);
            editor.commit();
            // Returns null, so onPostExecute receives nothing; the fetched data can only be
            // reached through the preference written above.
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
