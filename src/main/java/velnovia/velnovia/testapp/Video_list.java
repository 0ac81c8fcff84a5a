/*
 * Lists videos for the current category filters, marking the user's bookmarks, and offers a
 * category spinner plus drawer, bottom-bar and menu routes to other screens. onCreate starts a
 * bookmark fetch, then a video fetch. Both run in the background and cache their raw JSON in the
 * "sq_user" preferences. When the video fetch finishes, it reads the cached bookmark JSON and
 * parses both responses into parallel lists for VideoAdapter. The spinner is filled from category
 * JSON cached under "jsonVideosCategory". Picking a category writes it to the "categry"
 * preferences, which the next video fetch reads to build its request path, and then opens
 * VideosMiddleWall.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own drawer menu clicks. The View.OnClickListener method it also implements has an
 * empty body.
 */
public class Video_list extends AppCompatActivity implements View.OnClickListener, IConstants,
        NavigationView.OnNavigationItemSelectedListener {
    String[] itemname = {
            "Safari",
            "Camera",
            "Global",
            "FireFox",
            "UC Browser",
            "Android Folder",
            "VLC Player",
            "Cold War"
    };

    Integer[] imgid = {

    };

    Context mContext;
    ListView list;
    private ArrayList<String> jsonStr;
    private ArrayList<String> bookmark_ids;
    private List<String> id1;
    ImageView bookimage;
    private int posi = 0;
    StringRequest request;
    private String page = null;
    RecyclerView recyclerView;
    private int pos1;
    /**
     * Static, so one list is shared by every instance of this activity and outlives any one of
     * them.
     */
    public static List<YouTubeVideo> ITEMS = new ArrayList<>();
    List<String> spinnerArray = new ArrayList<String>();
    String subject_selected;
    Spinner spinner_nav;
    private ArrayList list1;
    TextView mTextView;
    ProgressDialog progressDialog;
    public String URL;
    public String dt1 = "";
    /**
     * Counts spinner selection callbacks. addItemsToSpinner resets it to 0 before attaching the
     * listener.
     */
    private int check = 0;
    private ArrayList contactList;
    private ArrayList<String> id;
    private ArrayList<String> video_id;
    private ArrayList<String> video_title;
    VideoAdapter adapter1;
    /**
     * Category ids in server order: subject_ids[i] belongs to spinner row i + 1, because row 0 is
     * the hint. There are 200 slots, so getDataInArray1 needs the category array to stay within
     * 200 entries.
     */
    String[] subject_ids = new String[200];
    private RecyclerView vertical_recycler_view;
    private ArrayList<String> verticalList;
    private VerticalAdapter verticalAdapter;
    Typeface face;
    /**
     * Raw bookmark JSON read back from the preferences cache. It is the empty string when nothing
     * has been cached.
     */
    private String bookmark_str = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_videos);

        // Started before VideosInner on purpose. Both use execute(), so they run one after the
        // other and the bookmark response is cached before the video response is handled.
        new BookmarkNewsAlertDataAsyncTask().execute("videos");

        // onPostExecute runs on the main thread, which can only happen after onCreate returns, so
        // mTextView and recyclerView below are assigned by the time the results arrive.
        new VideosInner().execute();

        // Records "videos" as the current page in the shared user preferences.
        SharedPreferences prefs3 = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs3.edit();
        editor1.putString("page", "videos");
        editor1.commit();

        mTextView = (TextView) findViewById(R.id.errormsg);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Must be bound before addItemsToSpinner, which sets the adapter and selection on this
        // view.
        spinner_nav = (Spinner) findViewById(R.id.spinner_nav);
        addItemsToSpinner();

        vertical_recycler_view = (RecyclerView) findViewById(R.id.vertical_recycler_view);
        // Same view as vertical_recycler_view. Only recyclerView gets the layout manager and the
        // adapter.
        recyclerView = (RecyclerView) findViewById(R.id.vertical_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's home icon to the drawer. syncState draws the icon for the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        // BottomNavigationViewHelper.disableShiftMode is called before the icons are resized
        // below. Passing null as the tint list keeps each icon's own colours.
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Child 0 of the bottom bar is its menu view, and each item in it holds an icon view with
        // the id icon. Every icon is set to 18dp square; at a density of 2.0 that is 18 × 2.0 = 36
        // pixels.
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


        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each bottom-bar choice opens its screen and finishes this one, so Back from
                // there does not return here.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(Video_list.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        Intent j = new Intent(Video_list.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(Video_list.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(Video_list.this, KD_Info.class);
                        startActivity(k);
                        finish();
                        break;

                }
                return true;
            }
        });
        // Applies the Roboto font from assets and opens the channel page in whatever app handles
        // ACTION_VIEW for that link.
        final Button youtube =(Button)findViewById(R.id.btnfifth);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        youtube.setTypeface(face);
        youtube.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/examplechannel"));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Drawer items open their screens without finishing this one, except logout. The drawer is
     * closed afterwards whichever item was chosen.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {
            Intent i = new Intent(Video_list.this, Wall.class);
            startActivity(i);
        }

        else if (id == R.id.profile) {
            Intent i = new Intent(Video_list.this, Student_profile.class);
            startActivity(i);
        }

        else if (id == R.id.changepwd) {

            Intent i = new Intent(Video_list.this, Changepwd.class);
            startActivity(i);

        }
        else if (id == R.id.coupon) {
            System.err.println("Coupon........");

            Intent i
                    = new Intent(Video_list.this, CouponRedeemer.class);

            startActivity(i);

        }
        else if (id == R.id.live_test) {
            System.err.println("live_test........");

            Intent i = new Intent(Video_list.this, Online_Test.class);

            startActivity(i);

        }
        else if (id == R.id.quiz_list) {
            System.err.println("Coupon........");

            Intent i
                    = new Intent(Video_list.this, PackageList.class);

            startActivity(i);

        }

        else if (id == R.id.timetable) {
            System.err.println("Coupon........");

            Intent i
                    = new Intent(Video_list.this, TimeTable_New.class);

            startActivity(i);

        }
        else if (id == R.id.logout) {
            // Logout clears all three preference files: user session ("sq_user"), category filters
            // ("categry") and "contact". It then returns to SplashScreen with this activity
            // finished.
            SharedPreferences preferences = getSharedPreferences("sq_user",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();

            SharedPreferences preferences1 = getSharedPreferences("categry",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor11 = preferences1.edit();
            editor11.clear();
            editor11.commit();

            SharedPreferences preferences2 = getSharedPreferences("contact",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor21 = preferences2.edit();
            editor21.clear();
            editor21.commit();

            finish();
            Intent i = new Intent(Video_list.this, SplashScreen.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void ShowMessage(String msg) {

    }

    /**
     * Fills bookmark_ids with the "id" of each entry in the "bookmark" array. VideosInner passes
     * the list to VideoAdapter, which marks bookmarked videos.
     */
    public void getDataInArrayBookmark(String jsonStr) {
        System.out.println("START getDataInArray");
        try {

            // If bookmark_str is empty or not a JSON object, this throws. bookmark_ids then keeps
            // its earlier value, which is null on the first load.
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Getting JSON Array node
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            // A new list is made only after the "bookmark" array is found, so a partial parse
            // never leaves a half-filled list in its place.
            bookmark_ids = new ArrayList<>();
            // looping through All Contacts

            for (int i = 0; i < contacts.length(); i++) {

                JSONObject c = contacts.getJSONObject(i);
                String id = c.getString("id");
                bookmark_ids.add(id);

            }

        } catch (final JSONException e) {
            // The toast goes through runOnUiThread so it works whichever thread calls this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast's own view is a LinearLayout whose first child is its text view.
                    // That child is restyled to 12sp white text on the toast_drawable background.
                    Toast toast1 = Toast.makeText(Video_list.this, "2131230898" + e.getMessage(), Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast1.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View toastView = toast1.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast1.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast1.show();
                }
            });

        }
    }

    /**
     * Set on the first Back press and cleared 2000 ms later by the Handler below.
     */
    boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() {
        // On the first press, Back shows the exit toast, brings Wall forward with
        // FLAG_ACTIVITY_CLEAR_TOP, which clears screens above it if it is already in the task, and
        // finishes this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(Video_list.this,R.string.toast_exit , Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View toastView = toast.getView();
            toastView.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(Video_list.this, Wall.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    /**
     * Fetches the video list for the saved category filters on a background thread. It then builds
     * the recycler view's adapter on the main thread.
     */
    private class VideosInner extends AsyncTask<Void, String, String> {

        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        /**
         * Reads the two filters from the "categry" preferences, where "0" means no filter. The
         * result is cached under "jsonVideos" before it is returned.
         */
        @Override
        protected String doInBackground(Void... arg0) {

            SharedPreferences prefs44 = getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = prefs44.getString("categoryTop", "0");
            String video_category = prefs44.getString("video_category", "0");
            // The four branches build the same path,
            // "Wall/get_videos/<category>/<video_category>", with "0" kept where a filter is
            // unset. For example, category "0" and video_category "7" give "Wall/get_videos/0/7".
            if (category.equals("0") && video_category.equals("0")) {
                URL = "https://campus-api.example/ptspdesk/android/".concat("Wall/get_videos/0/0");
            } else if (!category.equals("0") && video_category.equals("0")) {
                URL = "https://campus-api.example/ptspdesk/android/".concat("Wall/get_videos/").concat(category).concat("/0");
            } else if (category.equals("0") && !video_category.equals("0")) {
                URL = "https://campus-api.example/ptspdesk/android/".concat("Wall/get_videos/0/").concat(video_category);
            } else {
                URL = "https://campus-api.example/ptspdesk/android/".concat("Wall/get_videos/").concat(category).concat("/").concat(video_category);
            }

            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(URL);

            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            String apiurl = "jsonVideos";
            editor.putString(apiurl, jsonStr);
            editor.commit();
            return jsonStr;


        }

        /**
         * A null result ends here with a connection toast, before any parsing. Otherwise the
         * cached bookmarks are parsed first, so bookmark_ids is ready for the adapter.
         */
        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            if (jsonStr == null) {
                Toast.makeText(Video_list.this, "Poor internet connection", Toast.LENGTH_LONG).show();
                return;
            }
            // the bookmark fetch runs first on the same serial executor, so its cache is fresh here
            SharedPreferences prefs1 = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String book_str = "Bookmark_videos";
            bookmark_str = prefs1.getString(book_str, "");
            getDataInArrayBookmark(bookmark_str);

            System.out.print("URL = " + URL + "------");
            System.out.print("Size = " + jsonStr.length());

            // A response of exactly 12 characters is shown as "Sorry No Data" and is neither
            // parsed nor given to an adapter. Any other length goes on to parsing.
            if (jsonStr.length() == 12) {
                mTextView.setText("Sorry No Data");
            } else {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("data");
                    // video_id, id and video_title are filled in step, so index i in each list
                    // describes the same entry of "data".
                    video_id = new ArrayList<>();
                    id = new ArrayList<>();
                    video_title = new ArrayList<>();
                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {

                        JSONObject c = contacts.getJSONObject(i);
                        String youtube_video_id = c.getString("youtube_video_id");
                        String id1 = c.getString("id");
                        // The server field is spelled "tittle".
                        String title = c.getString("tittle");
                        video_id.add(youtube_video_id);
                        id.add(id1);
                        video_title.add(title);
                    }

                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast1 = Toast.makeText(Video_list.this, "2131230898" + e.getMessage(), Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast1.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            View toastView = toast1.getView();
                            toastView.setBackgroundResource(R.drawable.toast_drawable);
                            toast1.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast1.show();
                        }
                    });

                }
            }
            System.out.print("URL = " + URL + "------");
            System.out.print("Size = " + jsonStr.length());

            // The adapter is built only when the response is not 12 characters long. It gets the
            // three parallel lists, the raw JSON and the bookmark ids. If parsing failed part way,
            // the lists hold only the entries read before the error.
            if (jsonStr.length() == 12) {
                mTextView.setText("Sorry No Data");
            } else {

                VideoAdapter adapter = new VideoAdapter(Video_list.this, video_id, id, jsonStr, bookmark_ids, video_title);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds each entry of the "category" array to the spinner data. Null input is ignored, and
     * malformed JSON shows a toast instead.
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

                    String id = c.getString("id");
                    String name = c.getString("name");
                    HashMap<String, String> contact = new HashMap<>();
                    contact.put("id", id);
                    contact.put("news_category", name);
                    spinnerArray.add(name);
                    // Entry i is stored at subject_ids[i], but its name lands at row i + 1 of
                    // list1 behind the hint. So spinner row p maps to subject_ids[p - 1].
                    subject_ids[i] = id;
                    // list1 and contactList must already exist, so this depends on
                    // addItemsToSpinner creating them first.
                    list1.add(name);
                    contactList.add(contact);

                }

            } catch (final JSONException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast1 = Toast.makeText(Video_list.this,
                                "2131230898" + e.getMessage(),
                                Toast.LENGTH_SHORT);
                        LinearLayout toastLayout = (LinearLayout) toast1.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        View toastView = toast1.getView();
                        toastView.setBackgroundResource(R.drawable.toast_drawable);
                        toast1.show();
                        toastTV.setTextSize(12);
                        toastTV.setTextColor(Color.WHITE);
                        toast1.show();

                    }
                });

            }
        }
    }

    /**
     * Builds the category spinner, restores the last chosen row and attaches the listener that
     * switches category. It must run after spinner_nav is bound.
     */
    public void addItemsToSpinner() {

        // Row 0 is the "Videos Category" hint, which isEnabled below keeps from being chosen.
        list1 = new ArrayList();
        list1.add("Videos Category");

        contactList = new ArrayList<>();
        SharedPreferences prefs1 = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        // "0" is the default when no category JSON has been cached, and then the spinner shows
        // only the hint.
        String jsonStrVideoCategories = prefs1.getString("jsonVideosCategory", "0");
        if (!jsonStrVideoCategories.equals("0")) {
            // list1 was just made with only the hint, so this size test always holds here.
            if (list1.size() <= 1) {

                getDataInArray1(jsonStrVideoCategories);
            }
        }
        CustomSpinnerAdapterJob spinAdapter = new CustomSpinnerAdapterJob(getApplicationContext(), list1) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        spinner_nav.setAdapter(spinAdapter);


        getSharedPreferences("categry", Context.MODE_PRIVATE);

        // "positionVideo" stores a category index, not a spinner row. -1 is the default when none
        // was saved.
        int pos = prefs1.getInt("positionVideo", -1);
        int pos_1 = prefs1.getInt("positionVideoWall", 0);

        // Index 0 with "positionVideoWall" equal to 1 selects row 0, the hint. Otherwise the row
        // is index + 1: a saved 2 selects row 3, and the default -1 selects row 0.
        if (pos == 0 && pos_1 == 1) {
            pos1 = pos;
            spinner_nav.setSelection(pos);
        } else {
            pos1 = pos + 1;
            spinner_nav.setSelection(pos1);
        }



        // The spinner also reports the selection set above once it is laid out. Only callbacks
        // after the first one act, so loading the screen does not count as the user picking a
        // category.
        check = 0;
        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter,
                                       View v, final int position, long id) {
                ++check;
                if (check > 1) {

                    int item = spinner_nav.getSelectedItemPosition();
                    spinner_nav.setSelection(position);
                    subject_selected = subject_ids[item];
                    if (position != 0) {
                        // With no active network, a dialog asks for a connection. Its Retry button
                        // does nothing beyond closing the dialog, and the selection is not saved.
                        if (!isNetworkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Video_list.this);
                            builder.setMessage("Internet Connection Required").setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            String text = spinner_nav.getSelectedItem().toString();

                            // Saves the chosen category's id and its index (row - 1) for later
                            // fetches. For row 3 that is subject_ids[2] with index 2.
                            SharedPreferences.Editor editor11 = getSharedPreferences("categry", Context.MODE_PRIVATE).edit();
                            String category1 = "video_category";
                            editor11.putString(category1, subject_ids[item - 1]);
                            editor11.putInt("positionVideo", item - 1);
                            editor11.commit();
                            // Mirrors the index into "sq_user", resets "positionVideoWall" to 0
                            // and empties "jsonStrVideosDataWall". The addItemsToSpinner check
                            // above reads these two index keys.
                            SharedPreferences.Editor editor111 = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                            editor111.putInt("positionVideo", item - 1);
                            editor111.putInt("positionVideoWall", 0);
                            editor111.putString("jsonStrVideosDataWall", "");
                            editor111.commit();
                            // Hands over to VideosMiddleWall, which takes the new filter from the
                            // preferences just written.
                            finish();
                            Intent subsub = new Intent(Video_list.this, VideosMiddleWall.class);
                            startActivity(subsub);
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
     * True whenever an active network exists. Whether it is actually connected is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * A YouTube video id paired with its display title. toString returns the title, so a list
     * adapter that shows items through toString shows the title.
     */
    public static class YouTubeVideo {

        /**
         * The YouTube ID for the video.
         */
        public String id;

        /**
         * The title for the video, for display purposes.
         */
        public String title;

        public YouTubeVideo(String id, String content) {
            this.id = id;
            this.title = content;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    /**
     * The checks are separate ifs rather than else-ifs. Every click then also goes to the
     * superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.


        if (item.getItemId() == R.id.action_settings) {
            // The notification screen opens only when Check_Connection reports a connection.
            // Otherwise a toast asks the user to check it.
            if (Check_Connection.checkingMyNetworkConncetion(this)) {
                Intent i = new Intent(Video_list.this, Notification.class);
                startActivity(i);
            } else {
                Toast toast =
                        Toast.makeText(this,
                                "Sorry,please check your internet connection!",
                                Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {
            Intent intentService = new Intent(Video_list.this, Student_profile.class);
            startActivity(intentService);

        }
        if (item.getItemId() == R.id.changepassword) {

            Intent intentService = new Intent(Video_list.this, Changepwd.class);
            startActivity(intentService);
        }
        // Same logout steps as the drawer: clear the three preference files, then restart at
        // SplashScreen.
        if (item.getItemId() == R.id.logout) {
            SharedPreferences preferences = getSharedPreferences("sq_user",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();

            SharedPreferences preferencesNewsCategory = getSharedPreferences("categry",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editorc = preferencesNewsCategory.edit();
            editorc.clear();
            editorc.commit();
            SharedPreferences preferencesNewsCategoryc = getSharedPreferences("contact",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editorcd = preferencesNewsCategoryc.edit();
            editorcd.clear();
            editorcd.commit();


            finish();
            Intent i = new Intent(Video_list.this, SplashScreen.class);
            startActivity(i);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Toggles a bookmark for the item at id1.get(posi) on the current page. The server's reply of
     * "1" or "0" picks the toast shown.
     */
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }


        /**
         * Needs "uid" and "connection_key" in "sq_user", and id1 and page to be set, because
         * String.concat throws a NullPointerException on a null argument.
         */
        @Override
        protected String doInBackground(Void... arg0) {

            SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences prefswall = getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = prefswall.getString("category", "0");
            // Creates a new Volley queue and stops it straight away. The request below goes
            // through HttpHandler, not Volley.
            Volley.newRequestQueue(Video_list.this).stop();
            // The path is "Bookmark/set_bookmark/<connection_key>/<uid>/<item id>/<page>".
            String strRequest = "https://campus-api.example/ptspdesk/android/".concat("Bookmark/set_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(id1.get(posi)).concat("/").concat(page);
            System.out.println("1234356 = " + strRequest);
            System.out.println("id = " + category_id);

            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(strRequest);
            // Caches the raw reply under "jsonvideosdata" and the API base address under
            // "IConstants" in "sq_user".
            String apiurl = "jsonvideosdata";
            String img = "https://campus-api.example/ptspdesk/android/";
            SharedPreferences.Editor editor = getSharedPreferences("sq_user",
                    Context.MODE_PRIVATE).edit();
            editor.putString(apiurl, jsonStr);
            editor.putString("IConstants", img);
            editor.commit();
            return jsonStr;

        }

        public void ShowMessage(String msg) {

        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            System.out.print("result = " + jsonStr);
            if (jsonStr!=null) {
                System.out.print("result1234 = " + jsonStr);
                // The reply is trimmed before comparing. "1" shows the toast_booksave message, "0"
                // shows toast_bookdelete, and any other reply shows nothing.
                if (jsonStr.trim().equals("1")) {
                    Toast toast = Toast.makeText(Video_list.this,R.string.toast_booksave , Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
                if (jsonStr.trim().equals("0")) {
                    Toast toast = Toast.makeText(Video_list.this,R.string.toast_bookdelete , Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
            }


            progressDialog.dismiss();

        }
    }


    /**
     * Fetches the user's bookmarks for the page named in the first argument and leaves them in the
     * "sq_user" cache. It returns nothing to onPostExecute; VideosInner reads the cache instead.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;

        @Override
        protected String doInBackground(String... params) {

            // Kept in the field so the cache key below uses the same page name as the request.
            page = params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);


            SharedPreferences prefswall = getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = prefswall.getString("category", "0");
            Volley.newRequestQueue(Video_list.this).stop();
            // The path is "Bookmark/get_bookmark/<connection_key>/<uid>/0/<page>". Like the set
            // request, it needs "uid" and "connection_key" to be non-null.
            String strRequest = "https://campus-api.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/0").concat("/").concat(page);
            System.out.println("1234356 = " + strRequest);
            System.out.println("id = " + category_id);

            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(strRequest);

            SharedPreferences.Editor editor = getSharedPreferences("sq_user",
                    Context.MODE_PRIVATE).edit();
            // The key is "Bookmark_" plus the page, so the "videos" call made in onCreate writes
            // "Bookmark_videos", the key VideosInner reads.
            String apiurl = "Bookmark_" + page;
            editor.putString(apiurl, jsonStr);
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

    /**
     * Draws whatever drawable has been placed in the protected field. While that field is null,
     * nothing is drawn.
     */
    public static class URLDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * A recycler adapter over a list of strings. Each row inflates mylist, and its book image
     * shows a toast when tapped.
     */
    public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.MyViewHolder> {

        private List<String> verticalList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;

            public MyViewHolder(View view) {
                super(view);
            }
        }


        public VerticalAdapter(List<String> verticalList) {
            this.verticalList = verticalList;
        }

        /**
         * bookimage is an activity field, so each new row overwrites it. After several rows have
         * been created, it refers to the most recently created row's image.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mylist, parent, false);

            bookimage = (ImageView) itemView.findViewById(R.id.book);
            bookimage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Context context = v.getContext();
                    Toast toast = Toast.makeText(Video_list.this,R.string.toast , Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();


                }

            });

            return new MyViewHolder(itemView);
        }

        /**
         * Runs PostDataAsyncTask, which bookmarks the item at posi on page.
         */
        public void onClick(View view) {

            new PostDataAsyncTask().execute();
        }


        /**
         * Puts the string at this position into the holder's txtView and gives it a click listener
         * that does nothing.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.txtView.setText(verticalList.get(position));
            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return verticalList.size();
        }
    }
}
