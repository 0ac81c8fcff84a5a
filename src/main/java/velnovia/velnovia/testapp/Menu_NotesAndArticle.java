/*
 * Shows the stored bookmarked notes and articles as swipeable pages and lets the user toggle the
 * bookmark of the page on screen. onCreate reads one JSON string from the sq_user preferences and
 * parses it twice: getDataInArrayBookmark collects the bookmarked ids, and getDataInArray fills
 * parallel lists of date, heading, description, image and id and finds the page whose id matches
 * the stored id_item. SectionsPagerAdapter turns each index of those lists into a
 * PlaceholderFragment, while the page listener keeps posi and position_item on the current index.
 * The options menu reads those indexes to pick its icon, and a bookmark tap sends a request
 * through PostDataAsyncTask and flips the id in bookmark_ids.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class Menu_NotesAndArticle extends AppCompatActivity implements IConstants, View.OnClickListener, ViewPager.OnPageChangeListener {


    private SectionsPagerAdapter mSectionsPagerAdapter;
    private boolean swipeEnabled;
    private Bitmap bitmap;
    private ImageView btnImageNext;
    private ImageView btnImagePrevious;
    private ImageView img;
    private int page_num;
    /**
     * Parallel lists filled by getDataInArray: index i of each describes the i-th element of the
     * bookmark array, and pdf repeats the image field.
     */
    private List<String> news_heading;
    private List<String> news_description;
    private List<String> news_date;
    private List<String> news_image;
    private List<String> bookmark_ids;
    private List<String> pdf;
    private ArrayList<Integer> itemData;
    private ViewPager viewPage;
    private ViewPager mViewPager;
    private int totalPage;
    private FragmentPagerAdapter adapter;
    /**
     * Entry ids by page index, used to pick the menu icon and to build the bookmark request URL.
     */
    private List<String> id1;
    /**
     * Current page index, clamped to totalPage - 1 by the page listener; the bookmark action reads
     * it.
     */
    private int posi = 0;
    TextView heading;
    TextView dec;
    TextView date;
    private static final String TAG = "";
    /**
     * Integer.MAX_VALUE means no page is chosen yet; getDataInArray sets it to the matching
     * entry's index and the page listener to the selected page. getItem re-parses while it still
     * holds MAX_VALUE, and onCreateOptionsMenu inflates no menu for any value at or past
     * totalPage.
     */
    private int position_item = Integer.MAX_VALUE;
    private String jsonStr = null;
    private String id_item = null;
    /**
     * Appended as the last path segment of the bookmark request URL.
     */
    private String page = null;
    private String bookmark_str = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        // With no stored list the default "0" is not a JSON object, so getDataInArray shows its
        // parse error toast and the pager gets no pages.
        jsonStr = prefs.getString("Bookmark_notes_and_article", "0");
        id_item = prefs.getString("id_item", "0");
        page = prefs.getString("page", "");
        // Same key as jsonStr, so bookmark_ids starts with the ids of the pager's entries; the
        // empty default fails to parse and leaves bookmark_ids null.
        bookmark_str = prefs.getString("Bookmark_notes_and_article", "");
        getDataInArrayBookmark(bookmark_str);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPage = (ViewPager) findViewById(R.id.container);
        // Keeps one page on each side of the current one built.
        viewPage.setOffscreenPageLimit(1);
        // The adapter is attached while totalPage is still 0; the lists are filled further down.
        viewPage.setAdapter(mSectionsPagerAdapter);

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position_item keeps the raw index for onCreateOptionsMenu, while posi is clamped
                // so id1.get(posi) in the bookmark action stays in range.
                posi = position;
                position_item = posi;
                if (posi >= totalPage) {
                    posi = totalPage - 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // The argument runs first, filling the lists and totalPage, so the current item is the
        // page of the stored id_item; notifyDataSetChanged then lets the pager pick up the new
        // count.
        viewPage.setCurrentItem(getDataInArray(jsonStr, id_item));
        mSectionsPagerAdapter.notifyDataSetChanged();
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);


        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint keeps each icon's own colours instead of tinting them by selection state.
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Resizes each icon view to 18 dp square; on a screen with density 2.0, applyDimension
        // gives 36 px for both sides.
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
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each item opens its screen and finishes this one, so back does not
                        // return here; returning true marks the item as selected.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Menu_NotesAndArticle.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Menu_NotesAndArticle.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(Menu_NotesAndArticle.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Menu_NotesAndArticle.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;
                        }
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
    public void onClick(View v) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Replaces bookmark_ids with the id of each object in the top-level "bookmark" array. A string
     * that is not an object holding that array shows a toast with the parse message; if parsing
     * fails before the list is made, bookmark_ids keeps its previous value, null on the first
     * call.
     */
    public void getDataInArrayBookmark(String jsonStr) {
        System.out.println("START getDataInArray");
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            bookmark_ids = new ArrayList<String>();

            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                bookmark_ids.add(c.getString("id"));

            }
        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }

    }


    /**
     * Rebuilds the parallel page lists from the "bookmark" array, one entry per element in array
     * order, and returns the index of the element whose id equals id_item. If several match, the
     * last one's index wins; if none match or parsing fails, it returns whatever position_item
     * held before, Integer.MAX_VALUE at first. A JSONException shows a toast, while a
     * ParseException from a malformed date is only printed.
     */
    public Integer getDataInArray(String jsonStr, String id_item) {
        System.out.println("START getDataInArray");
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            news_heading = new ArrayList<String>();
            news_description = new ArrayList<String>();
            news_date = new ArrayList<String>();
            news_image = new ArrayList<String>();
            pdf = new ArrayList<String>();
            id1 = new ArrayList<String>();
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                if (c.getString("id").equals(id_item)) {
                    // Takes at most the first ten characters, the yyyy-MM-dd part of a timestamp;
                    // a shorter string is used whole, and text that does not fit that pattern
                    // throws ParseException.
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf2.parse(dt1);
                    SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf11.format(newDate1);
                    String date = spf1.format(newDate);
                    // Shown as the weekday name, a comma, then day, short month and year, both
                    // formatted in the device's default locale.
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    pdf.add(c.getString("image"));
                    id1.add(c.getString("id"));
                    // Only this branch records the index; otherwise the two branches add the same
                    // fields.
                    position_item = i;


                } else {

                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf2.parse(dt1);
                    SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf11.format(newDate1);
                    String date = spf1.format(newDate);
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    id1.add(c.getString("id"));
                    pdf.add(c.getString("image"));
                }
            }
            // set once every entry is in the lists, so a failed parse leaves no pages
            totalPage = contacts.length();
        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return position_item;
    }

    /**
     * Downloads the file at the server base path plus src and decodes it as a bitmap. The
     * StrictMode policy permits network access on the calling thread and stays in effect there, so
     * a call from the main thread blocks it until the download ends instead of throwing. Returns
     * null on any IOException, and BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap;
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Log.e("src", src);
            URL url = new URL("https://app-server.example/ptspdesk/android/".concat(src));
            Log.e("url", url.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
            return null;
        }
    }


    /**
     * Builds one PlaceholderFragment per index of the parallel lists; its page count is totalPage,
     * so it sees new data only after getDataInArray and notifyDataSetChanged.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private Handler layoutHandler;
        private Runnable mRunnable;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

            layoutHandler
                    = new Handler();


        }

        @Override
        public Fragment getItem(int position) {
            // While no page is chosen, this re-parses the stored JSON and shows the matching page
            // instead of the requested position. Example: with five entries and no id match,
            // position_item stays Integer.MAX_VALUE and the clamp below turns it into page 4.
            if (jsonStr != null && position_item == Integer.MAX_VALUE) {
                position_item = getDataInArray(jsonStr, id_item);
                position = position_item;
                viewPage.setCurrentItem(position_item);

            }
            // Keeps the index inside the lists; getItem expects totalPage above 0, since the clamp
            // yields -1 otherwise.
            if (position >= totalPage) {
                position = totalPage - 1;
            }
            String news_date1 = news_date.get(position);
            String news_heading1 = news_heading.get(position);
            String news_image1 = news_image.get(position);
            String news_description1 = news_description.get(position);
            String pdf1 = pdf.get(position);
            return PlaceholderFragment.newInstance(position, news_date1, news_heading1, news_description1, news_image1, pdf1);
        }

        @Override
        public int getCount() {
            return totalPage;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Fixed labels for the first three pages; later pages get null.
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

    @Override
    public void setSupportActionBar(Toolbar toolbar) {

    }

    /**
     * Chooses the bookmark1 menu when the id at position_item is in bookmark_ids and the bookmark
     * menu otherwise; while position_item is at or past totalPage, such as the initial
     * Integer.MAX_VALUE, no menu is inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (position_item < totalPage) {
            if (bookmark_ids.contains(id1.get(position_item))) {
                getMenuInflater().inflate(R.menu.bookmark1, menu);
            } else {
                getMenuInflater().inflate(R.menu.bookmark, menu);

            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean onBookmarkAdd = true;
        // For the bookmark item, starts the server request for the current page's id, then flips
        // that id in the local list and swaps the icon to match, without waiting for the reply.
        // Any other item goes to the default handling.
        switch (item.getItemId()) {
            case (R.id.menu_item):
                new PostDataAsyncTask().execute();
                if (bookmark_ids.contains(id1.get(posi))) {
                    item.setIcon(R.drawable.bookmark);

                    bookmark_ids.remove(id1.get(posi));
                } else {
                    item.setIcon(R.drawable.bookmark_done);
                    bookmark_ids.add(id1.get(posi));
                }

                break;

            default:
                onBookmarkAdd = super.onOptionsItemSelected(item);
                break;
        }
        return onBookmarkAdd;
    }

    public void ShowMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the bookmark request for id1.get(posi) off the main thread and shows a toast chosen by
     * the reply.
     */
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(Void... arg0) {


            SharedPreferences sharedPreferences1 = Menu_NotesAndArticle.this.getSharedPreferences("sq_user", Context.MODE_PRIVATE);

            String suid = sharedPreferences1.getString("uid", null);
            String category_id = sharedPreferences1.getString("category_id", null);
            String connection_key = sharedPreferences1.getString("connection_key", null);
            String category = "0";
            SharedPreferences CategorySharedPreferences = getSharedPreferences("categry", Context.MODE_PRIVATE);
            category = CategorySharedPreferences.getString("category", "0");

            // Creates the Volley request queue
            Volley.newRequestQueue(Menu_NotesAndArticle.this).stop();
            // The URL joins connection_key, uid, the page's id and page as path segments;
            // String.concat throws NullPointerException if the stored uid or connection_key is
            // missing.
            String url = "https://app-server.example/ptspdesk/android/".concat("Bookmark/set_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(id1.get(posi)).concat("/").concat(page);

            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response

            String jsonStr = sh.makeServiceCall(url);
            // The raw reply is also saved under jsonStr in sq_user before it is passed to
            // onPostExecute.
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("jsonStr", jsonStr);
            editor.commit();
            return jsonStr;


        }

        public void ShowMessage(String msg) {
            Toast.makeText(Menu_NotesAndArticle.this, msg, Toast.LENGTH_LONG).show();
        }

        /**
         * A reply that trims to "1" shows the saved toast and one that trims to "0" shows the
         * deleted toast, both restyled as white 12 sp text on toast_drawable; null or any other
         * reply shows nothing.
         */
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);


            System.out.print("result = " + jsonStr);
            if (jsonStr != null) {
                System.out.print("result1234 = " + jsonStr);
                if (jsonStr.trim().equals("1")) {
                    Toast toast = Toast.makeText(Menu_NotesAndArticle.this, R.string.toast_booksave,
                            Toast.LENGTH_SHORT);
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

                    Toast toast = Toast.makeText(Menu_NotesAndArticle.this, R.string.toast_bookdelete,
                            Toast.LENGTH_SHORT);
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
        }
    }

    /**
     * Set by the first back press and cleared 2000 ms later by the posted Runnable; only a press
     * while it is set reaches the default back handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * The first press opens Bookmark_NotesAndArticle with FLAG_ACTIVITY_CLEAR_TOP, which removes
     * activities above an existing instance of it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Intent myIntent = new Intent(Menu_NotesAndArticle.this,
                    Bookmark_NotesAndArticle.class);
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
     * Displays one entry from the arguments set in newInstance: the heading in a bold font, the
     * description rendered from HTML with working links, and a download label for the entry's
     * file.
     */
    public static class PlaceholderFragment extends Fragment {
        Typeface face;

        public static PlaceholderFragment newInstance(int sectionNumber, String date, String heading, String description, String image, String pdf) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            // The values go into the argument Bundle so the fragment can be rebuilt from them when
            // the system recreates it.
            Bundle args = new Bundle();
            args.putString("date1", date);
            args.putString("image", image);
            args.putString("pdf", pdf);
            args.putString("heading", heading);
            args.putString("description", description);
            args.putInt("ARG_SECTION_NUMBER", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Marks the fragment as having menu items, which makes the host activity rebuild its
            // options menu.
            setHasOptionsMenu(true);

            System.out.println("START onCreateView");
            View rootView = inflater.inflate(R.layout.notesandarticle_content, container, false);
            TextView view = (TextView) rootView.findViewById(R.id.downloadfile);
            TextView heading = (TextView) rootView.findViewById(R.id.heading);
            face = Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Bold.ttf");
            heading.setTypeface(face);
            heading.setText(getArguments().getString("heading"));
            TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            face = Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Regular.ttf");
            myMsg.setTypeface(face);
            myMsg.setText(getArguments().getString("description"));
            // The second setText replaces the plain text with the HTML-parsed version, so tags in
            // the description show as formatting and links.
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            // Make it HTML aware
            myMsg.setClickable(true);
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());
            TextView pdf = (TextView) rootView.findViewById(R.id.viewpdf);
            face = Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Regular.ttf");
            pdf.setTypeface(face);
            pdf.setText("");
            // The label and colours appear only when the entry has a file name; with an empty name
            // the view keeps empty text.
            if (getArguments().getString("image").length() > 0) {
                pdf.setText("Download File");
                pdf.setBackgroundColor(Color.parseColor("#1d1241"));
                pdf.setTextColor(Color.parseColor("#ffffff"));
            }
            // Make it HTML aware
            pdf.setClickable(true);
            pdf.setMovementMethod(LinkMovementMethod.getInstance());

            System.out.println(getArguments().getString("image"));
            pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file address uses the images/content_images folder rather than the
                    // request base path, plus the stored name, and is opened by whatever app
                    // handles ACTION_VIEW for it.
                    String URL = "https://app-server.example/ptspdesk/".concat("images/content_images/").concat(getArguments().getString("image"));
                    System.out.println(URL);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
                }

            });

            return rootView;

        }

    }
}
