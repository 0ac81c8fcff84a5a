/*
 * Shows the saved bookmarked news articles one per swipeable page, opening at the article whose id
 * was stored in shared preferences, and lets the reader toggle that article's bookmark on the
 * server. onCreate reads the stored bookmark JSON. getDataInArrayBookmark fills the set of
 * bookmarked ids, and getDataInArray fills seven parallel lists (date, heading, description, image
 * URL, source, source link and id) and returns the index of the requested article.
 * SectionsPagerAdapter turns a page index into a PlaceholderFragment built from those lists,
 * drawing any index past the end as the last article. The page listener keeps posi and
 * position_item in step with the visible page, and the menu and PostDataAsyncTask read posi to
 * know which article to toggle.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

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

public class NewsDescription extends AppCompatActivity implements IConstants, View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "";
    TextView date, heading, dec;
    private Menu menu;
    private ImageView img;
    /**
     * Parallel lists filled by getDataInArray: index i in every list describes the i-th object of
     * the stored bookmark array.
     */
    private List<String> news_date, news_heading, news_description, news_image, id1, source, source_link;
    private ViewPager viewPage;
    private ImageView btnImagePrevious, btnImageNext;
    private Bitmap bitmap;
    /**
     * posi is the selected page clamped to the last article and is the index used for bookmarking.
     * position_item starts at 80000, which getItem treats as "requested article not located yet",
     * and later holds either the matching index or the raw selected page. totalPage is the number
     * of parsed bookmarks.
     */
    private int page_num, posi = 0, position_item = 80000, totalPage;
    private boolean swipeEnabled;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private FragmentPagerAdapter adapter;
    /**
     * Ids the user currently has bookmarked, parsed in onCreate and then edited locally each time
     * the menu toggle is tapped.
     */
    private List<String> bookmark_ids;
    /**
     * jsonStr holds the stored bookmark JSON, id_item the id of the article to open first, and
     * page a stored value appended to the bookmark request path.
     */
    private String jsonStr = null, bookmark_str, id_item = null, page = null;
    private ViewPager mViewPager;
    private ArrayList<Integer> itemData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // jsonStr and bookmark_str come from the same preference key. When the key is absent,
        // neither default parses as a JSON object, so both parse methods fall into their error
        // toast.
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        jsonStr = prefs.getString("Bookmark_current_affairs", "0");
        id_item = prefs.getString("id_item", "0");
        page = prefs.getString("page", "");
        bookmark_str = prefs.getString("Bookmark_current_affairs", "");
        // Runs before any menu is created, because onCreateOptionsMenu and onOptionsItemSelected
        // look ids up in bookmark_ids.
        getDataInArrayBookmark(bookmark_str);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPage = (ViewPager) findViewById(R.id.container);
        viewPage.setAdapter(mSectionsPagerAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // posi is clamped because the adapter reports Integer.MAX_VALUE pages while only
                // totalPage articles exist. With 5 articles, selecting page 9 leaves position_item
                // at 9 but sets posi to 4, the article the adapter actually shows there.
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
        // Parses the article lists and jumps to the requested article. If no id matches,
        // position_item is still 80000, so the pager opens on page 80000, which getItem draws as
        // the last article.
        viewPage.setCurrentItem(getDataInArray(jsonStr, id_item));

        // Bottom Navigation view
        BottomNavigationView bottomNavigationView;
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list keeps each icon's own colours instead of tinting them by selection
        // state.
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // Resizes every menu icon to 18dp. applyDimension converts dp to pixels for the screen
        // density, so at a density of 3.0 each side becomes 54 pixels.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each listed destination starts a new screen and finishes this one, so it
                        // is removed from the back stack.
                        int id = item.getItemId();

                        switch (id) {
                            case R.id.navigation_home:
                                Intent i = new Intent(NewsDescription.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(NewsDescription.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(NewsDescription.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(NewsDescription.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                            default:
                                break;
                        }
                        // Returning true for every item, including unmatched ones, marks the
                        // tapped item as selected.
                        return true;
                    }
                });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Expects an object with a "bookmark" array whose elements each carry an "id" string, and
     * replaces bookmark_ids with those ids in array order, keeping duplicates. On malformed JSON
     * the parser's message is shown in a long toast through runOnUiThread, which posts it to the
     * main thread whichever thread calls this.
     */
    public void getDataInArrayBookmark(String jsonStr) {
        System.out.println("START getDataInArray");
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Getting JSON Array node
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            bookmark_ids = new ArrayList<>();
            // looping through All Contacts
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                bookmark_ids.add(c.getString("id"));
            }

        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Rebuilds all seven parallel lists from the "bookmark" array and returns the index of the
     * element whose id equals id_item. If nothing matches, it returns the previous position_item;
     * if several elements match, the last one wins. totalPage is set before the loop, from the
     * array length.
     */
    public Integer getDataInArray(String jsonStr, String id_item) {
        System.out.println("START getDataInArray");
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Getting JSON Array node
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            news_heading = new ArrayList<>();
            news_description = new ArrayList<>();
            news_date = new ArrayList<>();
            news_image = new ArrayList<>();
            source = new ArrayList<>();
            source_link = new ArrayList<>();
            id1 = new ArrayList<>();
            totalPage = contacts.length();
            // looping through All Contacts
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                if (c.getString("id").equals(id_item)) {
                    // Takes at most the first ten characters, the year-month-day part that the
                    // yyyy-MM-dd pattern reads; a shorter string is used whole.
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf.parse(dt1);
                    SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf11.format(newDate1);
                    String date = spf1.format(newDate);
                    // Stored as the full weekday name, a comma, then the two-digit day,
                    // abbreviated month and four-digit year, using the default locale's names.
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    source.add(c.getString("source"));
                    source_link.add(c.getString("source_link"));
                    // The image field holds a file name, which is appended to a fixed server image
                    // folder to form the URL that Picasso later loads.
                    news_image.add("https://app-backend.example/ptspdesk/".concat("images/content_images/").concat(c.getString("image")));
                    id1.add(c.getString("id"));
                    // This is the only difference from the else branch: the matching element's
                    // index is recorded as the start page.
                    position_item = i;
                } else {
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf.parse(dt1);
                    SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf11.format(newDate1);

                    String date = spf1.format(newDate);
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    source.add(c.getString("source"));
                    source_link.add(c.getString("source_link"));
                    news_image.add("https://app-backend.example/ptspdesk/".concat("images/content_images/").concat(c.getString("image")));
                    id1.add(c.getString("id"));
                }
            }
        } catch (final JSONException e) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
        } catch (ParseException e) {
            // A date that cannot be parsed stops the loop. Only a stack trace is printed, and the
            // lists keep the elements added before it.
            e.printStackTrace();
        }
        return position_item;
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread from a path relative to
     * the app's server folder, and returns null when connecting or reading throws an IOException.
     * The thread's StrictMode policy is relaxed first, so the network call is not rejected if it
     * runs on the main thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            Bitmap myBitmap;
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Log.e("src", src);
            URL url = new URL("https://app-backend.example/ptspdesk/android/" + src);
            Log.e("url", url.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream also yields null when the bytes are not a decodable image.
            myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
            return null;
        }
    }

    /**
     * Left empty, so a toolbar passed in is not installed as the action bar.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when position_item lies inside the parsed range.
        // R.menu.bookmark1 is used when that article's id is already in bookmark_ids, and
        // R.menu.bookmark otherwise.
        if (position_item < totalPage) {
            if (bookmark_ids.contains(id1.get(position_item))) {
                getMenuInflater().inflate(R.menu.bookmark1, menu);
            } else {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.bookmark, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item:
                // The request starts before the local toggle and reads posi in the background. It
                // sends only the article id, with no add or remove flag, and onPostExecute reports
                // the outcome from the response.
                new PostDataAsyncTask().execute();
                // Mirrors the toggle locally: the icon and bookmark_ids flip for the article at
                // posi, so a second tap flips them back.
                if (bookmark_ids.contains(id1.get(posi))) {
                    item.setIcon(R.drawable.bookmark);
                    bookmark_ids.remove(id1.get(posi));
                } else {
                    item.setIcon(R.drawable.bookmark_done);
                    bookmark_ids.add(id1.get(posi));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // Inserting/removing bookmarks
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Runs off the main thread. It builds a request path of the connection key, user id,
         * selected article id and stored page value, separated by "/", sends it through
         * HttpHandler and returns the response body.
         */
        @Override
        protected String doInBackground(Void... arg0) {
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            getSharedPreferences("categry", MODE_PRIVATE).getString("category", "0");
            // Instantiate the RequestQueue.
            Volley.newRequestQueue(NewsDescription.this);
            String url = "https://app-backend.example/ptspdesk/android/".concat("Bookmark/set_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(id1.get(posi)).concat("/").concat(page);
            System.out.println("id = " + category_id);
            // Request a string response from the provided URL.
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            // The raw response is also saved under "jsonStr" in the same preference file. commit
            // writes synchronously, blocking only this background thread.
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonStr", jsonStr);
            editor.commit();
            return jsonStr;

        }

        public void ShowMessage(String msg) {
            Toast toast = Toast.makeText(NewsDescription.this, msg, Toast.LENGTH_LONG);
            toast.show();
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            System.out.print("result = " + jsonStr);
            if (jsonStr != null) {
                System.out.print("result1234 = " + jsonStr);
                if (jsonStr.trim().equals("1")) {
                    Toast toast = Toast.makeText(NewsDescription.this, R.string.toast_booksave, Toast.LENGTH_SHORT);
                    // The toast view is cast to a LinearLayout whose first child is the message
                    // TextView. This restyles the default toast with a custom background and 12sp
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
                    Toast toast = Toast.makeText(NewsDescription.this, R.string.toast_bookdelete, Toast.LENGTH_SHORT);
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

    // General Fragment.
    public static class PlaceholderFragment extends Fragment {
        /**
         * Reused for each typeface loaded in onCreateView.
         */
        Typeface face;

        /**
         * Packs one article into the fragment's arguments Bundle, which the framework keeps when
         * it recreates the fragment. onCreateView therefore reads everything from getArguments
         * rather than from the activity's lists. The Context parameter is not stored.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String news_date, String news_heading, String news_description, String news_image, String src, String src_link, Context news_detail) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("date1", news_date);
            args.putString("image", news_image);
            args.putString("heading", news_heading);
            args.putString("description", news_description);
            args.putInt("ARG_SECTION_NUMBER", sectionNumber);
            args.putString("source", src);
            args.putString("source_link", src_link);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            setHasOptionsMenu(true);

            System.out.println("START onCreateView");

            View rootView = inflater.inflate(R.layout.news_content, container, false);
            ImageView img = (ImageView) rootView.findViewById(R.id.img);
            // Picasso loads the image asynchronously and sets it on the view once it arrives.
            Picasso.with(getContext()).load(getArguments().getString("image")).into(img);
            TextView date = (TextView) rootView.findViewById(R.id.date);
            // Font is Roboto-Regular
            face = Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Regular.ttf");
            date.setTypeface(face);
            date.setText(getArguments().getString("date1"));
            TextView heading = (TextView) rootView.findViewById(R.id.heading);
            //Header. Font is Roboto-Bold
            face = Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Bold.ttf");
            heading.setTypeface(face);
            heading.setText(getArguments().getString("heading"));
            // Replaces the plain text just set with the heading rendered as HTML.
            // LinkMovementMethod makes any links inside it tappable.
            heading.setText(Html.fromHtml((String) getArguments().getString("heading")));
            heading.setClickable(true);
            heading.setMovementMethod(LinkMovementMethod.getInstance());
            TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            // Font is Roboto-Regular
            face = Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Regular.ttf");
            myMsg.setTypeface(face);
            myMsg.setText(getArguments().getString("description"));
            // Same HTML rendering as the heading, so tags in the description appear as formatting
            // and links.
            myMsg.setText(Html.fromHtml((String) getArguments().getString("description")));
            myMsg.setClickable(true);
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());
            TextView link = (TextView) rootView.findViewById(R.id.link);
            // Font is Roboto-Regular
            face = Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Regular.ttf");
            link.setTypeface(face);
            link.setText(getArguments().getString("source"));
            // Tapping the source name opens source_link with ACTION_VIEW, letting the system
            // choose a browser or other handler. The visible text is only the source name.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("source_link")));
                    startActivity(browserIntent);

                }
            });


            return rootView;
        }
    }

    // Fragments are dynamically created. Used for handling horizontal slide
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private Handler layoutHandler = new Handler();
        private Runnable mRunnable;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Builds the fragment for one page from the parallel lists. If position_item still holds
         * the 80000 start value, the lists are re-parsed and the pager is moved to the requested
         * article. Any position at or past totalPage is drawn as the last article: with 5
         * articles, pages 4, 5 and 80000 all show element 4.
         */
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (jsonStr != null && !(position_item != 80000)) {
                position_item = getDataInArray(jsonStr, id_item);
                position = position_item;
                viewPage.setCurrentItem(position_item);
            }
            if (position >= totalPage) {
                position = totalPage - 1;
            }
            String news_date1 = news_date.get(position);
            String news_heading1 = news_heading.get(position);
            String news_image1 = news_image.get(position);
            String news_description1 = news_description.get(position);
            String src = source.get(position);
            String src_link = source_link.get(position);
            Context news_detail = NewsDescription.this;
            return PlaceholderFragment.newInstance(position, news_date1, news_heading1, news_description1, news_image1, src, src_link, news_detail);
        }

        @Override
        public int getCount() {
            // Reports an effectively unlimited page count, which lets setCurrentItem(80000) and
            // swiping past the last article work; getItem draws those extra pages as the last
            // article.
            return Integer.MAX_VALUE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only the first three pages get a title; every later page returns null.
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
     * Set by the first Back press and cleared 2000 ms later by the delayed Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    // Handling back button
    @Override
    public void onBackPressed() {
        // A second press within that window falls through to the default Back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            // The first press shows the styled exit toast and opens Bookmark_News with
            // FLAG_ACTIVITY_CLEAR_TOP. That flag closes any activities above an existing instance
            // in the task. This screen is then finished.
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(NewsDescription.this, Bookmark_News.class);
            myIntent.setFlags(myIntent.FLAG_ACTIVITY_CLEAR_TOP);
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
}
