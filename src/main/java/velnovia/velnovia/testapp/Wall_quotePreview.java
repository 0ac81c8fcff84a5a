/*
 * Shows a swipeable pager of quote-of-the-day entries, parsed from a JSON feed cached in shared
 * preferences, and opens it at the entry whose id matches the stored id_item. Users can toggle a
 * bookmark on the current entry from the options menu. onCreate reads the cached feed and the
 * bookmark JSON, starts a background fetch that rewrites the stored bookmark list, builds the
 * pager and wires the bottom navigation to other screens. getDataInArray fills five parallel lists
 * (date, heading, description, image, id), which the pager adapter reads by page index, while posi
 * and position_item track the current page for the menu and the bookmark request.
 * PostDataAsyncTask sends the toggle for the id at posi and shows a toast chosen by the server's
 * reply of "1" or "0".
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

public class Wall_quotePreview extends AppCompatActivity implements IConstants,View.OnClickListener, ViewPager.OnPageChangeListener {
private static final String TAG = "";
        private SectionsPagerAdapter mSectionsPagerAdapter;
private ViewPager mViewPager;

private Bitmap bitmap;
private ImageView img;

private FragmentPagerAdapter adapter;
private ImageView btnImagePrevious,btnImageNext;

private int page_num;
private int totalPage;
/**
 * Index of the selected page, clamped to totalPage - 1 by the registered page listener; the
 * bookmark toggle and its request both read the id at this index.
 */
private int posi = 0 ;

private ArrayList<Integer> itemData;

private boolean swipeEnabled;
/**
 * Integer.MAX_VALUE marks that the feed has not been parsed yet; SectionsPagerAdapter.getItem
 * tests for this value before parsing, and onCreateOptionsMenu skips the menu while it is at least
 * totalPage.
 */
private int position_item = Integer.MAX_VALUE;

/**
 * Only bookmark_ids gets an empty list here; the other four lists stay null until getDataInArray
 * assigns them.
 */
private List<String> news_heading,news_description,news_date,news_image,id1,bookmark_ids = new ArrayList<String>();

private String jsonStr = null, id_item = null,page = null,bookmark_str = null;


TextView date, heading,dec,mTextView;

Typeface face;
private ViewPager viewPage;

boolean doubleBackToExitPressedOnce = false;


@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);




        mTextView = (TextView) findViewById(R.id.errormsg);
        SharedPreferences prefs = getSharedPreferences(
        "sq_user", MODE_PRIVATE);
        // Defaults to "0" when no feed is cached, which is not a JSON object, so getDataInArray
        // would report a parsing error toast.
        jsonStr = prefs.getString("jsonStrQuote", "0");
        id_item =  prefs.getString("id_item", "0");
        page = "quote_of_the_day";
        // The default is an object with an empty bookmark array, so a missing entry parses to no
        // bookmarks rather than failing.
        bookmark_str = prefs.getString("Bookmark_quote_of_the_day", "{\"bookmark\":[]}");
        // The task only writes its result back to preferences under the same key read above, so a
        // fresh list takes effect the next time this screen opens, not in this run.
        new BookmarkNewsAlertDataAsyncTask().execute("quote_of_the_day");

        final SharedPreferences prefs1 =
        getSharedPreferences("sq_user",
        MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = prefs1.edit();
        // commit writes synchronously, so the stored page name is in place before anything later
        // in onCreate runs.
        editor1.putString("page", "quote_of_the_day");
        editor1.commit();

        // When the stored bookmark string is exactly "0", only the message is shown and no pager
        // is built.
        if(bookmark_str.trim().equals("0")){
        mTextView.setText("Sorry No Bookmark");
        }
        else {

        // Bookmark ids are parsed before the pager exists so onCreateOptionsMenu can compare the
        // current item's id against them.
        getDataInArrayBookmark(bookmark_str);
        // Create the adapter that returns a fragment for each item.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPage = (ViewPager) findViewById(R.id.container);
        // Keep one page on each side of the current one.
        viewPage.setOffscreenPageLimit(1);
        viewPage.setAdapter(mSectionsPagerAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
@Override
public void onPageScrolled(int i, float v, int i2) {
        }

@Override
public void onPageSelected(int i) {

        // position_item keeps the raw page index while posi is clamped; for example, with
        // totalPage 5, selecting page 7 leaves position_item at 7 and sets posi to 4.
        position_item = i;
                posi = i;
                // ensure positon does not exceed the total pages
                if(posi >= totalPage)
                {
                posi = totalPage - 1;
                }
        }

@Override
public void onPageScrollStateChanged(int i) {

        }
        });
        // Parsing here replaces the MAX_VALUE marker, so getItem skips its own first-call parse;
        // the pager then jumps to the matched entry without animation.
        position_item = getDataInArray(jsonStr, id_item);
        viewPage.setCurrentItem(position_item, false);
        }



        BottomNavigationView bottomNavigationView = (BottomNavigationView)  findViewById(R.id.navigation);
        // Shift mode is turned off and the tint list cleared so every item shows its icon in its
        // own colours.
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++) {
        final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // icon height
        layoutParams.height = (int) TypedValue.
        applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
        // icon width
        layoutParams.width = (int) TypedValue.
        applyDimension(TypedValue.COMPLEX_UNIT_DIP,18, displayMetrics);
        iconView.setLayoutParams(layoutParams);
        }




        bottomNavigationView.setOnNavigationItemSelectedListener(
new BottomNavigationView.OnNavigationItemSelectedListener() {

@Override
public boolean onNavigationItemSelected(@NonNull MenuItem item) {


// Each item opens another screen and finishes this one; returning true marks the tapped item as
// selected.
switch (item.getItemId()) {

case R.id.navigation_dashboard:
        Intent j = new Intent(Wall_quotePreview.this, Grid_Dashboard.class);
                startActivity(j);
                finish();
                break;

case R.id.navigation_home:
        Intent i = new Intent(Wall_quotePreview.this, Wall.class);
                startActivity(i);
                finish();
                break;

case R.id.navigation_notifications1:
        Intent p = new Intent(Wall_quotePreview.this, Bookmark_list_menu.class);
                startActivity(p);
                finish();
                break;

case R.id.navigation_notifications:
        Intent z = new Intent(Wall_quotePreview.this, KD_Info.class);
                startActivity(z);
                finish();

                }
                return true;
                }
                });


                }

@Override
public void onPageScrolled(int i, float v, int i1) {

        }

/**
 * Records the selected page in position_item, without the clamping applied by the listener
 * registered in onCreate.
 */
@Override
public void onPageSelected(int i) {
        position_item = i ;


        }


@Override
public void onClick(View v) {

        }



@Override
public void onPageScrollStateChanged(int i) {

        }


/**
 * Lists are recreated on each call, so repeated parsing does not duplicate entries; every entry is
 * appended in JSON order so index i in all five lists is entry i, and the matching branch differs
 * only by recording position_item = i. With duplicate ids the last match wins, and with no match
 * the existing position_item is returned unchanged, Integer.MAX_VALUE if nothing was selected yet.
 */
public Integer getDataInArray(String s, String id_item){

        System.out.println("START getDataInArray");


        try {
        JSONObject jsonObj = new JSONObject(s);
        // Getting JSON Array node
        JSONArray contacts = jsonObj.getJSONArray("data");
        news_heading = new ArrayList<String>();
        news_description = new ArrayList<String>();
        news_date = new ArrayList<String>();
        news_image= new ArrayList<String>();
        id1= new ArrayList<String>();
        totalPage = contacts.length();

        for (int i = 0; i < contacts.length(); i++) {
        JSONObject c = contacts.getJSONObject(i);
        if(c.getString("id").equals(id_item)){
        // Only the first ten characters of created_date are read as yyyy-MM-dd, and Math.min keeps
        // substring within bounds for shorter values; the date is re-formatted as the full weekday
        // name, a comma, then day, short month and year.
        String dt1 = c.getString("created_date").substring(0,Math.min(c.getString("created_date").length(),10));
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = spf.parse(dt1);
        Date newDate1 = spf1.parse(dt1);
        spf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
        String dayOfTheWeek = spf11.format(newDate1);
        String date = spf.format(newDate);
        news_date.add(dayOfTheWeek+", "+date);
        news_heading.add(c.getString("tittle"));
        news_description.add(c.getString("description"));
        news_image.add(c.getString("image"));
        id1.add(c.getString("id"));
        position_item =i;
        }

        else{
        String dt1 = c.getString("created_date").substring(0,Math.min(c.getString("created_date").length(),10));
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = spf.parse(dt1);
        Date newDate1 = spf1.parse(dt1);
        spf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
        String dayOfTheWeek = spf11.format(newDate1);
        String date = spf.format(newDate);
        news_date.add(dayOfTheWeek+", "+date);
        news_heading.add(c.getString("tittle"));
        news_description.add(c.getString("description"));
        news_image.add(c.getString("image"));
        id1.add(c.getString("id"));
        }
        }
        } catch (final JSONException e) {

        // The toast is posted to the UI thread so the error can be shown wherever the method is
        // called from; lists built before the failure keep what they already held.
        runOnUiThread(new Runnable() {
@Override
public void run() {
        Toast.makeText(getApplicationContext(),
        "Json parsing error: " + e.getMessage(),
        Toast.LENGTH_LONG).show();
        }
        });

        } catch (ParseException e) {
        // A date that cannot be parsed stops the loop here, leaving the lists filled only up to
        // the failing entry while totalPage already holds the full array length.
        e.printStackTrace();
        }

        return position_item;
        }

/**
 * Replaces bookmark_ids with the id of each element in the "bookmark" array; if the string is not
 * valid JSON the existing list is kept and an error toast is shown.
 */
public void getDataInArrayBookmark(String s){

        System.out.println("START getDataInArray");


        try {
        JSONObject jsonObj = new JSONObject(s);
        // Getting JSON Array node
        JSONArray contacts = jsonObj.getJSONArray("bookmark");
        bookmark_ids= new ArrayList<String>();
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
 * permitAll lifts the StrictMode checks for the calling thread so the blocking download below does
 * not throw when run on the main thread. The given path is appended to the server's base path, and
 * the stream is decoded into a Bitmap; an IOException is logged and yields null.
 */
public static Bitmap getBitmapFromURL(String s) {


        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
         StrictMode.setThreadPolicy(policy);
        Log.e("src",s);
         try {
         URL url = new URL("https://app-server.example/ptspdesk/android/"+s);
         Log.e("url",url.toString());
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
 * Draws the wrapped drawable when one is set and nothing otherwise.
 */
public static class URLDrawable extends BitmapDrawable {
    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if(drawable != null) {
            drawable.draw(canvas);
        }
    }
}

/**
 * Overridden with an empty body, so a toolbar passed here is not installed as the action bar.
 */
@Override
public void setSupportActionBar(Toolbar toolbar) {
        }

        /* Inflate the bookmark menu matching the current item's bookmark state */
@Override
public boolean onCreateOptionsMenu(Menu menu) {



        // position_item is Integer.MAX_VALUE before parsing and is not clamped after swiping, so
        // no menu is inflated in those cases; bookmark1 is chosen when the current id is already
        // bookmarked, bookmark otherwise.
        if (position_item < totalPage) {
        if(bookmark_ids.contains(id1.get(position_item))){
        getMenuInflater().inflate(R.menu.bookmark1, menu);
        }
        else{
        getMenuInflater().inflate(R.menu.bookmark, menu);
        }
        }

        return true;
        }

//Toggle the bookmark of the current item.
@Override
public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {

case R.id.menu_item:
        // The request runs in the background and reads posi when it runs, while the icon and
        // bookmark_ids flip locally at once, whatever the server later replies.
        new PostDataAsyncTask()
        .execute();
        if(bookmark_ids.contains(id1.get(posi))){
        item.setIcon(R.drawable.bookmark);
        bookmark_ids.remove(id1.get(posi));
}

else{
        item.setIcon(R.drawable.bookmark_done);
        bookmark_ids.add(id1.get(posi));
        }
        handled = true;
        break;

default:
        // Items other than the bookmark toggle fall back to the default handling.
        handled = super.onOptionsItemSelected(item);
        break;
        }
        return handled;
        }
@Override
public void onBackPressed() {
    // The first press sets the flag, shows a styled toast, opens Wall with FLAG_ACTIVITY_CLEAR_TOP
    // and finishes this screen; the flag is cleared again 2000 ms later, and only a press while it
    // is set uses the default back handling.
    if (doubleBackToExitPressedOnce) {
        super.onBackPressed();

    } else {
        doubleBackToExitPressedOnce = true;
        Toast toast = Toast.makeText(Wall_quotePreview.this, R.string.toast_exit, Toast.LENGTH_SHORT);
        // The casts rely on the toast's default view being a LinearLayout whose first child is the
        // message TextView.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        View toastView = toast.getView();
        toastView.setBackgroundResource(R.drawable.toast_drawable);
        toast.show();
        toastTV.setTextSize(12);
        toastTV.setTextColor(Color.WHITE);
        toast.show();
        Intent myIntent = new Intent(Wall_quotePreview.this, Wall.class);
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

public void ShowMessage(String s) {
    Toast.makeText(this, s, Toast.LENGTH_LONG).show();
}

/**
 * getCount returns Integer.MAX_VALUE, so the pager keeps offering pages past the last entry;
 * getItem clamps those positions to the last entry, so with totalPage 5 a request for position 9
 * shows entry 4.
 */
public  class SectionsPagerAdapter extends FragmentPagerAdapter {

    private Handler layoutHandler = new Handler();
    private Runnable mRunnable;

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);


    }

    @Override
    public Fragment getItem(int position) {

        // getItem is called to instantiate the fragment for the given page.
        // On the first call the data is parsed and the pager jumps to the selected item.

        if (jsonStr != null && position_item == Integer.MAX_VALUE) {

            // Setting position to the matched index makes the first fragment created show the
            // selected entry; if the pager asks for slot 0 and the id matched index 3, slot 0 gets
            // entry 3's data.
            position_item = getDataInArray(jsonStr,id_item);
            position = position_item;
            viewPage.setCurrentItem(position_item);
        }

        // ensure position does not exceed the total pages
        if(position >= totalPage)
        {
            position = totalPage - 1;
        }
        // With an empty data array totalPage is 0, position becomes -1 and these lookups throw
        // IndexOutOfBoundsException.
        String news_date1=news_date.get(position);
        String news_heading1=news_heading.get(position);
        String news_image1=news_image.get(position);
        String news_description1=news_description.get(position);
        // Return a PlaceholderFragment (defined as a static inner class below).
        return PlaceholderFragment.newInstance(position,news_date1,news_heading1,news_description1,news_image1);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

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

     class PostDataAsyncTask extends AsyncTask<Void, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {


            // String.concat throws NullPointerException on a null argument, so a missing uid or
            // connection_key makes the URL building below fail.
            final SharedPreferences prefs = getSharedPreferences(
                    "sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            getSharedPreferences("categry", MODE_PRIVATE).getString("category", "0");

            Volley.newRequestQueue(Wall_quotePreview.this).stop();

            // The request path carries the connection key, the user id, the id of the entry at
            // posi and the page name, in that order.
            String url = "https://app-server.example/ptspdesk/android/".concat("Bookmark/set_bookmark/")
                    .concat(connection_key)
                    .concat("/").concat(suid).concat("/").concat(id1.get(posi)).concat("/").concat(page);
            System.out.println("id = " + news_heading.get(posi));
            System.out.println("position = " + news_heading.get(posi));
            System.out.println("id = " + category_id);


            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);

            SharedPreferences.Editor editor = getSharedPreferences(
                    "sq_user", MODE_PRIVATE)
                    .edit();
            // The raw reply is stored under "jsonStr", a different key from the "jsonStrQuote"
            // feed this screen reads.
            editor.putString("jsonStr", jsonStr);

            editor.commit();


            return jsonStr;
        }

        public void ShowMessage(String s) {
            Toast.makeText(Wall_quotePreview.this, s, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.print("result = "+result);
            // A reply of "1" shows the saved toast and "0" the deleted toast; null or any other
            // reply shows nothing, and the local icon and bookmark_ids stay toggled either way.
            if (result != null) {
                System.out.print("result1234 = " + result);
                if (result.trim().equals("1")) {

                    Toast toast = Toast.makeText(Wall_quotePreview.this, R.string.toast_booksave, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);


                    View toastView = toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
                if (result.trim().equals("0")) {

                    Toast toast = Toast.makeText(Wall_quotePreview.this, R.string.toast_bookdelete, Toast.LENGTH_SHORT);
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
 * A placeholder fragment containing a simple view.
 */
public static class PlaceholderFragment extends Fragment {

    Typeface face;

    /**
     * The strings and the section number go into the arguments bundle, which the fragment manager
     * keeps when it recreates the fragment, and onCreateView reads them back from there.
     */
    public static PlaceholderFragment newInstance(int sectionNumber,String news_date,String news_heading,String news_description,String news_image) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();

        args.putString("date1",news_date);
        args.putString("image",news_image);
        args.putString("heading",news_heading);
        args.putString("description",news_description);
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
        View rootView = inflater.inflate(R.layout.content, container, false);


        final TextView date = (TextView) rootView.findViewById(R.id.date);
        // Each typeface is loaded from an asset font file every time a view is created.
        face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        date.setTypeface(face);
        date.setText(getArguments().getString("date1"));


        final TextView heading = (TextView) rootView.findViewById(R.id.heading);
        face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
        heading.setTypeface(face);
        heading.setText(getArguments().getString("heading"));

        final TextView myMsg = (TextView) rootView.findViewById(R.id.description);
        face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        myMsg.setTypeface(face);
        myMsg.setText(getArguments().getString("description"));
        // The second setText replaces the plain text with the description rendered as HTML, and
        // LinkMovementMethod makes any links in it respond to taps.
        myMsg.setText(Html.fromHtml(getArguments().getString("description")));
        myMsg.setClickable(true);
        myMsg.setMovementMethod(LinkMovementMethod.getInstance());



        return rootView;
    }

}


    /**
     * Fetches the user's bookmarks for the page name passed to execute, using "0" in the item-id
     * slot of the request path, and stores the raw reply in preferences; it returns null, so
     * onPostExecute has no result to act on and bookmark_ids in memory is left as it was.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {

    String page;
    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        page=params[0];


        SharedPreferences prefs = getSharedPreferences("sq_user",
                MODE_PRIVATE);
        String suid = prefs.getString("uid", null);
        String category_id = prefs.getString("category_id", null);
        String connection_key = prefs.getString("connection_key", null);
        getSharedPreferences("categry", MODE_PRIVATE).getString("category", "0");

        Volley.newRequestQueue(Wall_quotePreview.this).stop();


        String url = "https://app-server.example/ptspdesk/android/".concat("Bookmark/get_bookmark/")
                .concat(connection_key)
                .concat("/").concat(suid).concat("/").concat("0").concat("/").concat(page);
        System.out.println("id = " + category_id);


        HttpHandler sh = new HttpHandler();


        String jsonStr = sh.makeServiceCall(url);


        SharedPreferences.Editor editor = getSharedPreferences(
                "sq_user", MODE_PRIVATE)
                .edit();
        // For the page "quote_of_the_day" this gives the key "Bookmark_quote_of_the_day", the same
        // key onCreate reads into bookmark_str.
        String val= "Bookmark_"+page;
        editor.putString(val, jsonStr);

        editor.commit();

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
}
