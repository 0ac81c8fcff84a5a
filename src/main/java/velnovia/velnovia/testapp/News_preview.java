/*
 * Shows a swipeable pager of news items read from a JSON string cached in the "sq_user"
 * preferences, opening at the item whose id matches the cached "id_item". onCreate loads the
 * cached bookmark list, starts a background refresh of bookmarks for the "current_affairs" page,
 * and parses the news into parallel lists through getDataInArray. SectionsPagerAdapter turns each
 * index of those lists into a PlaceholderFragment. The selected index, kept in current_page,
 * decides the bookmark icon in the options menu and which id PostDataAsyncTask sends to the
 * server. The bottom navigation and the back button open other activities and finish this one.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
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

public class News_preview extends AppCompatActivity implements IConstants, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private static final String TAG = "";
    private  FragmentPagerAdapter adapter;
    private ImageView btnImagePrevious,btnImageNext;
    private ViewPager viewPage;
    private ProgressDialog pDialog;
    TextView heading;
    TextView dec;
    private Bitmap bitmap;
    private ImageView img;
    private ArrayList<Integer> itemData;
    private boolean swipeEnabled;
    /**
     * position_item starts at Integer.MAX_VALUE, which getItem treats as "news not parsed yet";
     * afterwards it holds the index of the item matching id_item. current_page is the index into
     * id1 that the bookmark menu and request act on.
     */
    private int posi = 0,position_item=Integer.MAX_VALUE,current_page = 0;
    /**
     * Parallel lists rebuilt by getDataInArray: the same index in each list describes the same
     * news item, so they must always be appended together.
     */
    private List<String> news_heading ,news_description ,news_date, news_image,source,source_link,id1;
    /**
     * Ids of bookmarked items. It is replaced wholesale by getDataInArrayBookmark and toggled one
     * id at a time by the bookmark menu item.
     */
    private List<String> bookmark_ids = new ArrayList<String>();
    /**
     * Set once the user taps the bookmark item, so a bookmark fetch that finishes later cannot
     * overwrite the locally toggled list.
     */
    private boolean bookmark_tapped;
    /**
     * page is the category name sent as the last URL segment of both bookmark requests.
     */
    private String jsonStr = null,id_item = null,page = null,bookmark_str=null;
    TextView date;
    /**
     * totalPage is the number of entries in the news "data" array; it stays 0 until a parse
     * completes, which makes getCount report no pages.
     */
    private int totalPage,page_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Everything the screen shows comes from values cached by earlier screens; the "0" default
        // is not a JSON object, so missing news makes getDataInArray fail and show its toast.
        SharedPreferences prefs = getSharedPreferences("sq_user",MODE_PRIVATE);
        jsonStr = prefs.getString("jsonStrNews", "0");
        id_item = prefs.getString("id_item", "0");
        page = "current_affairs";
        bookmark_str = prefs.getString("Bookmark_current_affairs", "");
        // The server fetch runs in the background; meanwhile the cached copy parsed below gives
        // the menu a bookmark state at once, and onPostExecute later replaces it with fresh data.
        new BookmarkNewsAlertDataAsyncTask().execute("current_affairs");
        SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor1.putString("page", "current_affairs");
        editor1.commit();
        getDataInArrayBookmark(bookmark_str);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPage = (ViewPager) findViewById(R.id.container);
        // Keeps one page on each side of the current one alive, so neighbouring fragments are
        // built ahead of a swipe.
        viewPage.setOffscreenPageLimit(1);
        viewPage.setAdapter(mSectionsPagerAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

                // Flushes pending fragment transactions synchronously before the selected position
                // is recorded.
                getSupportFragmentManager().executePendingTransactions();
                System.out.println("Position = " + position);
                posi = position;
                current_page = position;
                // getCount reports Integer.MAX_VALUE, so the user can swipe past the last item;
                // the index is clamped the same way getItem clamps it. For example, with totalPage
                // 5 and position 7, current_page becomes 4.
                if(position>=totalPage)
                {
                    current_page = totalPage-1;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                getSupportFragmentManager().executePendingTransactions();
            }
        });
        // Parses the news and finds the starting index. If no id matches, or parsing fails,
        // position_item keeps Integer.MAX_VALUE, and getItem will try parsing again.
        position_item = getDataInArray(jsonStr, id_item);
        // The adapter was attached while totalPage was still 0, so getCount returned 0; this makes
        // the pager query the new count before jumping to the item.
        mSectionsPagerAdapter.notifyDataSetChanged();
        viewPage.setCurrentItem(position_item, false);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Resizes each bottom navigation icon to 18 dp converted to pixels; on a screen with
        // density 2.0 that is 36 px.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set this to whatever size you want in dp
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }


        // Every tab starts its activity and finishes this one, so this screen does not stay on the
        // back stack.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(News_preview.this,Wall.class);
                        startActivity(i);
                        finish();
                        break;

                    case R.id.navigation_dashboard:
                        Intent j = new Intent(News_preview.this,Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(News_preview.this,Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(News_preview.this,KD_Info.class);
                        startActivity(k);
                        finish();
                        break;

                }
                return true;
            }
        });
    }
    /**
     * The activity's own page-change callbacks are empty; the listener attached in onCreate is the
     * one that tracks selection.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onClick(View v) {
    }
    /**
     * Expects an object whose "bookmark" array holds objects with an "id" field, and copies those
     * ids into bookmark_ids. The list is replaced only after the array is found, so a string
     * without "bookmark" leaves the previous ids in place. A failing element leaves the new list
     * partly filled. Any JSONException shows a styled toast on the UI thread.
     */
    public void getDataInArrayBookmark(String jsonStr) {
        System.out.println("START getDataInArray" + jsonStr);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            News_preview.this.bookmark_ids = new ArrayList<String>();

            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                News_preview.this.bookmark_ids.add(c.getString("id"));

            }
        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast is restyled with a custom background and 12 sp white text; show is
                    // called before and after the text styling.
                    Toast toast = Toast.makeText(News_preview.this, getString(R.string.json_parsing_error) + e.getMessage(),Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
            });
        }
    }
    /**
     * Rebuilds all parallel lists from the "data" array and returns the index of the entry whose
     * id equals id_item. When several entries match, the last one wins. When none match, the
     * previous position_item is returned unchanged. totalPage is updated only after every entry
     * has been read, so a JSONException or ParseException partway through leaves the lists partly
     * filled and totalPage at its old value.
     */
    public Integer getDataInArray(String jsonStr,String id_item) {
        System.out.println("START getDataInArray");
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray contacts = jsonObj.getJSONArray("data");
            news_heading = new ArrayList<String>();
            news_description = new ArrayList<String>();
            news_date = new ArrayList<String>();
            news_image = new ArrayList<String>();
            source = new ArrayList<String>();
            source_link = new ArrayList<String>();
            id1 = new ArrayList<String>();
            for (int i = 0; i < contacts.length(); i++) {

                JSONObject c = contacts.getJSONObject(i);
                // Both branches append the same fields; only the matching branch also records its
                // index in position_item.
                if(c.getString("id").equals(id_item))
                {
                    // Only the first ten characters of created_date, the yyyy-MM-dd part, are
                    // parsed. The stored text is the weekday name, a comma, then day, abbreviated
                    // month and year, all in the device's default locale.
                    String dt1=c.getString("created_date").substring(0,Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat newFor=new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate=spf.parse(dt1);
                    Date newDate1=spf.parse(dt1);
                    spf= new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat format = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = format.format(newDate1);
                    dt1 = spf.format(newDate);
                    news_date.add(dayOfTheWeek+", "+dt1);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    source.add(c.getString("source"));
                    source_link.add(c.getString("source_link"));
                    // The feed gives only an image file name; the full URL is built by prefixing
                    // the server's content image path, and Picasso loads that URL in the fragment.
                    news_image.add("https://newsportal.example/ptspdesk/".concat("images/content_images/").concat(c.getString("image")));
                    id1.add(c.getString("id"));
                    position_item=i;
                }
                else
                {
                    String dt1=c.getString("created_date").substring(0,Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat newFor=new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate=spf.parse(dt1);
                    Date newDate1=spf.parse(dt1);
                    spf= new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat format = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = format.format(newDate1);
                    dt1 = spf.format(newDate);
                    news_date.add(dayOfTheWeek+", "+dt1);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    source.add(c.getString("source"));
                    source_link.add(c.getString("source_link"));
                    news_image.add("https://newsportal.example/ptspdesk/".concat("images/content_images/").concat(c.getString("image")));
                    id1.add(c.getString("id"));
                }
            }
            totalPage = contacts.length();
        }
        catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(News_preview.this, getString(R.string.json_parsing_error) + e.getMessage(),Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();

                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return position_item;
    }

    /**
     * Downloads an image file name from the content image path and decodes it into a Bitmap. It
     * returns null on an IOException. It first replaces the calling thread's StrictMode policy
     * with one that permits everything, so a network call on the main thread is not flagged.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Log.e("src",src);
            URL url = new URL("https://newsportal.example/ptspdesk/".concat("images/content_images/").concat(src));
            Log.e("url",url.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
            return null;
        }
    }
    /**
     * Overridden with an empty body, so any call to setSupportActionBar installs nothing.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(position_item<totalPage) {
            if (News_preview.this.bookmark_ids.contains(id1.get(current_page))) {
                getMenuInflater().inflate(R.menu.bookmark1, menu);
            } else {
                getMenuInflater().inflate(R.menu.bookmark, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = true;

        switch (id) {
            case R.id.menu_item:

                // The request reads current_page in the background and the server decides whether
                // to save or delete. The icon and bookmark_ids are toggled locally right away,
                // without waiting for the reply.
                new PostDataAsyncTask().execute();
                // Blocks the pending bookmark refresh from replacing this local change when it
                // completes.
                bookmark_tapped = true;
                if (News_preview.this.bookmark_ids.contains(id1.get(current_page))) {

                    item.setIcon(R.drawable.bookmark);
                    News_preview.this.bookmark_ids.remove(id1.get(current_page));
                } else {
                    item.setIcon(R.drawable.bookmark_done);
                    News_preview.this.bookmark_ids.add(id1.get(current_page));
                }
                break;
            default: result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "ARG_SECTION_NUMBER";
        Typeface face;
        public PlaceholderFragment() {

        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static News_preview.PlaceholderFragment newInstance(int sectionNumber, String news_date, String news_heading, String news_description,String news_image,String src,String src_link) {
            News_preview.PlaceholderFragment fragment = new News_preview.PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("date1",news_date);
            args.putString("image",news_image);
            args.putString("heading", news_heading);
            args.putString("description", news_description);
            args.putString("source", src);
            args.putString("source_link", src_link);
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Lets the fragment take part in the activity's options menu, which holds the bookmark
            // item.
            setHasOptionsMenu(true);
            System.out.println("START onCreateView");
            View rootView = inflater.inflate(R.layout.news_content, container, false);
           ImageView img =(ImageView) rootView.findViewById(R.id.img);

            // Picasso fetches and sets the image asynchronously, so the view is returned without
            // waiting for the download.
            Picasso.with(getContext()).load(getArguments().getString("image")).into(img);
            TextView date = (TextView) rootView.findViewById(R.id.date);
            face = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
            date.setTypeface(face);
            date.setText(getArguments().getString("date1"));
            TextView heading = (TextView) rootView.findViewById(R.id.heading);
            face = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Bold.ttf");
            heading.setTypeface(face);
            heading.setText(getArguments().getString("heading"));
            // The plain text set just before is replaced by the HTML-rendered heading;
            // LinkMovementMethod makes links inside it clickable.
            heading.setText(Html.fromHtml(getArguments().getString("heading")));
            heading.setClickable(true);
            heading.setMovementMethod(LinkMovementMethod.getInstance());
            TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            face = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
            myMsg.setTypeface(face);
            myMsg.setText(getArguments().getString("description"));
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            myMsg.setClickable(true);
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());
            TextView link = (TextView) rootView.findViewById(R.id.link);
            face = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
            link.setTypeface(face);
            link.setText(getArguments().getString("source"));
            // Tapping the source name opens the item's source_link in whatever app handles
            // ACTION_VIEW for that URI.
            link.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("source_link")));
                    startActivity(browserIntent);
                }
            });


            return rootView;
        }
    }
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private Runnable mRunnable;
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        private Handler layoutHandler = new Handler();


        /**
         * If the news has not been parsed yet (position_item still Integer.MAX_VALUE) and jsonStr
         * is set, this parses it and moves the pager to the matching item. The position is then
         * clamped to the last index; with totalPage 3, position 10 shows item 2.
         */
        @Override
        public Fragment getItem(int position) {
            if(jsonStr!=null)
            {
                if(position_item==Integer.MAX_VALUE)
                {
                    position_item=getDataInArray(jsonStr,id_item);
                    viewPage.setCurrentItem(position_item,false);

                }
            }

            if(position>=totalPage)
            position = totalPage-1;
            System.out.println("position = "+position);
            String news_date1 = news_date.get(position);
            String news_heading1 = news_heading.get(position);
            String news_image1 = news_image.get(position);
            String news_description1 = news_description.get(position);
            String src = source.get(position);
            String src_link = source_link.get(position);

            return PlaceholderFragment.newInstance(position,news_date1 , news_heading1, news_description1,news_image1,src,src_link);
        }

        @Override
        public int getCount() {
            // Any non-empty feed is reported as Integer.MAX_VALUE pages so swiping never hits an
            // end; an empty or unparsed feed gives 0, so getItem is never asked for a page.
            return totalPage == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 to 2 have titles; every other position gets null.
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
    public void ShowMessage(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Set by the first back press and cleared by a handler 2000 ms later; a back press while it is
     * set goes to the default behaviour.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {

        // The first press shows the exit toast, opens Wall with FLAG_ACTIVITY_CLEAR_TOP, and
        // finishes this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }
        else {
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(this, Wall.class);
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
     * Sends the set_bookmark request for the item at current_page and reports the server's answer
     * as a toast.
     */
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... arg0) {
            // The uid and connection key saved in "sq_user" become path segments of the request
            // URL, followed by the item id and the page name.
            SharedPreferences prefs = getSharedPreferences("sq_user",MODE_PRIVATE);
            String suid=prefs.getString("uid",null);
            prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
            prefs1.getString("category", "0");
            // Creates a new Volley request queue and stops it at once; the request itself goes
            // through HttpHandler.
            Volley.newRequestQueue(News_preview.this).stop();
            String url;
            url="https://newsportal.example/ptspdesk/android/".concat("bookmark/set_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(id1.get(current_page)).concat("/").concat(page);
            System.out.println("1234356 = " +current_page);
            System.out.println("id = " +news_heading.get(current_page));
            System.out.println("position = " +news_heading.get(position_item));
            // Making a request to url and getting response
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            // The raw reply is cached under "jsonStr" in "sq_user".
            editor.putString("jsonStr", jsonStr);
            editor.commit();
            String result = jsonStr ;
            return result;
        }
        public void ShowMessage(String msg){
            Toast.makeText(News_preview.this, msg, Toast.LENGTH_LONG).show();
        }
        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            System.out.print("result = "+jsonStr);
            if (jsonStr != null) {
                System.out.print("result1234 = "+jsonStr);
                // The trimmed reply "1" means the bookmark was saved and "0" means it was deleted;
                // any other reply, or null, shows nothing.
                if(jsonStr.trim().equals("1")){
                    Toast toast = Toast.makeText(News_preview.this, R.string.toast_booksave, Toast.LENGTH_SHORT);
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
                    Toast toast = Toast.makeText(News_preview.this, R.string.toast_bookdelete, Toast.LENGTH_SHORT);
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
     * Fetches the user's bookmarks for the page name given as the first parameter and caches the
     * reply under "Bookmark_" plus that name. This is the key onCreate reads as the cached copy
     * the next time the screen opens.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            page = params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user",MODE_PRIVATE);
            String suid=prefs.getString("uid",null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
            prefs1.getString("category", "0");
            Volley.newRequestQueue(News_preview.this).stop();
            String url;
            // The URL has the same key and uid segments as set_bookmark, with a fixed "0" in place
            // of an item id.
            url="https://newsportal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/0").concat("/").concat(page);
            System.out.println("1234356 = " +page);
            System.out.println("id = " +category_id);
            // Making a request to url and getting response
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            String val= "Bookmark_"+page;
            editor.putString(val, jsonStr);
            editor.commit();
            String result = jsonStr ;
            return result;
        }
        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // The fresh list is applied only when the user has not tapped the bookmark item in the
            // meantime. invalidateOptionsMenu rebuilds the menu, so onCreateOptionsMenu picks the
            // icon from the new ids.
            if (jsonStr != null && !bookmark_tapped) {
                getDataInArrayBookmark(jsonStr);
                invalidateOptionsMenu();
            }
        }
    }

}
