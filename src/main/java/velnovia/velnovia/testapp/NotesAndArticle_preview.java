/*
 * Shows notes and articles one per page in a swiping pager and lets the user bookmark or
 * unbookmark the shown entry. onCreate reads the cached article JSON, the id to open and the
 * cached bookmark list from the "sq_user" preferences, parses them into parallel lists and opens
 * the pager at the matching entry. One background task refreshes the bookmark list and rebuilds
 * the options menu; another sends a toggle when the bookmark menu item is tapped. The page
 * listener, the adapter and the menu code share posi, position_item and totalPage, and the lists
 * must be filled before the adapter builds a page.
 */
package velnovia.velnovia.testapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.os.Environment;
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

import java.io.File;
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
 * Implements the listener interfaces itself, but the pager in onCreate is given a separate
 * anonymous page listener.
 */
public class NotesAndArticle_preview extends AppCompatActivity implements IConstants, View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final int PERMISSION_REQUEST_CODE = 14;
    private static final String TAG = "";
    /**
     * Set by the first back press and cleared by a handler 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    private FragmentPagerAdapter adapter;
    private ViewPager viewPage;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ImageView btnImageNext, btnImagePrevious;
    private ViewPager mViewPager;
    private ProgressDialog pDialog;
    private String jsonStr;
    /**
     * Parallel lists: index i of news_date, news_heading, news_description, news_image, pdf and
     * id1 all describe entry i of the "data" array. bookmark_ids holds the ids from the bookmark
     * JSON and decides which menu icon is shown.
     */
    private List<String> news_description, news_heading, news_date, news_image, pdf, id1,bookmark_ids;
    private ImageView img;
    private String fileName;
    private Bitmap bitmap;
    private boolean swipeEnabled;
    /**
     * Set once the user toggles a bookmark, so a bookmark list that arrives later from the server
     * does not overwrite the local change.
     */
    private boolean bookmark_tapped;
    private ArrayList<Integer> itemData;
    /**
     * position_item holds the selected page and starts at Integer.MAX_VALUE, which the adapter
     * treats as "target entry not located yet". posi is the same page clamped to totalPage - 1 and
     * picks the entry the bookmark action works on. totalPage is the number of entries in the data
     * array.
     */
    private int posi = 0, position_item = Integer.MAX_VALUE, totalPage;
    private String id_item = null, page = null, bookmark_str = null;
    private int page_num;
    TextView mTextView;
    TextView heading, date, dec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.errormsg);
        SharedPreferences prefs = getSharedPreferences(
                "sq_user", Context.MODE_PRIVATE);
        // The fallback "0" is not a JSON object, so getDataInArray reports a parsing error,
        // totalPage stays 0 and the pager gets no pages.
        jsonStr = prefs.getString("jsonNewsArticles", "0");
        id_item = prefs.getString("id_item", "0");
        page = "notes_and_article";
        // The bookmark list cached by BookmarkNewsAlertDataAsyncTask is stored under "Bookmark_"
        // plus the page name. The default is an empty bookmark array.
        bookmark_str = prefs.getString("Bookmark_notes_and_article", "{\"bookmark\":[]}");

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The task is started before the cached list is parsed, and its onPostExecute runs on the
        // main thread only after onCreate returns. The cached copy is therefore shown first and
        // replaced later.
        new BookmarkNewsAlertDataAsyncTask().execute("notes_and_article");
        SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        // Records which screen is open under "page" in the shared preferences.
        editor.putString("page", "notes_and_article");
        editor.commit();

        // Only an empty or blank cached string skips the pager; an empty JSON array still builds
        // it.
        if (bookmark_str.trim().equals("")) {
            mTextView.setText("Sorry No Bookmark");
        } else {
            getDataInArrayBookmark(bookmark_str);
            viewPage = (ViewPager) findViewById(R.id.container);
            // Keeps one page on each side of the current one alive.
            viewPage.setOffscreenPageLimit(1);
            viewPage.setAdapter(mSectionsPagerAdapter);
            viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Records the selected page. posi is clamped, so with totalPage 5 a selected position
            // of 7 gives posi 4 while position_item keeps 7.
            public void onPageSelected(int position) {
                // Flushes any fragment transactions the pager has queued before the position
                // fields change.
                getSupportFragmentManager().executePendingTransactions();
                posi = position;
                position_item = position;
                if (position >= totalPage) {
                    posi = (totalPage) - 1;
                }
            }

            public void onPageScrollStateChanged(int state) {
                getSupportFragmentManager().executePendingTransactions();

            }
        });
            // Parses the article JSON, fills the parallel lists and returns the index whose id
            // equals id_item. The pager then jumps to that page without animation.
            position_item = getDataInArray(jsonStr, id_item);
            mSectionsPagerAdapter.notifyDataSetChanged();
            viewPage.setCurrentItem(position_item, false);
        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);
        // The first child of the bottom navigation view is its menu view, and its children are the
        // item views resized below.
        BottomNavigationMenuView menuview = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuview.getChildCount(); i++) {

            final View iconView = menuview.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = NotesAndArticle_preview.this.getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // Each icon becomes 18 dp square. applyDimension turns 18 dp into pixels for the
            // screen density, for example 36 px at density 2.0, and the int cast drops any
            // fraction.
            iconView.setLayoutParams(layoutParams);
        }
        // Each item opens its screen and finishes this activity, so Back from there does not
        // return here. Returning true marks the item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(NotesAndArticle_preview.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        Intent j = new Intent(NotesAndArticle_preview.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(NotesAndArticle_preview.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(NotesAndArticle_preview.this, KD_Info.class);
                        startActivity(k);
                        finish();
                        break;
                }
                return true;
            }
        });


    }

    /**
     * Required by the implemented listener interfaces. These four methods have empty bodies, and
     * paging is handled by the anonymous listener registered in onCreate.
     */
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
     * Replaces bookmark_ids with the "id" string of every object in the "bookmark" array. If the
     * text is not a JSON object or lacks that array, the previous list is kept and the error is
     * shown as a toast. An element without "id" stops the loop and leaves a partly filled list.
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
            // runOnUiThread lets the toast be shown whichever thread calls this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(),
                            Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

    }

    /**
     * Rebuilds all six parallel lists from the "data" array, one element per entry in array order,
     * and returns the index of the entry whose "id" equals id_item. When no entry matches, the
     * returned value is whatever position_item held before, which is Integer.MAX_VALUE on first
     * use.
     */
    public Integer getDataInArray(String jsonStr, String id_item) {
        System.out.println("START getDataInArray");
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            System.out.print("Jsonstr" + jsonStr);
            JSONArray contacts = jsonObj.getJSONArray("data");
            news_heading = new ArrayList<String>();
            news_description = new ArrayList<String>();
            news_date = new ArrayList<String>();
            news_image = new ArrayList<String>();
            pdf = new ArrayList<String>();
            id1 = new ArrayList<String>();
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                // Both branches add the same fields; only the matching entry also records its
                // index, so if ids repeat the last match wins.
                if (c.getString("id").equals(id_item)) {
                    // Keeps the first ten characters of created_date, or the whole string if it is
                    // shorter, and parses them as yyyy-MM-dd. The result is formatted as the full
                    // weekday name, a comma, then day, short month and year in the default locale.
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");


                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf.parse(dt1);
                    spf = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spft = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spft.format(newDate1);
                    dt1 = spf.format(newDate);

                    news_date.add(dayOfTheWeek + ", " + dt1);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    // pdf and news_image both take the "image" field, so the two lists hold the
                    // same values.
                    pdf.add(c.getString("image"));

                    news_image.add(c.getString("image"));
                    id1.add(c.getString("id"));
                    position_item = i;

                } else {
                    String dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                    SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");


                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                    Date newDate = spf.parse(dt1);
                    Date newDate1 = spf.parse(dt1);
                    spf = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat spft = new SimpleDateFormat("EEEE");
                    String dayOfTheWeek = spft.format(newDate1);
                    dt1 = spf.format(newDate);

                    news_date.add(dayOfTheWeek + ", " + dt1);
                    news_heading.add(c.getString("tittle"));
                    news_description.add(c.getString("description"));
                    pdf.add(c.getString("image"));

                    news_image.add(c.getString("image"));
                    id1.add(c.getString("id"));

                }
            }
            // Reached only when every entry parsed. On a JSON or date error totalPage keeps its
            // old value while the lists may be shorter.
            totalPage = contacts.length();
        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(),
                            Toast.LENGTH_LONG)
                            .show();
                }
            });
        } catch (ParseException e) {
            // A created_date prefix that is not yyyy-MM-dd ends parsing at that entry, and this
            // handler only prints the stack trace.
            e.printStackTrace();
        }

        return position_item;
    }


    /**
     * Appends the given path to the portal base, downloads it and decodes it into a bitmap. It
     * returns null on an I/O error, and BitmapFactory also yields null for data it cannot decode.
     * The permitAll thread policy lets the request run on the calling thread without a StrictMode
     * network violation, and that policy stays set on the thread afterwards.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap = null;
        try {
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
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
            return null;
        }
    }

    /**
     * Overrides the AppCompatActivity method with an empty body, so no toolbar is installed as the
     * action bar through it.
     */
    public void setSupportActionBar(Toolbar toolbar) {
    }

    /**
     * Chooses between the two bookmark menus by whether the current entry's id is in bookmark_ids.
     * When position_item is not below totalPage, including the Integer.MAX_VALUE start value, no
     * menu is inflated. BookmarkNewsAlertDataAsyncTask calls invalidateOptionsMenu to run this
     * again.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item:

                // The task reads id1.get(posi) on its worker thread, so posi must still name the
                // tapped entry when it runs. The server reply then tells whether the bookmark was
                // saved or removed.
                new PostDataAsyncTask().execute();
                // Stops a later bookmark fetch from replacing the list edited below.
                bookmark_tapped = true;
                // Toggles the icon and the local list together, so the menu shows the new state
                // without waiting for the server reply.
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

    public void ShowMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // The first press shows the exit toast, opens Wall with FLAG_ACTIVITY_CLEAR_TOP and
        // finishes this activity. The flag is reset 2000 ms later, and a press while it is set
        // goes to the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            // The toast view is taken as a LinearLayout whose first child is the message TextView.
            // That TextView is restyled to 12 sp white text on the toast_drawable background.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(NotesAndArticle_preview.this, Wall.class);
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
     * Sends the set_bookmark request for the entry at posi and reports the reply as a toast.
     */
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;

        public PostDataAsyncTask() {

        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Builds the request path from connection_key, uid, the current entry id and page, and
         * String.concat throws NullPointerException if uid or connection_key is missing from the
         * preferences. The raw reply is cached under "jsonStr" and passed to onPostExecute.
         */
        protected String doInBackground(Void... arg0) {

            SharedPreferences prefs = getSharedPreferences(
                    "sq_user", Context.MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences sharedCategry = getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = sharedCategry.getString("category", "0");

            RequestQueue queue = Volley.newRequestQueue(NotesAndArticle_preview.this);
            queue.stop();
            String url = "https://portal.example/ptspdesk/android/".concat("Bookmark/set_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(id1.get(posi)).concat("/").concat(page);
            // the connection key is masked so it never reaches the log
            System.out.println("1234356 = " + url.replace("/" + connection_key + "/", "/****/"));
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonStr", jsonStr);
            editor.commit();
            return jsonStr;

        }

        public void ShowMessage(String msg) {
            Toast.makeText(NotesAndArticle_preview.this, msg, Toast.LENGTH_LONG).show();
        }

        /**
         * Only a trimmed reply of "1" (saved) or "0" (removed) shows a toast; null or any other
         * text is ignored. Both toasts use the same restyling as the back-press toast.
         */
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            Toast toast;
            System.out.print("result = " + jsonStr);

            if (jsonStr != null) {
                System.out.print("result1234 = " + jsonStr);

                if (jsonStr.trim().equals("1")) {
                    toast = Toast.makeText(NotesAndArticle_preview.this, R.string.toast_booksave, Toast.LENGTH_SHORT);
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
                    toast = Toast.makeText(NotesAndArticle_preview.this, R.string.toast_bookdelete, Toast.LENGTH_SHORT);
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
     * Opens fileName from the public Downloads directory in any app that handles application/pdf.
     * A toast is shown when no such app is installed.
     */
    public void viewPDF() {
        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), fileName);
        Uri path = Uri.fromFile(pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the user's bookmarks for the given page, stores them in the preferences and shows them in the menu unless the bookmark was tapped meanwhile.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;

        /**
         * Requests the bookmarks for the page name passed as the first parameter, with 0 in the id
         * slot. The raw reply is cached under "Bookmark_" plus that name, which is the key
         * onCreate reads on the next visit. As with the set request, a missing uid or
         * connection_key makes concat throw NullPointerException.
         */
        protected String doInBackground(String... params) {
            page = params[0];
            SharedPreferences prefs = getSharedPreferences(
                    "sq_user", Context.MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences sharedCategry = getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = sharedCategry.getString("category", "0");
            String jsonStr = null;
            RequestQueue queue = Volley.newRequestQueue(NotesAndArticle_preview.this);
            queue.stop();
            String url = "https://portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(0 + "").concat("/").concat(page);
            // the connection key is masked so it never reaches the log
            System.out.println("1234356 = " + url.replace("/" + connection_key + "/", "/****/"));
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            jsonStr = sh.makeServiceCall(url);
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            String val = "Bookmark_" + page;
            editor.putString(val, jsonStr);
            editor.commit();
            return jsonStr;

        }

        protected void onPreExecute() {
            super.onPreExecute();

        }


        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // A null reply changes nothing. Otherwise the list is reparsed on the main thread, and
            // onCreateOptionsMenu runs again to pick the icon.
            if (jsonStr != null && !bookmark_tapped) {
                getDataInArrayBookmark(jsonStr);
                invalidateOptionsMenu();
            }
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    @SuppressLint("ValidFragment")
    public static class PlaceholderFragment extends Fragment {
        Context context = getContext();
        String fileUrl;
        String fileName;
        Typeface face;

        /**
         * Packs one entry into the fragment's argument bundle. The "image" key is written twice,
         * so the stored value is the pdf argument; in this activity both come from the same JSON
         * field. sectionNumber is kept under "ARG_SECTION_NUMBER" and app_url2 under "app_url".
         */
        public static PlaceholderFragment newInstance(String app_url2, int sectionNumber, String date, String heading, String description, String image, String pdf, String id) {

            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("date1", date);
            args.putString("image", image);
            args.putString("heading", heading);
            args.putString("description", description);
            args.putString("image", pdf);
            args.putString("app_url", app_url2);

            args.putString("id_item1", id);
            args.putInt("ARG_SECTION_NUMBER", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Builds the page from its arguments: the heading in Roboto Bold, the description rendered
         * as HTML with tappable links, and a download label that is styled only when the "image"
         * argument is non-empty. setHasOptionsMenu lets the fragment take part in the options
         * menu.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            setHasOptionsMenu(true);
            System.out.println("START onCreateView");
            View rootView = inflater.inflate(R.layout.notesandarticle_content, container, false);
            TextView headerValue = (TextView) rootView.findViewById(R.id.downloadfile);
            TextView heading = (TextView) rootView.findViewById(R.id.heading);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);
            heading.setText(getArguments().getString("heading"));
            final TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
            myMsg.setTypeface(face);
            myMsg.setText(getArguments().getString("description"));
            // The HTML form replaces the plain text set just above.
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            myMsg.setClickable(true);
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());

            TextView pdf = (TextView) rootView.findViewById(R.id.viewpdf);
            face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
            pdf.setTypeface(face);
            // getString("image") must not be null here. An empty string leaves the label with its
            // layout defaults.
            if (getArguments().getString("image").length() > 0) {
                headerValue.setText("Download File");
                headerValue.setBackgroundColor(Color.parseColor("#1d1241"));
                headerValue.setTextColor(Color.parseColor("#ffffff"));
            }
            pdf.setClickable(true);
            pdf.setMovementMethod(LinkMovementMethod.getInstance());
            System.out.println(getArguments().getString("image"));
            headerValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the argument at tap time, appends it to the content
                    // images path and opens the result with ACTION_VIEW.
                    String URL = "https://portal.example/ptspdesk/".concat("images/content_images/").concat(getArguments().getString("image"));
                    System.out.println(URL);
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));

                    startActivity(browse);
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
        private Handler layoutHandler = new Handler();
        private Runnable mRunnable;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            if (jsonStr != null) {
                if (position_item == Integer.MAX_VALUE) {
                    position_item = getDataInArray(jsonStr, id_item);
                    position = position_item;
                    viewPage.setCurrentItem(position_item);
                }
            }
            if (position >= totalPage) {
                position = (totalPage) - 1;
            }
            String news_date1 = news_date.get(position);
            String news_heading1 = news_heading.get(position);
            String news_image1 = news_image.get(position);
            String news_description1 = news_description.get(position);
            String pdff = pdf.get(position);
            String id_item1 = id1.get(position);
            return PlaceholderFragment.newInstance("https://portal.example/ptspdesk/", position, news_date1, news_heading1, news_description1, news_image1, pdff, id_item1);

        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages whenever there is at least one entry, so swiping
            // never reaches an end; getItem maps positions past the data onto the last entry. With
            // no entries the pager has no pages to build.
            return totalPage == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only the first three positions have titles; every other position returns null.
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


}
