/*
 * Shows job notification records one per page in a swipeable pager and lets the user bookmark the
 * shown record. onCreate reads the cached job list and target id from the "sq_user" preferences
 * and parses them into parallel lists via getDataInArray. It then opens the pager at the matching
 * record, and SectionsPagerAdapter builds a PlaceholderFragment from those lists for each page.
 * Bookmarked ids start from a cached reply and are refreshed by BookmarkNewsAlertDataAsyncTask;
 * the options menu icon shows whether the current id is among them. Tapping that icon sends a
 * request through PostDataAsyncTask and flips the local set at once, while the bottom bar and the
 * back key lead to other screens.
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state: jsonStr holds the cached job list, the parallel lists hold one entry per record in
 * the same order, totalPage is their length, and posi and position_item track the shown page; the
 * inner async tasks and the adapter read these fields directly.
 */
public class Job_preview  extends AppCompatActivity implements IConstants,View.OnClickListener, ViewPager.OnPageChangeListener  {

    private static final String TAG = "";
    private boolean swipeEnabled;
    ArrayList city_id;
    TextView mTextView;
    String city_data;
    ArrayList name;
    ArrayList pdf_url ;
    ArrayList pdf_name ;
    String pdf_data;
    /**
     * Record ids, kept in step with news_heading, news_description, news_image, pdf and joblink:
     * index i in each list belongs to the same record.
     */
    private List<String> id1;
    /**
     * Ids the user has bookmarked; replaced wholesale by getDataInArrayBookmark and edited in
     * place when the bookmark menu item is tapped.
     */
    private List<String> bookmark_ids;
    /**
     * Set on the first bookmark tap; from then on a late reply from BookmarkNewsAlertDataAsyncTask
     * no longer replaces the locally edited bookmark_ids.
     */
    private boolean bookmark_tapped;
    private List<String> news_heading,news_description,news_image,pdf,joblink;
private ImageView img;
    /**
     * Index used for bookmark actions, clamped to the last record so it stays inside the lists
     * once they are filled.
     */
    private int posi=0;
    private Bitmap bitmap;
    private ProgressDialog pDialog;
    private String jsonStr;
    private static final int PERMISSION_REQUEST_CODE = 14;
    /**
     * Raw pager index; Integer.MAX_VALUE is a sentinel meaning the target record has not been
     * located yet, which SectionsPagerAdapter.getItem checks for.
     */
    private int position_item=Integer.MAX_VALUE;
    /**
     * Number of records parsed from the "data" array; 0 makes the adapter report no pages.
     */
    private int totalPage;
    private int page_num;
    private String id_item= null;
    /**
     * Category segment that PostDataAsyncTask appends to its request URL.
     */
    private String page=null;
    private String bookmark_str=null;
    private ArrayList<Integer> itemData;
    TextView heading,dec,date;
    private ImageView btnImagePrevious;
    private ImageView btnImageNext;
    String fileName;
    private FragmentPagerAdapter adapter;
    /**
     * Set on the first back press and cleared again 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
private ViewPager viewPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView)findViewById(R.id.errormsg);
        // Cached inputs: the job list JSON, the id of the record to open, and the last bookmark
        // reply for this category; the defaults apply when nothing was stored yet.
        SharedPreferences prefs = getSharedPreferences("sq_user" , MODE_PRIVATE);
        jsonStr = prefs.getString("jsonStrJobData", "0");
        id_item = prefs.getString("id_item",  "0");
        page="job_notification";
        bookmark_str=prefs.getString("Bookmark_job_notification",  "{\"bookmark\":[]}");
        // Refreshes bookmarks in the background; until its reply arrives the cached bookmark_str
        // read above decides the menu icon.
        new BookmarkNewsAlertDataAsyncTask().execute("job_notification");
        // Stores the current category under "page"; commit writes synchronously before returning.
        SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor1.putString("page", "job_notification");
        editor1.commit();

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());



        // An empty cached reply skips pager setup entirely, so viewPage stays null and only the
        // message is shown.
        if(bookmark_str.trim().equals(""))
        {
            mTextView.setText("Sorry No Bookmark");
        }
        else
        {
            getDataInArrayBookmark(bookmark_str);
            // Set up the ViewPager with the sections adapter.
            viewPage = (ViewPager) findViewById(R.id.container);
            // Keeps one page on each side of the shown one alive.
            viewPage.setOffscreenPageLimit(1);
            viewPage.setAdapter(mSectionsPagerAdapter);

            viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Forces queued fragment transactions to run now instead of later on the main
                    // thread.
                    Job_preview.this.getSupportFragmentManager().executePendingTransactions();
                    posi= position;
                    position_item=position;
                    // Example: with 5 records, selecting page 8 sets posi to 4, the last record,
                    // while position_item stays 8, which makes onCreateOptionsMenu inflate no
                    // bookmark icon.
                    if(position>=totalPage) {
                        posi= (totalPage)-1;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                    Job_preview.this.getSupportFragmentManager().executePendingTransactions();
                }
            });
            // Parses the list after the adapter is attached, then jumps without animation to the
            // record whose id matches id_item; notifyDataSetChanged is needed because getCount
            // depends on the totalPage set here.
            position_item = getDataInArray(jsonStr, id_item);
            mSectionsPagerAdapter.notifyDataSetChanged();
            viewPage.setCurrentItem(position_item, false);


        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);


        // A null tint list lets each icon keep its own drawable colours instead of the menu tint.
        bottomNavigationView.setItemIconTintList(null);


        // The bar's first child is its menu view; each item's icon is resized to 18 by 18 dp,
        // converted to pixels for the current screen density.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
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

        // Each destination starts its screen and finishes this one so it is not left on the back
        // stack; any other item id does nothing but is still reported as handled.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(Job_preview.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        Intent j = new Intent(Job_preview.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(Job_preview.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(Job_preview.this, KD_Info.class);
                        startActivity(k);
                        finish();

                        break;
                }
                return true;
            }
        });
    }

    /**
     * Empty; page changes are handled by the anonymous listener registered on the pager in
     * onCreate.
     */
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
     * Expects an object with a "bookmark" array of objects, each carrying an "id"; those ids
     * replace bookmark_ids in array order. If parsing fails before the new list is created, the
     * previous bookmark_ids is kept, and a failure mid-array leaves a partly filled list.
     */
    public void getDataInArrayBookmark(String jsonStr)
    {

        System.out.println("START getDataInArray");

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            JSONArray contacts = jsonObj.getJSONArray("bookmark");

            bookmark_ids = new ArrayList<>();

            for(int i = 0; i < contacts.length(); i++){

                JSONObject c = contacts.getJSONObject(i);


                bookmark_ids.add(c.getString("id"));
            }
        } catch (final JSONException e) {
            // runOnUiThread lets the method be called from any thread; on the main thread the
            // toast runs immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),"Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Rebuilds the parallel lists from the "data" array and sets totalPage to its length. Returns
     * the index of the record whose "id" equals id_item: with duplicates the last one wins, and
     * with no match position_item keeps its previous value, Integer.MAX_VALUE on first use.
     * Example: ids 7, 12, 9 with id_item "12" give totalPage 3 and return 1.
     */
    public Integer getDataInArray(String jsonStr,String id_item)
    {

        System.out.println("START getDataInArray");

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            System.out.print("Jsonstr"+jsonStr);
            JSONArray contacts = jsonObj.getJSONArray("data");
            news_heading = new ArrayList<>();
            news_description = new ArrayList<>();
            joblink = new ArrayList<>();
            news_image= new ArrayList<>();
            pdf= new ArrayList<>();
            id1 = new ArrayList<>();

            totalPage = contacts.length();


            for(int i = 0; i < contacts.length(); i++){

                JSONObject c = contacts.getJSONObject(i);



                // Both branches add the same fields; the matching branch only also records its
                // index. The "image" value feeds both news_image and pdf.
                if(c.getString("id").equals(id_item)){
                    joblink.add(c.getString("job_link"));
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    pdf.add(c.getString("image"));
                    id1.add(c.getString("id"));
                    position_item=i;
                }
                else{
                    joblink.add(c.getString("job_link"));
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    news_image.add(c.getString("image"));
                    pdf.add(c.getString("image"));
                    id1.add(c.getString("id"));
                }
            }
        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),"Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }
        // Reached after a parse error too, after the toast has been posted.
        return position_item;
    }
    /**
     * Downloads and decodes an image whose path is appended to the portal base URL. The permissive
     * thread policy lets the network call run on whatever thread calls this, including the main
     * thread, and stays in effect for that thread afterwards. Returns null when opening or reading
     * throws IOException; BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Log.e("src",src);
            URL url = new URL("https://portal.example/desk/".concat(src));
            Log.e("url",url.toString());
            HttpURLConnection  connection = (HttpURLConnection) url.openConnection();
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
     * Overridden with an empty body, so a toolbar passed here is never installed as the action
     * bar.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {



    }

    /**
     * Picks the filled or the empty bookmark menu by whether the shown record's id is in
     * bookmark_ids. When position_item is past the last record, or still the Integer.MAX_VALUE
     * sentinel, nothing is inflated; true is returned either way.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(position_item<totalPage) {
            if (bookmark_ids.contains(id1.get(position_item))) {

                getMenuInflater().inflate(R.menu.bookmark1, menu);
            } else {
                getMenuInflater().inflate(R.menu.bookmark, menu);
            }
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item:
            // Starts the server request first, then flips the local set and the icon right away
            // without waiting for the reply; PostDataAsyncTask reads posi later, when it runs on
            // its worker thread.
            new PostDataAsyncTask().execute();
            // Stops the pending bookmark fetch from overwriting this local change when it
            // finishes.
            bookmark_tapped = true;
                if(bookmark_ids.contains(id1.get(posi))){
                    item.setIcon(R.drawable.bookmark);
                    bookmark_ids.remove(id1.get(posi));
                }

                else{
                    item.setIcon(R.drawable.bookmark_done);
                    bookmark_ids.add(id1.get(posi));


                }



                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the user's bookmark list for one category and caches it under "Bookmark_" plus that
     * category, which is the key onCreate reads as bookmark_str the next time.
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

            // This field shadows the activity's page; it holds the category passed to execute.
            page=params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user" , MODE_PRIVATE);
            String suid = prefs.getString("uid",  null);
            String category_id = prefs.getString("category_id", null);
            String connection_key= prefs.getString("connection_key",  null);
            SharedPreferences prefs_categry = getSharedPreferences("categry" , MODE_PRIVATE);
            String category = prefs_categry.getString("category", "0");
            // Creates a Volley queue for this activity and stops it at once; the request itself is
            // made through HttpHandler.
            Volley.newRequestQueue(Job_preview.this).stop();
            // Path segments: connection key, user id, a fixed 0, then the category. uid and
            // connection_key must already be stored, because String.concat throws on null.
            String url ="https://portal.example/desk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0").concat("/").concat(page);
            // the connection key is kept out of the log
            System.out.println("1234356 = " + url.replace(connection_key, "***"));
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);



            // Putting a null reply removes the key, so the next onCreate falls back to the empty
            // bookmark default.
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            String val="Bookmark_"+page;
            editor.putString(val, jsonStr);

            editor.commit();

            return jsonStr;





        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. It is skipped once the user has tapped the bookmark item,
            // so the server list does not undo local edits; invalidateOptionsMenu rebuilds the
            // menu so the icon matches the new list.
            if (result != null && !bookmark_tapped) {
                getDataInArrayBookmark(result);
                invalidateOptionsMenu();
            }
        }

    }
    public void ShowMessage(String msg)
    {
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }
    /**
     * Sends the bookmark request for the record at posi and reports the reply with a styled toast:
     * "1" shows the saved message, "0" the deleted message, and any other reply or null shows
     * nothing.
     */
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override

        protected String doInBackground(Void... arg0) {

            //Connects to the web service & returns the response as a String
            SharedPreferences prefs = getSharedPreferences("sq_user" , MODE_PRIVATE);
            String suid = prefs.getString("uid",  null);
            String category_id = prefs.getString("category_id", null);
            String connection_key= prefs.getString("connection_key",  null);
            SharedPreferences prefs_categry = getSharedPreferences("categry" , MODE_PRIVATE);
            String category = prefs_categry.getString("category", "0");
            Volley.newRequestQueue(Job_preview.this).stop();
            // page here is the activity's field, "job_notification", because this task declares no
            // page of its own.
            String url ="https://portal.example/desk/android/".concat("Bookmark/set_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(id1.get(posi)).concat("/").concat(page);
            // the connection key is kept out of the log
            System.out.println("1234356 = " + url.replace(connection_key, "***"));
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            String jsonStr= sh.makeServiceCall(url);

            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            // The raw reply is cached under "jsonStr"; a null reply removes that key.
            editor.putString("jsonStr", jsonStr);
            editor.commit();// Saving string


            return jsonStr;
        }

        public void ShowMessage(String msg)
        {
            Toast.makeText(Job_preview.this,msg,Toast.LENGTH_LONG).show();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.print("result = "+result);
            if( result!=null)
            {
                System.out.print("result1234 = "+result);
                if(result.trim().equals("1"))
                {

                    // Styling takes the first child of the toast's view as its message TextView,
                    // then applies a custom background and 12sp white text.
                    Toast toast=Toast.makeText(Job_preview.this,R.string.toast_booksave, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);

                    toastTV.setTextColor(Color.WHITE);
                    toast.show();

                }

                if(result.trim().equals("0"))
                {


                    Toast toast=Toast.makeText(Job_preview.this,R.string.toast_bookdelete, Toast.LENGTH_SHORT);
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
     * One pager page for a single job record, built only from its argument bundle so the framework
     * can recreate it.
     */
    public static class PlaceholderFragment extends Fragment {
        Typeface face;

        /**
         * news_image and pdff are both stored under "image", and the later put, pdff, is the one
         * kept; getDataInArray fills both from the record's "image" field.
         */
        public static PlaceholderFragment newInstance(String app_url2,int sectionNumber,String joblink,String news_heading,String news_description,String news_image,String pdff,String id_item1) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("job_link", joblink);
            args.putString("image", news_image);
            args.putString("heading",news_heading);
            args.putString("description", news_description);
            args.putString("image",pdff);
            args.putString("app_url",app_url2);
            args.putString("id_item1",id_item1);
            args.putInt("ARG_SECTION_NUMBER", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Lets this fragment take part in the activity's options menu.
            setHasOptionsMenu(true);
            System.out.println("START onCreateView");
            View rootView = inflater.inflate(R.layout.job_content, container, false);
            TextView headerValue = (TextView) rootView.findViewById(R.id.downloadfile);
            TextView clickhere = (TextView) rootView.findViewById(R.id.clickhere);
            TextView view = (TextView) rootView.findViewById(R.id.link);

            face=Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
            clickhere.setTypeface(face);

            // Each action label is styled only when its value is non-empty; an empty link or file
            // name leaves that label unstyled.
            if(getArguments().getString("job_link").length()>0)

            {

                clickhere.setText("Click Here");
                clickhere.setBackgroundColor(Color.parseColor("#1d1241"));
                clickhere.setTextColor(Color.parseColor("#ffffff"));

            }
             if (getArguments().getString("image").length() > 0) {
                headerValue.setText("Download File");
                headerValue.setBackgroundColor(Color.parseColor("#1d1241"));
                headerValue.setTextColor(Color.parseColor("#ffffff"));
            }
            headerValue.setClickable(true);
            headerValue.setMovementMethod(LinkMovementMethod.getInstance());
            System.out.println(getArguments().getString("image"));
            clickhere.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Hands the job link to whichever app handles ACTION_VIEW for that URI.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("job_link")));
                    startActivity(browserIntent);
                }
            });

            TextView heading = (TextView) rootView.findViewById(R.id.heading);

            face=Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Bold.ttf");
            heading.setTypeface(face);
            heading.setText(getArguments().getString("heading"));
            TextView myMsg = (TextView) rootView.findViewById(R.id.description);

            face=Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
            myMsg.setTypeface(face);

            // The description is rendered as HTML, and LinkMovementMethod makes the links inside
            // it tappable.
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            myMsg.setClickable(true);
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());
            TextView pdf = (TextView) rootView.findViewById(R.id.viewpdf);

            face=Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
            pdf.setTypeface(face);

             if(getArguments().getString("image").length()>0)

            {

                pdf.setText("Click Here");
                pdf.setBackgroundColor(Color.parseColor("#1d1241"));
                pdf.setTextColor(Color.parseColor("#ffffff"));

            }
            pdf.setClickable(true);
            pdf.setMovementMethod(LinkMovementMethod.getInstance());
            System.out.println(getArguments().getString("image"));
            headerValue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The file is addressed by its stored "image" name under the portal's
                    // images/content_images/ folder.
                    String  URL="https://portal.example/desk/".concat("images/content_images/").concat(getArguments().getString("image"));
                    System.out.println(URL);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
                }
            });
            return rootView;
        }
    }






    /**
     * Reports an effectively endless page count once data is loaded and maps every index past the
     * last record back to that record.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private Handler layoutHandler;
        private Runnable mRunnable;
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            layoutHandler = new Handler();
        }


        @Override
        public Fragment getItem(int position) {

            // the first call parses the job data and jumps to the selected item
            if(jsonStr!=null&&position_item==Integer.MAX_VALUE) {
                position_item= getDataInArray(jsonStr,id_item);
                position=position_item;
                viewPage.setCurrentItem(position_item);


            }



            // Example: with totalPage 5, position 9 becomes 4, so every page from index 4 onward
            // shows the last record.
            if(position>=totalPage) {
                position= (totalPage)-1;
            }
            String joblink1=joblink.get(position);
            String news_heading1=news_heading.get(position);
            String news_image1=news_image.get(position);
            String news_description1=news_description.get(position);
            String pdff=pdf.get(position);
            String id_item1=id1.get(position);
            return PlaceholderFragment.newInstance("https://portal.example/desk/",position,joblink1,news_heading1,news_description1,news_image1,pdff,id_item1);

        }



        @Override
        public int getCount() {

            // Integer.MAX_VALUE pages once any record exists, with getItem folding the extra
            // indexes onto the last record; with no records the pager is empty and requests no
            // pages.
            return totalPage == 0 ? 0 : Integer.MAX_VALUE;
        }



        @Override
        public CharSequence getPageTitle(int position) {
            // Fixed titles for the first three indexes; every later page gets null.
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
    public void onBackPressed() {
        // A press while the flag is set falls through to the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }
        else {
            // A first press shows a styled exit toast, opens Wall with FLAG_ACTIVITY_CLEAR_TOP so
            // activities above an existing Wall are cleared, finishes this screen, and clears the
            // flag 2000 ms later.
            this.doubleBackToExitPressedOnce = true;
            Toast toast=Toast.makeText(this,R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View toastView = toast.getView();
            toastView.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);

            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(Job_preview.this, Wall.class);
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
}
