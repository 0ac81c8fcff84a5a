/*
 * Shows word-of-the-day entries in a swipeable pager that opens at the entry the user picked, and
 * lets the user toggle a bookmark on the current entry. onCreate reads the cached entry list, the
 * picked id and the saved bookmark list from the sq_user preferences. getDataInArray fills
 * parallel lists of dates, titles, descriptions, images and ids, and returns the picked index.
 * SectionsPagerAdapter builds one PlaceholderFragment per page from those lists. The page listener
 * keeps posi and position_item on the selected page; the options menu and PostDataAsyncTask read
 * them to choose the icon and the entry id sent to the server.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deprecation warnings are silenced for the whole activity, which uses ProgressDialog, AsyncTask
 * and Html.fromHtml(String).
 */
@SuppressWarnings("deprecation")
public class Wall_wordPreview extends AppCompatActivity implements IConstants, View.OnClickListener, ViewPager.OnPageChangeListener {
    private final static String TAG = "";
    private ImageView btnImageNext, btnImagePrevious, img;
    private FragmentPagerAdapter adapter;
    private ViewPager viewPage;
    Typeface face;
    TextView date, heading, dec, mTextView;
    /**
     * Parallel lists indexed by page position: getDataInArray rebuilds news_date, news_heading,
     * news_description, news_image and id1 together, so index i of each describes the same entry.
     * bookmark_ids starts as an empty list so the contains checks in the menu code work even when
     * the stored bookmark string does not parse.
     */
    private List<String> news_heading, news_description, news_image, news_date, bookmark_ids = new ArrayList<String>(), id1;
    JSONObject jsonObj;
    /**
     * totalPage holds the entry count from the last parse; every list lookup is bounded by
     * clamping indices to totalPage - 1.
     */
    private int page_num, totalPage;
    private Bitmap bitmap;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private boolean swipeEnabled;
    private ArrayList<Integer> itemData;
    /**
     * Index of the selected page, clamped to the last real entry; the bookmark toggle and the
     * server request read it to pick the entry id.
     */
    private int posi = 0;
    /**
     * Integer.MAX_VALUE marks that no entry index has been resolved yet; getItem reparses while it
     * still sees this value, and getDataInArray leaves it unchanged when the picked id is absent.
     */
    private int position_item = Integer.MAX_VALUE;
    /**
     * Cached entry JSON, picked entry id, page key and stored bookmark JSON, all loaded from
     * sq_user in onCreate.
     */
    private String jsonStr = null;
    private String id_item = null;
    private String page = null;
    private String bookmark_str = null;
    /**
     * Set by the first back press and cleared again by a delayed runnable 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;



    /**
     * Builds the screen in a fixed order: write the page key, read the preferences, parse the
     * bookmarks, attach the adapter and listener, resolve the starting index and jump to it, then
     * size and wire the bottom navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The page key is written before it is read back below, and commit writes synchronously,
        // so page is always word_of_the_day here and that value ends up in the bookmark request
        // URL.
        SharedPreferences.Editor editor1 = getSharedPreferences("sq_user",MODE_PRIVATE).edit();
        editor1.putString("page","word_of_the_day");
        editor1.commit();
        mTextView = (TextView) findViewById(R.id.errormsg);
        //read stored json string and selected item from preferences
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // Each read falls back to the string 0 when its key is missing.
        jsonStr = prefs.getString("jsonStrWord", "0");
        id_item = prefs.getString("id_item", "0");
        page = prefs.getString("page", "0");
        // Bookmarks are stored under a key built from the page name, so this reads the
        // word-of-the-day bookmark list.
        String book_str="Bookmark_"+"word_of_the_day";
        bookmark_str = prefs.getString(book_str, "");
        // Only a stored value of exactly 0 after trimming counts as no bookmarks. That branch
        // shows the message and builds no pager, so position_item stays Integer.MAX_VALUE and
        // onCreateOptionsMenu inflates nothing.
        if (bookmark_str.trim().equals("0")) {
            mTextView.setText("Sorry No Bookmark");

        } else {
            // Fills bookmark_ids, which onCreateOptionsMenu and the bookmark toggle consult.
            getDataInArrayBookmark(bookmark_str);
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            // Set up the ViewPager with the sections adapter.
            viewPage = (ViewPager) findViewById(R.id.container);
            // Keeps one page on each side of the visible one alive.
            viewPage.setOffscreenPageLimit(1);
            viewPage.setAdapter(mSectionsPagerAdapter);
            viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // posi follows the selected page but is clamped to totalPage - 1, because
                    // getCount reports Integer.MAX_VALUE and the user can swipe past the last
                    // entry. For example, with 5 entries, selecting page 7 leaves position_item at
                    // 7 and posi at 4.
                    posi = position;
                    position_item = position;

                    if (position >= totalPage) {
                        posi = totalPage - 1;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Resolves the picked entry's index and jumps there without animation. If the id is
            // not in the list, the index stays Integer.MAX_VALUE and getItem retries the lookup
            // later.
            position_item = getDataInArray(jsonStr, id_item);
            viewPage.setCurrentItem(position_item, false);

        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list leaves the icons in their own drawable colours instead of the theme
        // tint.
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Each menu item's icon view is resized to 18 dp square, converted to pixels for the
        // current screen density.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final android.view.ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
// Perform item selection
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each choice starts the target screen and finishes this one, so this
                        // screen does not stay on the back stack.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Wall_wordPreview.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Wall_wordPreview.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Wall_wordPreview.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;

                            case R.id.navigation_notifications:
                                Intent k = new Intent(Wall_wordPreview.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;

                        }
                        // Returning true marks the tapped item as selected, also for ids not
                        // handled above.
                        return true;
                    }
                });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        position_item = position;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Parses jsonStr, rebuilds the five parallel lists from its data array in array order, sets
     * totalPage, and returns the index of the entry whose id equals id_item. The value returned is
     * the field position_item, so when no id matches it returns whatever that field already held,
     * which is Integer.MAX_VALUE on the first call.
     */
    public Integer getDataInArray(String jsonStr, String id_item) {
        System.out.println("START getDataInArray");
        try {
            // A JSONException here or on any missing key is swallowed by the catch below; lists
            // built so far stay as they are and position_item is returned unchanged.
            JSONObject jsonObj1 = new JSONObject(jsonStr);
            // Getting JSON Array node
            JSONArray contacts = jsonObj1.getJSONArray("data");
            // Fresh lists on every call, so repeated calls from getItem replace the old contents
            // instead of appending duplicates.
            news_heading = new ArrayList<String>();
            news_description = new ArrayList<String>();
            news_date = new ArrayList<String>();
            news_image = new ArrayList<String>();
            id1 = new ArrayList<String>();
            // looping through All wall nodes
            totalPage = contacts.length();
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                // Both branches fill the lists the same way; only a match also records i as the
                // selected index, and if several entries share the id the last one wins.
                if (c.getString("id").equals(id_item)) {
                    // Keeps at most the first ten characters of created_date, the yyyy-MM-dd part,
                    // and stores it as the weekday name, a comma and dd MMM yyyy, all in the
                    // default locale.
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat spf12 = new SimpleDateFormat("yyyy-MM-dd");
                    // A ParseException ends the loop through the catch below, after which the
                    // lists hold only the entries before the failing one.
                    Date newDate = spf.parse(dt1);

                    Date newDate1 = spf.parse(dt1);

                    SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf11.format(newDate1);
                    String date = spf1.format(newDate);
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    id1.add(c.getString("id"));
                    position_item = i;
                } else {
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat spf12 = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);

                    Date newDate1 = spf.parse(dt1);

                    SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf11.format(newDate1);
                    String date = spf1.format(newDate);
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    id1.add(c.getString("id"));


                }
            }


        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return position_item;
    }

    /**
     * Replaces bookmark_ids with the id of each object in the bookmark array of jsonStr, keeping
     * array order and duplicates. If the outer object fails to parse, the previous list stays in
     * place (the initial empty one at startup); a failure on a later element leaves the ids read
     * so far.
     */
    public void getDataInArrayBookmark(String jsonStr) {
        System.out.println("START getDataInArray");
        try {
            jsonObj = new JSONObject(jsonStr);
            // Getting JSON Array node
            JSONArray contacts = jsonObj.getJSONArray("bookmark");

            bookmark_ids = new ArrayList<String>();
            // looping through All bookmark nodes
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);

                bookmark_ids.add(c.getString("id"));
            }


        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }

    }

    /**
     * Downloads src, appended to a fixed base URL, and decodes it into a Bitmap on the calling
     * thread. Returns null when an IOException occurs, otherwise whatever
     * BitmapFactory.decodeStream yields, which is null when the stream is not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {

        Bitmap bitmap = null;
        try {
            // Replaces the thread's StrictMode policy with one that permits everything, so network
            // access on the main thread does not raise NetworkOnMainThreadException; that policy
            // stays in effect for the thread after this call.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Log.e("src", src);
            URL url = new URL("https://portal.example/ptspdesk/".concat(src));
            Log.e("url", url.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
        return bitmap;
    }


    /**
     * Draws the wrapped drawable when one has been set and draws nothing otherwise; the field is
     * protected, so code in this package or a subclass assigns it.
     */
    @SuppressWarnings("unused")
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
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        Typeface face;

        /**
         * Packs one entry's values into the argument bundle under the keys that onCreateView reads
         * back; unlike constructor parameters, arguments survive when the framework recreates the
         * fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String date, String heading, String dec, String img) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("date1", date);
            args.putString("image", img);
            args.putString("heading", heading);
            args.putString("description", dec);
            args.putInt("ARG_SECTION_NUMBER", sectionNumber);
            fragment.setArguments(args);

            return fragment;

        }

        /**
         * The framework recreates fragments through this no-argument constructor, so page data has
         * to travel through the newInstance arguments.
         */
        public PlaceholderFragment() {
            //empty constructor
        }

        /**
         * Inflates the page layout and fills the date, heading and description from the arguments,
         * loading a Roboto font from the app assets for each text view.
         */
        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Lets this fragment take part in the activity's options menu callbacks.
            setHasOptionsMenu(true);
            System.out.println("START onCreateView");
            View rootView = inflater.inflate(R.layout.content, container, false);
            TextView date = (TextView) rootView.findViewById(R.id.date);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
            date.setTypeface(face);
            date.setText(getArguments().getString("date1"));

            TextView heading = (TextView) rootView.findViewById(R.id.heading);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);
            heading.setText(getArguments().getString("heading"));

            TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
            myMsg.setTypeface(face);
            myMsg.setText(getArguments().getString("description"));
            // Renders the description as HTML, replacing the plain text set just above; with
            // LinkMovementMethod the links inside respond to taps.
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            myMsg.setClickable(true);
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());

            return rootView;
        }
    }

    /**
     * Serves pages from the activity's parallel lists; as an inner class it reads and updates the
     * activity's position_item, totalPage and viewPage directly.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private Runnable mRunnable;
        private Handler layoutHandler = new Handler();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * While position_item still holds Integer.MAX_VALUE, reparses the cached JSON, replaces
         * the requested position with the found index and moves the pager there; any position at
         * or past totalPage then falls back to the last entry. For example, with 4 entries and the
         * picked id missing, the lookup returns Integer.MAX_VALUE and the clamp turns it into 3.
         */
        @Override
        public Fragment getItem(int position) {
            String news_headings;
            String news_descriptions;
            String news_images;
            String news_date1;
            if (jsonStr != null) {
                if (position_item == Integer.MAX_VALUE) {

                    position_item = getDataInArray(jsonStr, id_item);
                    position = position_item;
                    viewPage.setCurrentItem(position_item);
                }
            }
            if (position >= totalPage) {
                position = totalPage - 1;
            }
            news_date1 = news_date.get(position);
            news_headings = news_heading.get(position);
            news_images = news_image.get(position);
            news_descriptions = news_description.get(position);

            return PlaceholderFragment.newInstance(position, news_date1, news_headings, news_descriptions, news_images);
        }


        /**
         * Reports Integer.MAX_VALUE pages rather than totalPage, so the pager never stops at the
         * last entry; getItem and the page listener clamp indices instead.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        /**
         * Only the first three positions have titles; every other position gets null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

    /**
     * Overridden with an empty body, so a call to it leaves the action bar unchanged.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {

    }

    /**
     * Picks the filled or empty bookmark menu for the entry at position_item. Nothing is inflated
     * when that index is outside the list, for example while it is still Integer.MAX_VALUE or
     * after swiping past the last entry. Returns true in both cases.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (position_item < totalPage) {
            if (bookmark_ids.contains(id1.get(position_item)))
                getMenuInflater().inflate(R.menu.bookmark1, menu);
            else
                getMenuInflater().inflate(R.menu.bookmark, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Sends the toggle to the server in the background and at once flips the icon and the
            // local bookmark_ids for the entry at posi; the server's reply only decides which
            // toast appears.
            case R.id.menu_item:
                PostDataAsyncTask taskp = new PostDataAsyncTask();
                taskp.execute();
                if (bookmark_ids.contains(id1.get(posi))) {
                    item.setIcon((R.drawable.bookmark));
                    bookmark_ids.remove(id1.get(posi));
                } else {
                    item.setIcon((R.drawable.bookmark_done));
                    bookmark_ids.add(id1.get(posi));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends one bookmark toggle request for the entry at posi, stores the raw reply under the
     * jsonStr preference key, and shows a toast when the reply is 1 or 0.
     */
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // uid and connection_key must be stored in sq_user, because String.concat throws
            // NullPointerException on a null argument when the URL is built below.
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs1.getString("category", "0");
            RequestQueue queue = Volley.newRequestQueue(Wall_wordPreview.this);
            queue.stop();
            // The request path is Bookmark/set_bookmark followed by the connection key, user id,
            // entry id and page key, separated by slashes.
            String url = "https://portal.example/ptspdesk/android/".concat("Bookmark/set_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(id1.get(posi)).concat("/").concat(page);
            System.out.println("id = " + category_id);
            System.out.println("id = " + news_heading.get(posi));
            System.out.println("position = " + news_heading.get(posi));
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user",MODE_PRIVATE).edit();
            // Stored under jsonStr, a different key from the jsonStrWord list this screen reads,
            // so the cached entries are not replaced.
            editor.putString("jsonStr",jsonStr);
            editor.commit();

            return jsonStr;
        }

        public void ShowMessage(String result) {

            Toast.makeText(Wall_wordPreview.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            System.out.print("result = " + jsonStr);

            if (jsonStr != null) {
                System.out.print("result1234 = " + jsonStr);
                if (jsonStr.trim().equals("1")) {
                    Toast toast = Toast.makeText(Wall_wordPreview.this, R.string.toast_booksave, Toast.LENGTH_SHORT);
                    // Styles the toast through its default view: the root is cast to LinearLayout
                    // and its first child to TextView, then given a custom background and 12 sp
                    // white text.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
                if (jsonStr.trim().equals("0")) {
                    Toast toast = Toast.makeText(Wall_wordPreview.this, R.string.toast_bookdelete, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }

            }
        }

    }

    /**
     * While the flag is set, a press goes to the default back handling. Otherwise the press shows
     * the exit toast, opens Wall and finishes this screen, and the flag is cleared 2000 ms later.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

        } else {

            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(Wall_wordPreview.this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View view1 = toast.getView();
            view1.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(Wall_wordPreview.this, Wall.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing Wall in the task
            // instead of stacking a new one on top of them.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
            // The Handler is bound to the looper of the calling UI thread, so the reset runs there
            // after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    public void ShowMessage(String result) {

        Toast.makeText(Wall_wordPreview.this, result, Toast.LENGTH_LONG).show();
    }

}
