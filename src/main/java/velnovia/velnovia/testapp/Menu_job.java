/*
 * Fetches a list of bookmarked items for the page name saved in preferences, shows them grouped
 * under date headings, and routes the bottom navigation bar and the options menu to the app's
 * other screens. onCreate starts the GetContacts task. That task reads the connection key, user
 * id, category and page from SharedPreferences, builds the get_bookmark URL, downloads the JSON
 * off the main thread and caches it under "Bookmark_" plus the page. Its onPostExecute then walks
 * the "bookmark" array in order, keeping the date group being filled in dt1 and the activity's
 * list fields. Whenever a group closes, it appends a ListView for that group and a bold date
 * header for the next one to R.id.linearLayout. Tapping a row stores the item's id under "id_item"
 * in the "sq_user" preferences and opens Menu_Jobpreview; the same preference file carries "page"
 * between this screen and the screens the options menu opens.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The menu_bookmark layout supplies the R.id.linearLayout container that GetContacts fills at
 * runtime, and the inner task reads and replaces this activity's list fields directly.
 */
public class Menu_job extends AppCompatActivity implements IConstants {
    private static final String EXTRA_MESSAGE = "message";
    public int j = 1, num = 0;
    /**
     * Date key of the group onPostExecute is currently filling: the first ten characters of
     * created_date, the yyyy-MM-dd part. It starts empty, so a first item with a non-empty date
     * never matches it and opens a new group.
     */
    public String dt1 = "";
    /**
     * Typeface loaded from the Roboto-Bold.ttf asset; it is loaded again for every date header
     * that is built.
     */
    Typeface face;
    ListView listView1, listView2;
    TextView mTextView;
    private TextView textView;
    private ListView asiaListView, europeListView;
    /**
     * Row titles of the group being built. news_heading, news_description, logos and id1 stay
     * parallel, so index k in each describes the same item. When a group closes they are replaced
     * by new lists rather than cleared, so lists already handed to a CustomAdapter1 are not
     * changed by later groups.
     */
    private List<String> news_heading;
    private List<String> news_description;
    /**
     * Server ids of the current group's items; they are copied into a row of id_item when the
     * group's ListView is built, so each row click can look up its id by position.
     */
    private List<String> id1;
    /**
     * One drawable per row, always R.drawable.job_inner_icon here; kept the same length as
     * news_heading for the adapter.
     */
    private List<Integer> logos;
    /**
     * Static request address; doInBackground overwrites it with the get_bookmark address before
     * every call, so this initial value is not what gets fetched.
     */
    private static String url = "https://app-host.example/Appsite/Android_bookmark_page_set/connection_key/uid/id/page";
    /**
     * Page name read from the "page" preference in doInBackground; it is used as the last URL
     * segment and in the cache key "Bookmark_" + page, and is empty when none is saved.
     */
    private String page = null;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; while it is set,
     * onBackPressed passes the press to the default back handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_bookmark);
        mTextView = (TextView) findViewById(R.id.errormsg);


        // Starts the download on a background thread, and the result arrives later in
        // onPostExecute on the main thread. setContentView above must already have run, because
        // that method adds its views to R.id.linearLayout from this layout.
        new GetContacts().execute();
        String[] from = {"flag", "txt", "cur"};
        int[] to = {R.id.icon, R.id.text2, R.id.text1};

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // A null tint list makes each menu icon draw with its own drawable colors instead of the
        // view's selected and unselected tint.
        navigation.setItemIconTintList(null);


        // The code casts child 0 of the navigation view to BottomNavigationMenuView, whose
        // children are the item views; each item view holds a child with id R.id.icon that is
        // resized below.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // Converts 18 dp to pixels for the current screen and uses it for both icon height and
            // width. For example, density 2.0 gives 36 px and density 3.0 gives 54 px; the int
            // cast drops any fractional pixel.
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // Setting the params again makes the icon view pick up the new size on its next layout
            // pass.
            iconView.setLayoutParams(layoutParams);
        }

        // Each handled tab starts its screen and finishes this activity, so back from that screen
        // does not return here. Returning true, also for ids without a case, marks the tapped item
        // as selected.
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Menu_job.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Menu_job.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;

                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Menu_job.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;

                            case R.id.navigation_notifications:
                                Intent k = new Intent(Menu_job.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                        }
                        return true;
                    }
                });

    }

    /**
     * Sizes a ListView so all of its rows fit at once. Each row is built from the adapter and
     * measured, 20 px is added per row, and the divider heights between rows are added. For
     * example, three rows of 100 px with a 2 px divider give 3 × 120 + 2 × 2 = 364 px. A list with
     * no adapter is left unchanged.
     */
    public static void setDynamicHeight(ListView listView) {
        ListAdapter mListAdapter = listView.getAdapter();
        if (mListAdapter == null) {
            // when adapter is null
            return;
        }
        int height = 0;
        // The width spec carries the list's current width in UNSPECIFIED mode, so each row
        // measures at its preferred size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row, which is used
            // only for measuring and is never attached.
            View listItem = mListAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            height += listItem.getMeasuredHeight() + 20;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height
                + (listView.getDividerHeight() * (mListAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // requestLayout schedules a new layout pass so the parent applies the new height.
        listView.requestLayout();
    }

    public void parseJsonResponse(String response) {

    }

    /**
     * Inflates bookmark_menu into the action bar; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }

    /**
     * Each bookmark item saves its page name under "page" in sq_user before starting its screen,
     * so the started screen can read it; in this activity GetContacts reads it. The item ids are
     * tested one after another rather than as exclusive branches, and every path ends in the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if (item.getItemId() == R.id.action_settings) {
            // The Notification screen opens only when the connectivity helper reports a
            // connection; otherwise a short toast asks the user to check it.
            if (Check_Connection.checkingMyNetworkConncetion(Menu_job.this)) {
                startActivity(new Intent(Menu_job.this, Notification.class));
            } else {
                Toast.makeText(Menu_job.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.current_affair) {
            // sq_user is the preference file this class uses for the page name, the cached
            // responses and the selected item id.
            SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("page", "current_affairs");
            // commit returns only after the write, so the new page name is already stored when
            // startActivity is called.
            editor.commit();
            startActivity(new Intent(Menu_job.this, Bookmark_News.class));
        }
        if (item.getItemId() == R.id.word_day) {
            SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("page", "word_of_the_day");
            editor.commit();
            startActivity(new Intent(Menu_job.this, Bookmark_Word.class));
        }
        if (item.getItemId() == R.id.quote_day) {
            SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("page", "quote_of_the_day");
            editor.commit();
            startActivity(new Intent(Menu_job.this, Bookmark_Quote.class));
        }
        if (item.getItemId() == R.id.job) {
            SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("page", "job_notification");
            editor.commit();
            // Opens a new Menu_job on top of this one without finishing it; the new instance
            // fetches the job_notification page.
            startActivity(new Intent(Menu_job.this, Menu_job.class));
        }

        if (item.getItemId() == R.id.bookmark) {
            // Opens the bookmark list without changing the "page" preference.
            startActivity(new Intent(Menu_job.this, Get_Bookmark.class));

        }

        // The result comes from the superclass for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {

    }

    /**
     * Fetches the bookmark JSON for the saved page on a background thread, then builds the grouped
     * lists on the main thread. It is run from onCreate and writes into the activity's fields and
     * layout, so it relies on the activity still being alive when it finishes.
     */
    private class GetContacts extends AsyncTask<Void, String, String> {
        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            Volley.newRequestQueue(Menu_job.this).stop();

            // Category comes from a separate "categry" preference file and defaults to "0"; the
            // user id defaults to "0" and the connection key defaults to null.
            SharedPreferences Mdetails = Menu_job.this.getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = Mdetails.getString("category", "0");
            SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs2.getString("uid", "0");
            String connection_key = prefs2.getString("connection_key", null);
            page = prefs2.getString("page", "");
            // The path is Bookmark/get_bookmark/<connection_key>/<uid>/<category>/<page>, with the
            // literal "0" in the category slot when no category is saved. For example, key k1, uid
            // 42, no category and page job_notification give
            // .../get_bookmark/k1/42/0/job_notification.
            if (category.equals("0")) {
                url = "https://app-host.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0").concat("/").concat(page);
            } else {
                url = "https://app-host.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category).concat("/").concat(page);
            }

            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            SharedPreferences shared1 = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared1.edit();
            // The response is stored in sq_user under "Bookmark_" + page, for example
            // "Bookmark_job_notification", each time the task runs.
            editor.putString("Bookmark_" + page, jsonStr);
            editor.commit();
            return jsonStr;
        }


        /**
         * Runs on the main thread with the response text. Items are grouped by consecutive equal
         * dates: a same-date item is appended to the current lists, and a date change renders the
         * previous group's ListView, adds a header and starts new lists. The last item also
         * renders its group. For dates A, A, B: item 0 renders the empty starting group and adds
         * header A, item 1 is appended, and item 2 renders list [0, 1] with ids in id_item[2],
         * then adds header B and list [2] with ids in id_item[3].
         */
        @Override
        protected void onPostExecute(final String jsonStr) {
            super.onPostExecute(jsonStr);

            // Null means no response text was obtained, and the else branch below shows the
            // toast_internet message instead.
            if (jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject((jsonStr));

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("bookmark");

                    // id_item is String[n + 1][n + 1] for n items. The row is the loop index at
                    // which a group is rendered, and the column is the row position inside that
                    // group. The extra row is needed because the last-item branch with a new date
                    // writes its final group into row i + 1 = n; for example, n = 3 gives a 4 × 4
                    // array that may use row 3.
                    int[] array = {contacts.length() + 1, contacts.length() + 1};
                    final String id_item[][] = (String[][]) Array.newInstance(String.class, array);
                    // Fresh lists for this run; they always hold the group currently being filled.
                    news_heading = new ArrayList<String>();
                    news_description = new ArrayList<String>();
                    logos = new ArrayList<Integer>();
                    id1 = new ArrayList<String>();
                    for (int i = 0; i < contacts.length(); i++) {

                        JSONObject c = contacts.getJSONObject(i);
                        // The date key is the first ten characters of created_date, or the whole
                        // string if it is shorter; getString throws JSONException if the field is
                        // missing.
                        String dt = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));

                        if ((dt1.length() == 0) && contacts.length() == 0) {

                            dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));

                            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
                            TextView textView = new TextView(Menu_job.this);
                            face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
                            textView.setTypeface(face);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(15);
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setPadding(0, 10, 10, 20);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            String date = null;
                            String dayOfTheWeek = null;
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");

                            SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");

                            Date newDate = spf.parse(dt1);

                            Date newDate1 = spf2.parse(dt1);

                            spf = new SimpleDateFormat("dd MMM yyyy");
                            spf2 = new SimpleDateFormat("EEEE");
                            dayOfTheWeek = spf2.format(newDate1);
                            date = spf.format(newDate);
                            textView.setText(dayOfTheWeek + ", " + date);
                            textView.setTextColor(Color.BLACK);
                            linearLayout.addView(textView);

                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            String id2 = c.getString("id");

                            final HashMap<String, String> contact = new HashMap<String, String>();

                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);
                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);

                        } else if ((dt1.equals(dt)) && (i + 1) == contacts.length()) {
                            // This is the last item and it has the current group's date, so it is
                            // appended, then the whole group is rendered and its ids are copied
                            // into row i of id_item.
                            dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));

                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            String id2 = c.getString("id");

                            final HashMap<String, String> contact = new HashMap<String, String>();

                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);
                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);
                            final int final_val = i;
                            for (int j = 0; j < id1.size(); j++) {
                                id_item[final_val][j] = id1.get(j);
                            }

                            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

                            // A new ListView is created for each group and appended to the
                            // container, so the screen becomes a vertical run of header and list
                            // views.
                            final ListView listView1 = new ListView(Menu_job.this);

                            listView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            // The adapter receives this group's icon, title and description list
                            // instances.
                            CustomAdapter1 adapter1 = new CustomAdapter1(Menu_job.this, R.layout.listview_layout, logos, news_heading, news_description);
                            listView1.setAdapter(adapter1);
                            // The list's height is fixed to the total of its rows, so the whole
                            // group shows without scrolling inside the list.
                            setDynamicHeight(listView1);
                            linearLayout.addView(listView1);
                            AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, int position,
                                                        long id) {
                                    // Without an active network, a non-cancelable dialog is shown
                                    // instead of the preview; its Retry button has an empty
                                    // handler, so tapping it only dismisses the dialog.
                                    if (!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                Menu_job.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog, int id) {

                                                            }
                                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } else {
                                        // The toast's default view root is cast to LinearLayout
                                        // and its first child to the TextView, which is then
                                        // restyled to 12 sp white text on the toast_drawable
                                        // background.
                                        Toast toast = Toast.makeText(Menu_job.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();
                                        SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = shared.edit();
                                        // Stores the tapped item's id from this group's id_item
                                        // row and, only in this branch, also the same id under
                                        // "id" from id1. commit runs before Menu_Jobpreview is
                                        // started, so both values are already saved when it opens.
                                        editor.putString("id_item", id_item[final_val][position]);
                                        editor.putString("id", id1.get(position));
                                        editor.commit();
                                        Intent intent = new Intent(Menu_job.this, Menu_Jobpreview.class);

                                        startActivity(intent);

                                    }
                                }
                            };

                            listView1.setOnItemClickListener(mMessageClickedHandler);
                        } else if ((!dt1.equals(dt)) && i + 1 == contacts.length()) {

                            // This is the last item and it has a new date. The previous group is
                            // rendered with its ids in row i, then a header for the new date is
                            // added, and the item alone forms a final group that is rendered at
                            // once with its id in row i + 1. dt1 is updated first so the header
                            // shows the new item's date.
                            dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                            // The copy runs before id1 is replaced further down, so row i keeps
                            // the previous group's ids for its click listener.
                            for (int j = 0; j < id1.size(); j++) {
                                id_item[i][j] = id1.get(j);
                            }
                            final int final_val = i;
                            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

                            final ListView listView1 = new ListView(Menu_job.this);

                            listView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            CustomAdapter1 adapter1 = new CustomAdapter1(Menu_job.this, R.layout.listview_layout, logos, news_heading, news_description);
                            listView1.setAdapter(adapter1);
                            setDynamicHeight(listView1);
                            linearLayout.addView(listView1);
                            AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, int position,
                                                        long id) {
                                    if (!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                Menu_job.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog, int id) {

                                                            }
                                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } else {
                                        Toast toast = Toast.makeText(Menu_job.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();
                                        SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = shared.edit();
                                        // Row final_val = i holds the previous group's ids, so
                                        // position indexes straight into the tapped list.
                                        editor.putString("id_item", id_item[final_val][position]);
                                        editor.commit();
                                        Intent intent = new Intent(Menu_job.this, Menu_Jobpreview.class);
                                        startActivity(intent);
                                    }
                                }
                            };

                            listView1.setOnItemClickListener(mMessageClickedHandler);
                            TextView textView = new TextView(Menu_job.this);
                            face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
                            textView.setTypeface(face);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(15);
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setPadding(0, 10, 10, 20);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            String date = null;
                            String dayOfTheWeek = null;
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");

                            SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");

                            // parse throws ParseException when the key does not start with a
                            // yyyy-MM-dd date; that exception ends the whole loop and leaves the
                            // views added so far in place.
                            Date newDate = spf.parse(dt1);
                            Date newDate1 = spf2.parse(dt1);

                            // The same parsed date is formatted twice in the default locale: EEEE
                            // gives the full weekday name and dd MMM yyyy gives the day, short
                            // month and year. The header reads weekday, a comma, then the date.
                            spf = new SimpleDateFormat("dd MMM yyyy");
                            spf2 = new SimpleDateFormat("EEEE");
                            dayOfTheWeek = spf2.format(newDate1);
                            date = spf.format(newDate);
                            textView.setText(dayOfTheWeek + ", " + date);
                            textView.setTextColor(Color.BLACK);
                            linearLayout.addView(textView);
                            // New lists rather than cleared ones, so the adapter built above keeps
                            // the previous group's data.
                            news_heading = new ArrayList<String>();
                            news_description = new ArrayList<String>();
                            logos = new ArrayList<Integer>();
                            id1 = new ArrayList<String>();
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            String id2 = c.getString("id");

                            final HashMap<String, String> contact = new HashMap<String, String>();

                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);


                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);


                            final LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout);

                            final ListView listView2 = new ListView(Menu_job.this);

                            listView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            CustomAdapter1 adapter2 = new CustomAdapter1(Menu_job.this, R.layout.listview_layout, logos, news_heading, news_description);
                            listView2.setAdapter(adapter2);
                            setDynamicHeight(listView2);
                            linearLayout1.addView(listView2);
                            // The final single-item group goes into row i + 1, the extra row that
                            // id_item was sized for.
                            final int final_val1 = i + 1;
                            for (int j = 0; j < id1.size(); j++) {
                                id_item[final_val1][j] = id1.get(j);
                            }
                            AdapterView.OnItemClickListener mMessageClickedHandler1 = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, int position,
                                                        long id) {
                                    if (!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                Menu_job.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog, int id) {

                                                            }
                                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } else {
                                        Toast toast = Toast.makeText(Menu_job.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();
                                        SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = shared.edit();
                                        editor.putString("id_item", id_item[final_val1][position]);
                                        editor.commit();
                                        Intent intent = new Intent(Menu_job.this, Menu_Jobpreview.class);
                                        startActivity(intent);
                                    }
                                }
                            };

                            listView2.setOnItemClickListener(mMessageClickedHandler1);

                        } else if (dt1.equals(dt)) {

                            // This item has the same date as the current group and is not the last
                            // one, so it is only appended; nothing is rendered until the date
                            // changes or the array ends.
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            String id2 = c.getString("id");

                            final HashMap<String, String> contact = new HashMap<String, String>();

                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);
                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);
                            j++;

                        } else {

                            // The date differs from the current group and more items follow, which
                            // is also the case for the first of several items because dt1 starts
                            // empty. dt1 moves to the new date, the group built so far is
                            // rendered, a header is added and the item starts the new lists. For
                            // the first item, the rendered group is the empty starting one.
                            dt1 = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));

                            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

                            final ListView listView1 = new ListView(Menu_job.this);

                            listView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            CustomAdapter1 adapter1 = new CustomAdapter1(Menu_job.this, R.layout.listview_layout, logos, news_heading, news_description);
                            listView1.setAdapter(adapter1);
                            setDynamicHeight(listView1);
                            linearLayout.addView(listView1);
                            final int final_val2 = i;
                            // Copies the closing group's ids into row i before id1 is replaced
                            // below. Row i is still free, because the loop renders at most one
                            // group per index apart from the final i + 1 row.
                            for (int j = 0; j < id1.size(); j++) {
                                id_item[final_val2][j] = id1.get(j);
                            }
                            AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, int position,
                                                        long id) {
                                    if (!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                Menu_job.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog, int id) {

                                                            }
                                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } else {
                                        Toast toast = Toast.makeText(Menu_job.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();
                                        SharedPreferences shared = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = shared.edit();
                                        editor.putString("id_item", id_item[final_val2][position]);
                                        editor.commit();
                                        Intent intent = new Intent(Menu_job.this, Menu_Jobpreview.class);
                                        startActivity(intent);
                                    }
                                }
                            };

                            listView1.setOnItemClickListener(mMessageClickedHandler);


                            // Starts the new group's lists; the ListView built above keeps its own
                            // list instances.
                            news_heading = new ArrayList<String>();
                            news_description = new ArrayList<String>();
                            logos = new ArrayList<Integer>();
                            id1 = new ArrayList<String>();
                            TextView textView = new TextView(Menu_job.this);
                            face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
                            textView.setTypeface(face);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(15);
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setPadding(0, 10, 10, 20);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            String date = null;
                            String dayOfTheWeek = null;
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");

                            SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");

                            Date newDate = spf.parse(dt1);
                            Date newDate1 = spf2.parse(dt1);

                            spf = new SimpleDateFormat("dd MMM yyyy");
                            spf2 = new SimpleDateFormat("EEEE");
                            dayOfTheWeek = spf2.format(newDate1);
                            date = spf.format(newDate);
                            textView.setText(dayOfTheWeek + ", " + date);
                            textView.setTextColor(Color.BLACK);
                            linearLayout.addView(textView);
                            // The current item becomes the first entry of the new group.
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            String id2 = c.getString("id");

                            final HashMap<String, String> contact = new HashMap<String, String>();

                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);
                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);
                            j++;

                        }


                    }

                } catch (final JSONException e) {

                    // A JSON error (missing key, wrong type or malformed text) stops processing at
                    // that item and shows its message after a fixed prefix in the styled toast;
                    // views already added stay on screen.
                    Menu_job.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(Menu_job.this, "2131230898" + e.getMessage(), Toast.LENGTH_SHORT);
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
                    // A malformed date key stops the loop the same way, but only the stack trace
                    // is printed and no message is shown.
                    e.printStackTrace();
                }
            } else {
                // No response text: the toast_internet message is shown and nothing is added to
                // the layout.
                Menu_job.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(Menu_job.this, R.string.toast_internet, Toast.LENGTH_SHORT);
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

    }

    /**
     * Downloads an image whose path is appended to the ptspdesk/android base address and decodes
     * it. It returns null when an IOException occurs or when the stream cannot be decoded.
     * StrictMode is relaxed on the calling thread first, so the blocking request is allowed even
     * on the main thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()

                    .permitAll().build();

            // The permitAll policy stays on the calling thread after this method returns, not only
            // for this request.
            StrictMode.setThreadPolicy(policy);
            Log.e("src", src);
            java.net.URL url = new URL("https://app-host.example/ptspdesk/android/".concat(src));
            Log.e("url", url.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the data is not a decodable image, and that null is
            // what the method returns.
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

        return myBitmap;

    }

    /**
     * Returns true whenever the system reports an active network; the row click handlers use it to
     * choose between the dialog and the preview.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * The first press sets the flag, shows toast_exit, opens Wall and finishes this activity.
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Wall instance in the task
     * instead of stacking a new one on top.
     */
    @Override
    public void onBackPressed() {
        // With the flag already set, the press goes to the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(Menu_job.this, Wall.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
            // This Handler is bound to the main thread's looper, where onBackPressed runs, and it
            // clears the flag after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }
}
