/*
 * Shows the current user's bookmarks for one page type, fetched from a server and laid out as date
 * headers, each followed by its own list of rows. onCreate starts the GetContacts task. Its
 * background half builds the request URL from saved preferences, fetches the JSON and caches it.
 * Its main-thread half walks the "bookmark" array and appends headers and ListViews to the
 * linearLayout container. The "sq_user" preferences file is the shared store: it supplies uid,
 * connection_key and page to the request, receives the raw response, and receives the chosen
 * bookmark id before Menu_NotesAndArticle is started.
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
 * Activity whose content is built at run time inside the menu_bookmark layout, which must contain
 * the linearLayout and navigation views looked up here.
 */
public class Menu_Article  extends AppCompatActivity implements IConstants {
    private static final String EXTRA_MESSAGE = "message";
    /**
     * Parallel lists for the date group currently being collected: index k in each holds the
     * heading, description and id of the same record. They are replaced with new list objects
     * whenever a group is closed.
     */
    private List<String> news_heading,news_description,id1;
    /**
     * Static, and overwritten in doInBackground before any request is made, so this initial value
     * is never the one fetched.
     */
    private static String url = "https://portal.example/Appsite/Android_bookmark_page_set/connection_key/uid/id/page";
    /**
     * Row icons for the current group, one entry per record, always the same drawable resource.
     */
    private List<Integer> logos;
    private TextView textView;
    private ListView asiaListView,europeListView;
    Typeface face;
    TextView mTextView;
    ListView listView1,listView2;
    public int j=1;
    public int num=0;
    /**
     * Date prefix of the group being collected, the first ten characters of a record's
     * created_date. It starts empty, so the first record never matches it and goes through a
     * date-change branch.
     */
    public String dt1 = "";
    /**
     * Page type read from preferences on the background thread; it forms the last URL segment and
     * the cache key for the response.
     */
    private String page = null;


    /**
     * Inflates the layout, starts the bookmark fetch, then shrinks the bottom navigation icons and
     * wires each navigation item to its screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_bookmark);

        mTextView = (TextView) findViewById(R.id.errormsg);
        // The task's onPostExecute runs on the main thread, so it cannot run before onCreate
        // returns. The navigation setup below is therefore finished by then, and the container it
        // fills already exists because setContentView came first.
        new GetContacts().execute();
        String[] from = { "flag","txt","cur" };
        int[] to = {R.id.icon,R.id.text2, R.id.text1};

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // A null tint list makes the navigation icons draw in their own colors instead of one
        // shared tint.
        navigation.setItemIconTintList(null);
        // Relies on the navigation view's first child being its menu view, which holds one child
        // per item.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // Each icon is forced to 18 dp square. applyDimension converts using the screen density,
        // so at a density of 2.0 each side becomes 36 pixels, truncated to int.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height =  (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        // Each of the four handled items starts its screen and finishes this activity, so Back
        // from there does not return here. Returning true for any id, handled or not, lets the
        // view show the item as selected.
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Menu_Article.this, Wall.class);
                                startActivity(i);
                                Menu_Article.this.finish();

                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Menu_Article.this, Grid_Dashboard.class);
                                startActivity(j);
                                Menu_Article.this.finish();

                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(Menu_Article.this, KD_Info.class);
                                startActivity(k);
                                Menu_Article.this.finish();

                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Menu_Article.this, Bookmark_list_menu.class);
                                startActivity(l);
                                Menu_Article.this.finish();

                                break;
                        }
                        return true;
                    }
                });
    }
    /**
     * Sets a list view's height to fit all its rows, so several lists can sit one under another in
     * the same container. Every row is built through the adapter and measured once. With no
     * adapter the view is left as it is.
     */
    public static void setDynamicHeight(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int height = 0;
        // UNSPECIFIED mode lets each row measure at its natural size; the current width is only a
        // hint, so a view not yet laid out (width 0) still measures.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            // Each row gets 20 extra pixels on top of its measured height.
            height += listItem.getMeasuredHeight()+20;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, three rows measuring 100 px each with a 2
        // px divider give 3 × 120 + 2 × 2 = 364 px.
        params.height = height + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
    public void parseJsonResponse(String result) {


    }
    /**
     * Inflates bookmark_menu; returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }
    /**
     * Handles the options menu. Four of the entries store a page type under "page" in "sq_user"
     * before opening their screen; the bookmark entry opens its screen without touching that key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item.getItemId()==R.id.action_settings ){
            // The notification screen opens only when Check_Connection reports a connection;
            // otherwise a short toast is shown and nothing starts.
            if (Check_Connection.checkingMyNetworkConncetion(Menu_Article.this)) {
                Intent intent = new Intent(Menu_Article.this, Notification.class);
                startActivity(intent);
            }
            else{
                Toast.makeText(Menu_Article.this,"Sorry,please check your internet connection!",Toast.LENGTH_SHORT).show();
            }

        }

        if(item.getItemId()==R.id.current_affair ){
            // commit writes synchronously, so the new page value is stored before the next
            // activity is started.
            SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("page", "current_affairs");
            editor.commit();
            Intent intent = new Intent(Menu_Article.this,Bookmark_News.class);
            startActivity(intent);
        }
        if(item.getItemId()==R.id.word_day ){

            SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("page", "word_of_the_day");
            editor.commit();
            Intent intent = new Intent(Menu_Article.this,Bookmark_Word.class);
            startActivity(intent);
        }
        if(item.getItemId()==R.id.quote_day ){

            SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("page", "quote_of_the_day");
            editor.commit();
            Intent intent = new Intent(Menu_Article.this,Bookmark_Quote.class);
            startActivity(intent);
        }
        if(item.getItemId()==R.id.job ){
            SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("page", "job_notification");
            editor.commit();
            Intent intent = new Intent(Menu_Article.this,Menu_job.class);
            startActivity(intent);
        }
        // Leaves the stored "page" value as it was.
        if(item.getItemId()==R.id.bookmark ){
            Intent intent = new Intent(Menu_Article.this,Get_Bookmark.class);
            startActivity(intent);
        }
        // Every item is passed on to the superclass, whose result is returned, including items
        // handled above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches the bookmark list off the main thread and builds the screen from it on the main
     * thread. It reports no progress, and its String result is the raw response.
     */
    private class GetContacts extends AsyncTask<Void, String, String> {

        private static final String TAG = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            Volley.newRequestQueue(Menu_Article.this).stop();
            // Category comes from a separate "categry" preferences file and defaults to "0" when
            // none was saved.
            SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs.getString("category", "0");

            SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
            // Both values must already be saved for this user; their defaults are null, and they
            // are concatenated into the URL as they stand.
            String suid = prefs2.getString("uid", null);
            String connection_key = prefs2.getString("connection_key", null);
            // Stored in the field so the same page value forms both the URL and the cache key
            // below. It defaults to an empty string, which leaves an empty last segment.
            page = prefs2.getString("page","");
            // Both branches yield the same path, because the first one inserts the literal "0"
            // that category already holds in that case.
            if(category.equals("0")) {
                url = "https://portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0").concat("/").concat(page);

            }
            else{
                url = "https://portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category).concat("/").concat(page);

            }
            HttpHandler sh = new HttpHandler();
            // A null result is handled in onPostExecute as a failed connection.
            String jsonStr = sh.makeServiceCall(url);
            // Same "sq_user" file that supplied uid, connection_key and page.
            SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The raw response is cached per page type: a page of "job_notification" is stored
            // under "Bookmark_job_notification". Putting a null value removes the key, so a null
            // response clears the earlier cache.
            editor.putString("Bookmark_" + page, jsonStr);
            editor.commit();
            return jsonStr;
        }

        /**
         * Runs on the main thread. It walks the records in array order and groups consecutive ones
         * that share a date prefix. A change of date, or the last record, closes the open group
         * into a ListView, and a new date appends a bold header. For records dated A, A, B: the
         * first opens group A, the second joins it, and the third, last and on a new date, closes
         * A into a list, then adds header B and a one-row list for itself.
         */
        @Override
        protected void onPostExecute(final String jsonStr) {
            super.onPostExecute(jsonStr);
            if (jsonStr != null) {

                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // A missing or non-array "bookmark" key throws JSONException, which ends in
                    // the error toast below.
                    JSONArray contacts = jsonObj.getJSONArray("bookmark");

                    // Holds the ids behind each list for the click handlers. The row is the index
                    // of the record that closed a group, and the column is the row position inside
                    // that group's list. One extra row covers the case where the last record opens
                    // its own group and its ids go to row i + 1, which can equal the record count.
                    final String id_item[][] = new String[contacts.length()+1][contacts.length()+1];


                    // These start empty and are filled in step, so one index names one record
                    // across all four lists.
                    news_heading = new ArrayList<>();
                    news_description = new ArrayList<>();
                    logos = new ArrayList<Integer>();
                    id1 = new ArrayList<>();
                    // Bookmarks are grouped by created date: each group gets a date header and its own list.
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        // Keeps only the first ten characters, the yyyy-MM-dd part expected by the
                        // header parser below; a shorter value is kept whole.
                        final String dt = c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));


                        if(dt1.length()==0 && contacts.length()==0){
                            dt1= c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));

                            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout);

                            TextView textView = new TextView(Menu_Article.this);
                            face = Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");
                            textView.setTypeface(face);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(15f);
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setPadding(0,10,10,20);
                            textView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");
                            Date newDate=spf.parse(dt1);
                            Date newDate1=spf2.parse(dt1);
                            spf=new SimpleDateFormat("dd MMM yyyy");
                            SimpleDateFormat spfday =new SimpleDateFormat ("EEEE");
                            String dayOfTheWeek = spfday.format(newDate1);

                            String date=spf.format(newDate);
                            textView.setText(dayOfTheWeek+", "+date);
                            textView.setTextColor(Color.BLACK);
                            linearLayout.addView(textView);
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            final String id2 = c.getString("id");
                            HashMap<String, String> contact = new HashMap<String, String>();

                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);

                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);




                        }
                        else if(dt1.equals(dt) && i + 1 == contacts.length()){
                            // Last record, with the same date as the open group: it joins the
                            // group, and the group is closed into a list at once, since no later
                            // record will close it.
                            dt1= c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            final String id2 = c.getString("id");
                            HashMap<String, String> contact = new HashMap<String, String>();
                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);

                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);

                            // A final copy of the index is needed for capture by the anonymous
                            // listener, and it names this group's row in id_item.
                            final int finalI = i;
                            // Copies this group's ids into its row, so list position p maps to
                            // id_item[i][p].
                            for (int k = 0; k <id1.size(); k++) {
                                id_item[finalI][k] = id1.get(k);
                            }
                            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
                            ListView listView1 = new ListView(Menu_Article.this);
                            listView1.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            CustomAdapter1 adapter1 = new CustomAdapter1(Menu_Article.this,
                                    R.layout.listview_layout, logos, news_heading, news_description);
                            listView1.setAdapter(adapter1);
                            // The height is fixed from the rows' measured sizes before the view
                            // joins the container.
                            setDynamicHeight(listView1);
                            linearLayout.addView(listView1);
                            // A tap without an active network only shows a dialog. With one, the
                            // tapped bookmark's id is stored and the detail screen opens.
                            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, final int position, long id) {
                                    if(!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Menu_Article.this);
                                        // The dialog cannot be cancelled by Back or by touching
                                        // outside. Its Retry button does nothing beyond closing
                                        // it, so the user must tap the row again.
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    else {
                                        // Shows the styled toast before the stored id is written
                                        // and the next screen is started.
                                        Toast toast = Toast.makeText(Menu_Article.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();

                                        SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        // Position indexes this list's rows, which were copied
                                        // into this row of id_item in the same order.
                                        editor.putString("id_item", id_item[finalI][position]);
                                        // Unlike the other groups, this one also stores "id", read
                                        // from the id1 field at tap time.
                                        editor.putString("id", id1.get(position));
                                        editor.commit();
                                        // Started after commit, so the ids are already stored when
                                        // the next screen opens.
                                        Intent intent = new Intent(Menu_Article.this, Menu_NotesAndArticle.class);
                                        startActivity(intent);
                                    }
                                }
                            };
                            listView1.setOnItemClickListener(itemClickListener);




                        }

                        else if(!dt1.equals(dt) && i + 1 == contacts.length()){
                            // Last record, on a new date: the open group is closed into a list
                            // first, then a header and a one-row list for this record follow, so
                            // both groups end up on screen.
                            dt1= c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));


                            // Row i receives the previous group's ids, all collected before this
                            // record.
                            final int finalI = i;
                            for (int k = 0; k < id1.size(); k++) {
                                id_item[finalI][k] = id1.get(k);
                            }
                            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
                            ListView listView1 = new ListView(Menu_Article.this);
                            listView1.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            CustomAdapter1 adapter1 = new CustomAdapter1(Menu_Article.this,
                                    R.layout.listview_layout, logos, news_heading, news_description);
                            listView1.setAdapter(adapter1);
                            setDynamicHeight(listView1);
                            linearLayout.addView(listView1);
                            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, final int position, long id) {
                                    if(!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Menu_Article.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    else {
                                        Toast toast = Toast.makeText(Menu_Article.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();

                                        SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("id_item", id_item[finalI][position]);
                                        editor.commit();
                                        Intent intent = new Intent(Menu_Article.this, Menu_NotesAndArticle.class);
                                        startActivity(intent);
                                    }
                                }
                            };
                            listView1.setOnItemClickListener(itemClickListener);
                            // The header is added after the previous group's list, so it sits
                            // directly above the list for this record.
                            TextView textView = new TextView(Menu_Article.this);
                            face = Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");
                            textView.setTypeface(face);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(15f);
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setPadding(0,10,10,20);
                            textView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // Parses the stored date prefix and formats it as the full weekday
                            // name, a comma, then day, short month name and year, in the default
                            // locale and time zone.
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");
                            Date newDate=spf.parse(dt1);
                            Date newDate1=spf2.parse(dt1);
                            spf=new SimpleDateFormat("dd MMM yyyy");
                            SimpleDateFormat spfday =new SimpleDateFormat ("EEEE");
                            String dayOfTheWeek = spfday.format(newDate1);

                            String date=spf.format(newDate);
                            textView.setText(dayOfTheWeek+", "+date);
                            textView.setTextColor(Color.BLACK);
                            linearLayout.addView(textView);

                            // Fresh lists are assigned instead of clearing the old ones, so the
                            // objects already handed to the previous list's adapter stay
                            // untouched.
                            news_heading = new ArrayList<>();
                            news_description = new ArrayList<>();
                            logos = new ArrayList<Integer>();
                            id1 = new ArrayList<>();
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            final String id2 = c.getString("id");
                            HashMap<String, String> contact = new HashMap<String, String>();
                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);

                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);


                            // A second list view built in the same pass holds the one-row group
                            // for the last record.
                            ListView listView2 = new ListView(Menu_Article.this);
                            listView2.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            CustomAdapter1 adapter2 = new CustomAdapter1(Menu_Article.this,
                                    R.layout.listview_layout, logos, news_heading, news_description);
                            listView2.setAdapter(adapter2);
                            setDynamicHeight(listView2);
                            linearLayout.addView(listView2);
                            // This single-record group takes row i + 1, which exists because
                            // id_item has one more row than there are records.
                            final int final_val = i + 1;

                            for (int k = 0; k < id1.size(); k++) {
                                id_item[final_val][k] = id1.get(k);
                            }
                            AdapterView.OnItemClickListener itemClickListener1 = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, final int position, long id) {
                                    if(!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Menu_Article.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    else {
                                        Toast toast = Toast.makeText(Menu_Article.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();

                                        SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        // Reads row i + 1, where this list's only id was stored.
                                        editor.putString("id_item", id_item[final_val][position]);
                                        editor.commit();
                                        Intent intent = new Intent(Menu_Article.this, Menu_NotesAndArticle.class);
                                        startActivity(intent);
                                    }
                                }
                            };
                            listView2.setOnItemClickListener(itemClickListener1);
                        }
                        else if(dt1.equals(dt)) {


                            // A record before the last one, with the open group's date: it is only
                            // appended. Its list is built later, when a date change or the last
                            // record closes the group.
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            final String id2 = c.getString("id");
                            HashMap<String, String> contact = new HashMap<String, String>();

                            contact.put("tittle", news_heading1);
                            contact.put("description", news_description1);
                            contact.put("icon", icon);

                            news_heading.add(news_heading1);
                            news_description.add(news_description1);
                            logos.add(R.drawable.job_inner_icon);
                            id1.add(id2);
                            j++;
                        }
                        else {

                            // A record on a new date that is not the last one: the group collected
                            // so far becomes a list, then a header and a fresh group start with
                            // this record.
                            dt1= c.getString("created_date").substring(0, Math.min(c.getString("created_date").length(), 10));

                            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
                            ListView listView1 = new ListView(Menu_Article.this);
                            listView1.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // The adapter receives the lists as they stand, before they are
                            // replaced below.
                            CustomAdapter1 adapter1 = new CustomAdapter1(Menu_Article.this,
                                    R.layout.listview_layout, logos, news_heading, news_description);
                            listView1.setAdapter(adapter1);
                            setDynamicHeight(listView1);
                            linearLayout.addView(listView1);


                            // The closed group's ids go into row i, the index of the record that
                            // ended the group rather than of any record inside it.
                            final int finalI = i;
                            for (int k = 0; k < id1.size(); k++) {
                                id_item[finalI][k] = id1.get(k);
                            }
                            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View container, final int position, long id) {
                                    if(!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Menu_Article.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    else {
                                        Toast toast = Toast.makeText(Menu_Article.this, R.string.toast, Toast.LENGTH_SHORT);
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);
                                        toast.show();
                                        SharedPreferences sp = getSharedPreferences("sq_user", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("id_item", id_item[finalI][position]);
                                        editor.commit();
                                        Intent intent = new Intent(Menu_Article.this, Menu_NotesAndArticle.class);
                                        startActivity(intent);
                                    }

                                }
                            };
                            listView1.setOnItemClickListener(itemClickListener);
                            // New lists for the group this record opens; the closed group's
                            // adapter keeps the objects it was given.
                            news_heading = new ArrayList<>();
                            news_description = new ArrayList<>();
                            logos = new ArrayList<Integer>();
                            id1 = new ArrayList<>();
                            // Header for the new date, appended below the list just closed.
                            TextView textView = new TextView(Menu_Article.this);
                            face = Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");
                            textView.setTypeface(face);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(15f);
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setPadding(0,10,10,20);
                            textView.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // Same two-step formatting as the other headers; a date that does not
                            // parse throws ParseException and stops the loop.
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");
                            Date newDate=spf.parse(dt1);
                            Date newDate1=spf2.parse(dt1);
                            spf=new SimpleDateFormat("dd MMM yyyy");
                            SimpleDateFormat spfday =new SimpleDateFormat ("EEEE");
                            String dayOfTheWeek = spfday.format(newDate1);

                            String date=spf.format(newDate);
                            textView.setText(dayOfTheWeek+", "+date);
                            textView.setTextColor(Color.BLACK);
                            linearLayout.addView(textView);



                            // This record becomes the first entry of the new group.
                            final String news_heading1 = c.getString("tittle");
                            final String news_description1 = c.getString("description");
                            String icon = c.getString("thumb");
                            final String id2 = c.getString("id");
                            HashMap<String, String> contact = new HashMap<String, String>();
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

                    // A JSON error at any record stops the loop. Lists and headers already added
                    // stay on screen, and a toast shows the exception message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(Menu_Article.this, "2131230898"+e.getMessage(), Toast.LENGTH_SHORT);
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
                    // A date that cannot be parsed also ends the loop, logging only the stack
                    // trace and showing no message to the user.
                    e.printStackTrace();
                }


            } else {

                // A null response shows the no-internet toast and leaves the container empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(Menu_Article.this, R.string.toast_internet, Toast.LENGTH_SHORT);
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
     * Downloads an image from a path relative to the server's android base URL and decodes it. It
     * relaxes StrictMode so the call may run on the main thread. It returns null when the
     * connection or read fails with IOException, and also when the data cannot be decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap = null;

        try {
            // permitAll lifts thread policy checks for the calling thread from here on, not just
            // for this call.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Log.e("src",src);
            // src is appended to a base that already ends in a slash, so a src of img/a.png is
            // fetched from the base path followed by img/a.png.
            URL url = new URL("https://portal.example/ptspdesk/android/".concat(src));
            Log.e("url",url.toString());
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // BitmapFactory returns null for data it cannot decode, and that null is returned as
            // is.
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

        return bitmap;
    }
    @Override
    public void setSupportActionBar(Toolbar toolbar) {


    }
    /**
     * Set by the first Back press and cleared two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * On the first Back press, shows the exit toast, returns to Wall and finishes this activity. A
     * second press while the flag is still set hands Back to the superclass.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }
        else {
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(Menu_Article.this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(Menu_Article.this, Wall.class);
            // If Wall is already in the task, CLEAR_TOP closes the activities above it, so Back
            // from Wall does not land on them.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            Menu_Article.this.finish();

            // The handler posts to the main looper and clears the flag after 2000 ms, ending the
            // window for a second press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
    /**
     * Reports a network whenever the system returns active network info, without checking whether
     * that network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        Boolean isAvailable = false;
        if (networkInfo != null) {
            isAvailable = true;
        }
        return isAvailable;
    }

}
