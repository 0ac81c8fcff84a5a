/*
 * Shows bookmarked quotes as swipeable pages and lets the user toggle the bookmark on the page in
 * view. onCreate reads a JSON bookmark list and a selected id from the "sq_user" preferences and
 * parses the list into parallel lists of date, heading, description, image and id. It then opens
 * the ViewPager at the index whose id matches the selected one. SectionsPagerAdapter builds a
 * PlaceholderFragment for each page from those lists, while the page-change callback keeps posi
 * and position_item on the shown entry. The options menu picks its icon from bookmark_ids, and
 * tapping it runs PostDataAsyncTask, which sends the entry's id in a request and toasts the reply.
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

public class Quote_Preview extends AppCompatActivity implements
        IConstants, View.OnClickListener, ViewPager.OnPageChangeListener {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private android.support.v4.app.FragmentPagerAdapter adapter;
    private ViewPager mViewPager;
    private boolean swipeEnabled;
    private ViewPager viewPage;
    /**
     * Index used by the bookmark toggle and the background request. The page listener sets it,
     * clamped to totalPage - 1 so lookups in id1 stay inside the parsed entries.
     */
    private int posi = 0;
    /**
     * Integer.MAX_VALUE is the "not yet positioned" value. While it holds, getItem reparses the
     * JSON, and a matching id in getDataInArray replaces it with that entry's index.
     */
    private int position_item = Integer.MAX_VALUE;
    private ArrayList<Integer> itemData;
    /**
     * Length of the most recently parsed "bookmark" array. It is the upper bound for the index
     * clamps in getItem and the page listener, and for the check in onCreateOptionsMenu.
     */
    private int totalPage;
    private Bitmap bitmap;
    private ImageView img, btnImagePrevious, btnImageNext;
    private String jsonStr = null;
    /**
     * The news_* lists and id1 are parallel, so one index gives one entry; getDataInArray fills
     * them. bookmark_ids is filled separately by getDataInArrayBookmark and is changed by the menu
     * toggle.
     */
    private List<String> news_date, news_heading, news_description, news_image, bookmark_ids, id1;
    /**
     * id_item is the entry to open first; page is read from preferences and becomes the last path
     * segment of the bookmark request.
     */
    private String id_item = null, page = null;
    private int page_num;
    private static final String TAG = "";
    TextView mTextView, heading, dec, date;
    private String bookmark_str = null;
    /**
     * Set on the first back press and cleared again by a delayed runnable in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.errormsg);

        // jsonStr and bookmark_str read the same key, and "0" is the default when nothing is
        // stored.
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        jsonStr = prefs.getString("Bookmark_quote_of_the_day", "0");
        id_item = prefs.getString("id_item", "0");
        page = prefs.getString("page", "0");
        bookmark_str = prefs.getString("Bookmark_quote_of_the_day", "0");
        // With no stored list the screen shows only the error text; the pager, the parsed lists
        // and bookmark_ids are never set up.
        if (bookmark_str.trim().equals("0")) {
            mTextView.setText("Sorry No Bookmark");
        } else {
            // bookmark_ids has to exist before the options menu or the toggle reads it, so it is
            // parsed before the pager is built.
            getDataInArrayBookmark(bookmark_str);
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            viewPage = (ViewPager) findViewById(R.id.container);
            viewPage.setOffscreenPageLimit(1);
            viewPage.setAdapter(mSectionsPagerAdapter);
            viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // posi is clamped but position_item is not. For example, with totalPage 3 and
                    // position 5, posi becomes 2 and position_item stays 5, so onCreateOptionsMenu
                    // then skips inflating a menu.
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
            // getDataInArray rebuilds the lists and returns the index of the entry whose id equals
            // id_item. If the third entry matches, the pager jumps to 2; with no match,
            // position_item comes back unchanged.
            viewPage.setCurrentItem(getDataInArray(jsonStr, id_item));
        }

        /*navigation*/
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // A null tint list makes the bottom bar draw each icon in its own colours instead of a
        // tint.
        navigation.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        ViewGroup.LayoutParams params;
        // Resizes every item's icon to 18 dp, converted to pixels for the screen; at a density of
        // 2.0 that is 36 px. The cast truncates any fraction.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            params = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int height =  18;
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, displayMetrics);
            int width =  18;
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics);
            iconView.setLayoutParams(params);
        }
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


                        // Each destination starts its activity and finishes this one, so this
                        // screen is not left behind on the back stack.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Quote_Preview.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Quote_Preview.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(Quote_Preview.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Quote_Preview.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;
                        }
                        // Returning true shows the tapped item as selected.
                        return true;
                    }
                });


    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        position_item = position;


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Each entry's created_date is cut to its first ten characters, parsed as yyyy-MM-dd and
     * reformatted as the weekday name, a comma, then day, short month name and year. Both branches
     * store the same fields. The matching branch also records the index, so when several ids
     * match, the last one wins. Every call starts fresh lists, so calling it again does not
     * duplicate entries.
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
            id1 = new ArrayList<String>();
            totalPage = contacts.length();
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                if (c.getString("id").equals(id_item)) {
                    // Math.min keeps substring from throwing on values shorter than ten
                    // characters. Such a value can still fail to parse and end in the
                    // ParseException handler, which stops the loop at that entry.
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString(
                            "created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf.parse(dt1);
                    spf = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf1 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf1.format(newDate1);
                    String date = spf.format(newDate);
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    id1.add(c.getString("id"));
                    /*set default page*/
                    position_item = i;
                } else {
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString(
                            "created_date").length(), 10));
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf.parse(dt1);
                    spf = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spf1 = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spf1.format(newDate1);
                    String date = spf.format(newDate);
                    news_date.add(dayOfTheWeek + ", " + date);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    id1.add(c.getString("id"));
                }
            }
        } catch (final JSONException e) {
            // runOnUiThread lets the toast be shown whichever thread did the parsing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The index is returned whether parsing succeeded or not, so a failure yields the earlier
        // value of position_item.
        return position_item;
    }


    /**
     * Collects only the ids of the stored bookmark array into a new list; membership in it decides
     * the menu icon and the direction of the toggle.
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
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /*DISPlAY IMAGE FROM URL*/
    public static class URLDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    public static class PlaceholderFragment extends Fragment {
        Typeface face;

        public PlaceholderFragment() {
        }


        /**
         * The parameter names do not match the keys they are stored under: item_name goes to
         * "date1", strTitle to "heading", Price to "description" and Mdp to "image". getItem
         * passes date, heading, description and image in that order.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String item_name, String strTitle,
                                                      String Price, String Mdp) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("date1", item_name);
            args.putString("image", Mdp);
            args.putString("heading", strTitle);
            args.putString("description", Price);
            args.putInt("ARG_SECTION_NUMBER", sectionNumber);
            fragment.setArguments(args);

            return fragment;

        }

        /**
         * All text comes from the arguments bundle, which the fragment framework keeps when the
         * fragment is recreated.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Lets the fragment take part in the activity's options menu.
            setHasOptionsMenu(true);
            System.out.println("START onCreateView");

            View rootView = inflater.inflate(R.layout.content, container, false);
            TextView date = (TextView) rootView.findViewById(R.id.date);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
            date.setTypeface(face);
            date.setText(getArguments().getString("date1"));
            TextView heading = (TextView) rootView.findViewById(R.id.heading);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);
            heading.setText(getArguments().getString("heading"));
            TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            myMsg.setText(getArguments().getString("description"));
            // The HTML-rendered text replaces the plain text set just above, and
            // LinkMovementMethod makes links in it respond to taps.
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            myMsg.setClickable(true);
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());

            return rootView;
        }

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private Handler layoutHandler = new Handler();
        private Runnable mRunnable;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // On the first call while position_item still holds the sentinel, the JSON is parsed
            // again. The requested position is then replaced by the matched index and the pager is
            // moved there.
            if (jsonStr != null && position_item == Integer.MAX_VALUE) {
                position_item = getDataInArray(jsonStr, id_item);
                position = position_item;
                viewPage.setCurrentItem(position_item);
            }


            // Positions past the parsed entries show the last entry; with totalPage 4, position 10
            // becomes 3.
            if (position >= totalPage) {
                position = totalPage - 1;
            }
            String news_date1 = news_date.get(position);
            String news_heading1 = news_heading.get(position);
            String news_image1 = news_image.get(position);
            String news_description1 = news_description.get(position);
            return PlaceholderFragment.newInstance(position, news_date1, news_heading1, news_description1, news_image1);
        }

        @Override
        public int getCount() {
            // The pager is told it has Integer.MAX_VALUE pages, so swiping can go beyond the
            // parsed entries and the clamp above decides what those pages show.
            return Integer.MAX_VALUE;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only the first three positions have titles; every other position gets null.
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
     * Sets a permit-all StrictMode policy on the calling thread, so the blocking network read is
     * not stopped even on the main thread, and that policy stays in force for the thread
     * afterwards. src is appended to a fixed base address and the response is decoded as a bitmap.
     * The result is null on an IOException, or whenever BitmapFactory cannot decode the stream.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.
                    ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            Log.e("src", src);
            URL url = new URL("https://api.example/ptspdesk/android/".concat(src));

            Log.e("url", url.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
            return null;
        }
    }


    /**
     * This method has the same signature as the AppCompatActivity method, so it replaces it, and
     * any call here does nothing.
     */
    public void setSupportActionBar(Toolbar toolbar) {

    }


    /**
     * position_item is compared with totalPage first, so the id1 lookup stays in range. With the
     * sentinel or any index past the end, no menu is inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (position_item < totalPage) {
            // bookmark1 is used when the shown entry is already bookmarked and bookmark when it is
            // not.
            if (bookmark_ids.contains(id1.get(position_item))) {
                getMenuInflater().inflate(R.menu.bookmark1, menu);
            } else {
                getMenuInflater().inflate(R.menu.bookmark, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case R.id.menu_item:
                // The request starts before the local toggle, and doInBackground reads
                // id1.get(posi) when it runs. The icon and bookmark_ids change at once, without
                // waiting for the server's reply.
                new PostDataAsyncTask().execute();
                // For example, if the shown id is already in bookmark_ids, the icon changes to
                // bookmark and the id is removed; otherwise the icon changes to bookmark_done and
                // the id is added.
                if (bookmark_ids.contains(id1.get(posi))) {
                    /*DO DE BOOKMARK*/
                    item.setIcon(R.drawable.bookmark);
                    bookmark_ids.remove(id1.get(posi));
                } else {
                    item.setIcon(R.drawable.bookmark_done);
                    bookmark_ids.add(id1.get(posi));
                    /*DO BOOKMARK*/
                }
                flag = true;
                break;
            default:
                // Items other than the bookmark toggle go to the default handling.
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    public void ShowMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Each value is null when its key was never stored.
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences pref = getSharedPreferences("categry", MODE_PRIVATE);
            pref.getString("category", "0");
            Volley.newRequestQueue(Quote_Preview.this).stop();
            // The path segments, in order, are connection_key, uid, the id of the entry at posi,
            // and page.
            String  URL_CATEGORIES = "https://api.example/ptspdesk/android/".concat("Bookmark/set_bookmark/")
                    .concat(connection_key).concat("/").concat(suid).concat("/")
                    .concat(id1.get(posi)).concat("/").concat(page);

            System.out.println("id = " + category_id);

            HttpHandler sh = new HttpHandler();
            // The raw response is stored under "jsonStr" in "sq_user". commit writes it
            // synchronously on this background thread before the result goes to onPostExecute.
            String jsonStr = sh.makeServiceCall(URL_CATEGORIES);
            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs1.edit();
            editor.putString("jsonStr", jsonStr);
            editor.commit();
            return jsonStr;

        }

        public void ShowMessage(String msg) {
            Toast.makeText(Quote_Preview.this, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(String jsonStr){
            super.onPostExecute(jsonStr);
            System.out.print("result = " + jsonStr);
            // After trimming, a reply of "1" shows the saved toast and "0" the deleted toast; a
            // null reply or any other reply shows nothing.
            if (jsonStr != null) {
                System.out.print("result1234 = " + jsonStr);
                if(jsonStr.trim().equals("1")){
                    Toast toast = Toast.makeText(Quote_Preview.this, R.string.toast_booksave, Toast.LENGTH_SHORT);
                    // The toast's default view is cast to a LinearLayout so its first child, the
                    // text, can be restyled over the custom background.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
                if(jsonStr.trim().equals("0")){
                    Toast toast = Toast.makeText(Quote_Preview.this, R.string.toast_bookdelete, Toast.LENGTH_SHORT);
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

    @Override
    public void onBackPressed() {
        // The first press shows the exit toast, sets the flag, opens Bookmark_Quote and finishes
        // this activity. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
        // Bookmark_Quote in the task. Only a press while the flag is still set falls through to
        // the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View toastView = toast.getView();
            toastView.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();


            Intent myIntent;
            myIntent = new Intent(this, Bookmark_Quote.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(myIntent);
            finish();
            // The flag is cleared 2000 ms after the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

}
