/*
 * Shows a notes and articles list filtered by two category ids kept in the "categry" preferences.
 * onCreate starts a background bookmark fetch, builds the toolbar, drawer and category spinner,
 * and sends one network request for the list. The JSON array reply is parsed by Gson into the
 * adapter and also cached in "sq_user". The spinner's labels come from category JSON cached
 * earlier under "jsonNewsArticlesCategory". Picking a category saves the chosen id and position,
 * then finishes and restarts this activity, so the next onCreate builds a new URL. The bottom bar
 * and drawer open other screens, and logout clears three preference files.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesAndArticleNew extends AppCompatActivity implements
        IConstants,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds one map per category, with keys "id" and "news_category". addItemsToSpinner creates
     * it, so it must run before getDataInArray1 adds to it.
     */
    ArrayList contactList;
    ArrayList list1;
    String subject_selected;
    /**
     * Category ids in JSON order. Spinner position p matches index p-1, because position 0 is the
     * placeholder label. A reply with more than 200 categories throws
     * ArrayIndexOutOfBoundsException while filling it.
     */
    String[] subject_ids = new String[200];
    ProgressDialog progressDialog;
    Spinner spinner_nav;
    List<String> spinnerArray = new ArrayList<String>();
    StringRequest request;
    public int pos;
    int currentItem,scrolledOutItem,totalItem;
    /**
     * offset stays 0 in this class, so the guard at the end of onCreate always queues the request.
     * pos1 is the spinner position restored on start.
     */
    int limit = 1000, offset = 0, pos1;
    /**
     * Written both by onCreate and by NewsAndArti's background thread.
     */
    String URL = "";
    boolean isScrolling = false;
    ProgressBar progressBar;
    LinearLayoutManager manager;
    /**
     * Counts spinner selection callbacks. Callbacks up to and including the first are ignored, so
     * restoring the saved selection does not restart the screen.
     */
    int check = 0;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_notes);
        final TextView mTextView = (TextView) findViewById(R.id.errormsg);
        String data = "notes_and_article";
        // Runs in the background and caches the bookmark reply for the "notes_and_article" page.
        // It does not affect the list shown here.
        BookmarkNewsAlertDataAsyncTask task = new BookmarkNewsAlertDataAsyncTask();
        task.execute(data);
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs.edit();
        editor1.putString("page", "notes_and_article");
        editor1.commit();

        //progress bar
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // setCancelable(false) stops the user from closing the dialog. The thread below closes it
        // after about two seconds, whether or not the list has loaded.
        progressDialog.show();
        progressDialog.setCancelable(false);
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
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // addItemsToSpinner uses spinner_nav, so it must be assigned first.
        spinner_nav = (Spinner) findViewById(R.id.spinner_nav);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        addItemsToSpinner();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        final RecyclerView currentAffairsList = (RecyclerView) findViewById(R.id.currentAffairsList);
        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);
        // "0" means no filter for either id. All four branches produce the same path of
        // categoryTop, then "/", then article_category, with "0" in place of an unset id. For
        // example, categoryTop "3" and article_category "0" give
        // ".../get_notes_and_articles_test/3/0".
        SharedPreferences prefsc = getSharedPreferences("categry", MODE_PRIVATE);
        final String category = prefsc.getString("categoryTop", "0");
        final String job_category = prefsc.getString("article_category", "0");
        if (category.equals("0") && job_category.equals("0")) {
            URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles_test/0/0");

        } else if (!category.equals("0") && job_category.equals("0")) {
            URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles_test/").concat(category).concat("/0");

        } else if (category.equals("0") && !job_category.equals("0")) {
            URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles_test/0/").concat(job_category);
        } else {
            URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles_test/").concat(category).concat("/").concat(job_category);

        }
        System.out.println("CALLED URL" + URL);
        // The request is only built here. It is queued at the end of onCreate.
        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A trimmed reply of exactly two characters, such as an empty JSON array "[]",
                // shows the no-data message and leaves the list without an adapter.
                if (response.trim().length() == 2) {
                    mTextView.setText("Sorry No Data");
                } else {

                    System.out.print("CODE " + response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    // Each array element is mapped onto one NotesAndArticleData. A reply that is
                    // not a JSON array makes Gson throw inside this listener.
                    NotesAndArticleData[] currentaffairs = gson.fromJson(response, NotesAndArticleData[].class);
                    // The cached copy wraps the array as the value of a "data" key, unlike the raw
                    // copy NewsAndArti writes.
                    getSharedPreferences("sq_user", MODE_PRIVATE).edit().putString("jsonNewsArticles", "{\"data\":" + response + "}").commit();
                    currentAffairsList.setAdapter(new NotesAndArticleAdapter(NotesAndArticleNew.this, currentaffairs));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whatever its cause, shows this same message.
                Toast.makeText(NotesAndArticleNew.this,"Poor internet connection",Toast.LENGTH_LONG).show();
            }

        });
        BottomNavigationView navigationView2 = (BottomNavigationView) findViewById(R.id.navigation);

        BottomNavigationViewHelper.disableShiftMode(navigationView2);
        navigationView2.setItemIconTintList(null);

        // The first child of the bottom bar is its menu view. That view holds one child per item.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView2.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        navigationView2.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each bottom-bar destination starts its screen and finishes this one, so Back
                // does not return here.
                switch (item.getItemId()) {

                    case R.id.navigation_home:
                        Intent i = new Intent(NotesAndArticleNew.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        Intent j = new Intent(NotesAndArticleNew.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();

                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(NotesAndArticleNew.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(NotesAndArticleNew.this, KD_Info.class);
                        startActivity(k);
                        finish();

                        break;
                }


                return true;
            }
        });
        if (offset==0) {
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);

        }
    }

    /**
     * Expects an object with a "category" array of {id, name} entries. Name i goes into list1 at
     * index i+1, after the placeholder, and id i into subject_ids[i]. This offset of one is what
     * the spinner handler's item - 1 relies on. A null string is ignored.
     */
    public void getDataInArray1(String jsonStr) {
        System.out.println("START getDataInArray");
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray contacts = jsonObj.getJSONArray("category");

                // looping through All Contacts
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);

                    // getString throws JSONException if an entry lacks "id" or "name". The loop
                    // then stops, and entries already added stay in the lists.
                    String id = c.getString("id");
                    String name = c.getString("name");
                    // tmp hash map for single contact
                    HashMap<String, String> contact = new HashMap<String, String>();

                    // adding each child node to HashMap key => value
                    contact.put("id", id);
                    contact.put("news_category", name);
                    spinnerArray.add(name);
                    subject_ids[i] = id;
                    list1.add(name);
                    // adding contact to contact list
                    contactList.add(contact);

                }
            } catch (final JSONException e) {
                // When this runs from onCreate it is already on the UI thread, so runOnUiThread
                // runs the toast right away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast t = Toast.makeText(NotesAndArticleNew.this, getString(R.string.exception) + e.getMessage(), Toast.LENGTH_SHORT);
                        LinearLayout toastLayout = (LinearLayout) t.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        t.getView().setBackgroundResource(R.drawable.toast_drawable);
                        t.show();
                        toastTV.setTextSize(12);
                        toastTV.setTextColor(Color.WHITE);
                        t.show();
                    }

                });

            }
        }

    }

    /**
     * Builds the spinner with a disabled placeholder at position 0 and restores the last chosen
     * category. It also installs the handler that saves a new choice and restarts the screen. The
     * category labels come only from the cached JSON string, so the spinner shows just the
     * placeholder until that cache exists.
     */
    public void addItemsToSpinner() {


        list1 = new ArrayList<String>();

        list1.add("Notes And Articles Category");
        contactList = new ArrayList<>();
        SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);

        String jsonStrTopCategories = prefs1.getString("jsonNewsArticlesCategory", "0");
        // list1 holds only the placeholder at this point, so the size check passes. Parsing then
        // runs whenever a cached category string exists.
        if (!jsonStrTopCategories.equals("0") && list1.size() <= 1) {
            getDataInArray1(jsonStrTopCategories);
        }

        CustomSpinnerAdapterJob spinAdapter = new CustomSpinnerAdapterJob(getApplicationContext(), list1) {
            //to disable first item
            @Override
            public boolean isEnabled(int position) {
                // The placeholder cannot be picked from the dropdown.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        spinner_nav.setAdapter(spinAdapter);
        SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
        // "sq_user" stores the category index, which is the spinner position minus one. The
        // default -1 restores position 0, the placeholder. A stored 2 restores position 3, whose
        // id is subject_ids[2]. The special case of 0 together with positionArticleWall 1 selects
        // the placeholder instead of the first category.
        int  pos = prefs1.getInt("positionArticle", -1);
        int pos_1=prefs1.getInt("positionArticleWall",0);
        if (pos==0&&pos_1==1) {
            pos1 = pos;
            spinner_nav.setSelection(pos);
        } else {
            pos1 = pos + 1;
            spinner_nav.setSelection(pos1);
        }
        // Reset before the listener is set. The selection restored above then produces the one
        // ignored callback.
        check=0;
        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, final View v,
                                       int position, long id) {
                check++;
                if (check > 1) {
                    int item = spinner_nav.getSelectedItemPosition();

                    spinner_nav.setSelection(position);


                    subject_selected = subject_ids[item];


                    if (position != 0) {

                        // With no network, the Retry button only closes the dialog. Nothing is
                        // saved and the screen stays as it is.
                        if (!isNetworkAvailable()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(NotesAndArticleNew.this);
                            builder.setMessage("Internet Connection Required")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            String selectedId1 = spinner_nav
                                    .getSelectedItem().toString();
                            SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Spinner position item maps to subject_ids[item - 1]. For example,
                            // position 3 saves the id at index 2. "categry" stores the position
                            // itself, while "sq_user" stores item - 1, which addItemsToSpinner
                            // reads back and adds one to.
                            editor.putString("article_category", subject_ids[item - 1]);
                            editor.putInt("positionArticle", item);
                            editor.commit();
                            SharedPreferences prefses = getSharedPreferences("sq_user", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefses.edit();
                            editor1.putInt("positionArticle", item - 1);
                            // Setting positionArticleWall to 0 sends the next restore down the
                            // "pos + 1" branch. The wall's cached notes JSON is emptied.
                            editor1.putInt("positionArticleWall", 0);
                            editor1.putString("jsonStrNotesDataWall", "");
                            editor1.commit();
                            // The background fetch refreshes the cached list, and the activity is
                            // then restarted with its own intent. The new onCreate reads the saved
                            // article_category and builds its request from it.
                            NewsAndArti s = new NotesAndArticleNew.NewsAndArti();
                            s.execute();
                            finish();
                            startActivity(getIntent());


                        }


                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }


        });



    }

    /**
     * Returns true whenever the system reports an active default network. It does not check the
     * link state.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer destinations are started without finishing this activity. Logout is the only
        // branch that finishes it.
        if (id == R.id.home) {
            Intent i = new Intent(this, Wall.class);
            startActivity(i);

        } else if (id == R.id.profile) {

            Intent i = new Intent(this, Student_profile.class);
            startActivity(i);

        } else if (id == R.id.changepwd) {

            Intent i = new Intent(this, Changepwd.class);
            startActivity(i);
        } else if (id == R.id.coupon) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, CouponRedeemer.class);
            startActivity(i);
        } else if (id == R.id.live_test) {
            System.err.println("live_test........");
            Intent i = new Intent(this, Online_Test.class);
            startActivity(i);
        } else if (id == R.id.quiz_list) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, PackageList.class);
            startActivity(i);
        } else if (id == R.id.timetable) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, TimeTable_New.class);
            startActivity(i);
        } else if (id == R.id.logout) {
            // Logout clears the "sq_user", "categry" and "contact" preference files, then returns
            // to the splash screen.
            SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();

            SharedPreferences preferences1 = getSharedPreferences("categry", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences1.edit();
            editor1.clear();
            editor1.commit();

            SharedPreferences preferences2 = getSharedPreferences("contact", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = preferences2.edit();
            editor2.clear();
            editor2.commit();

            this.finish();

            Intent i = new Intent(this, SplashScreen.class);
            startActivity(i);
            finish();
        }

        // The drawer is closed for every item, including ones that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {

            // The notification screen opens only when the connection check passes. Otherwise a
            // toast is shown.
            if (Check_Connection.checkingMyNetworkConncetion(NotesAndArticleNew.this)) {
                startActivity(new Intent(NotesAndArticleNew.this, Notification.class));
            } else {
                Toast.makeText(NotesAndArticleNew.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.student_profile) {
            startActivity(new Intent(this, Student_profile.class));
        }
        if (item.getItemId() == R.id.changepassword) {
            startActivity(new Intent(this, Changepwd.class));
        }

        if (item.getItemId() == R.id.logout) {

            SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();

            SharedPreferences preferences1 = getSharedPreferences("categry", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences1.edit();
            editor1.clear();
            editor1.commit();

            SharedPreferences preferences2 = getSharedPreferences("contact", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = preferences2.edit();
            editor2.clear();
            editor2.commit();
            this.finish();
            Intent i = new Intent(this, SplashScreen.class);
            startActivity(i);
            finish();

        }


        // Items handled above also fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches bookmarks for one page name, passed as the first execute argument, and caches the
     * reply. The URL is built from the stored connection key, user id, a news id of "0" and the
     * page. String.concat throws NullPointerException if "uid" or "connection_key" is missing from
     * "sq_user".
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        String page;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            page = params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            String newsId = "0";
            String category = getSharedPreferences("categry", MODE_PRIVATE).getString("category", "0");
            RequestQueue requestQueue = Volley.newRequestQueue(NotesAndArticleNew.this);
            requestQueue.stop();
            String url = "https://portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/")
                    .concat(connection_key).concat("/")
                    .concat(suid).concat("/").concat(newsId).concat("/").concat(page);
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            // makeServiceCall is called directly on this background thread, so the reply is
            // available when the next line runs.
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = prefs1.edit();
            // For example, page "notes_and_article" gives the key "Bookmark_notes_and_article".
            String val = "Bookmark_" + page;
            editor1.putString(val, jsonStr);
            editor1.commit();
            // The reply is only cached, and onPostExecute does nothing with the null result.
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
    /**
     * Runs after a spinner choice. It rebuilds URL from "category" and "article_category" in
     * "categry", fetches the list on its background thread, and caches the raw reply. It writes
     * the activity fields pos and URL from that thread. The restarted activity sends its own
     * request and does not wait for this task.
     */
    private class NewsAndArti extends AsyncTask<Void, String, String> {
        private static final String TAG = "";
        Integer number = 0;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs.getString("category", "0");
            String article_category = prefs.getString("article_category", "0");
            pos = prefs.getInt("position", 0);
            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
            String connection_key = prefs.getString("connection_key", "0");
            // All four branches produce the path of category, then "/", then article_category. For
            // example, both ids at "0" give ".../get_notes_and_articles/0/0".
            if (category.equals("0") && article_category.equals("0")) {
                URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles/0/").concat(article_category);

            } else if (!category.equals("0") && article_category.equals("0")) {
                URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles/").concat(category).concat("/").concat(article_category);

            } else if (category.equals("0") && !article_category.equals("0")) {
                URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles/0/").concat(article_category);
            } else {
                URL = "https://portal.example/ptspdesk/android/".concat("Wall/get_notes_and_articles/").concat(category).concat("/").concat(article_category);

            }
            System.out.print(URL);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(URL);


            SharedPreferences prefs12 = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = prefs12.edit();
            // Stores the raw reply without the "data" wrapper that onCreate adds to the same key.
            editor1.putString("jsonNewsArticles", jsonStr);
            editor1.commit();

            // onPostExecute ignores the returned string, so the reply is only used through the
            // cache.
            return jsonStr;

        }


        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
        }

    }


}
