/*
 * Shows the user's bookmarked videos in a vertical RecyclerView and links to the other bookmark
 * sections. On creation it starts two AsyncTasks against the same get_bookmark endpoint. One
 * caches the raw JSON in the "sq_user" preferences under "Bookmark_videos". The other parses the
 * response into parallel lists of YouTube ids, row ids and titles and hands them to a
 * VideoAdapter. The "page" preference is committed before GetContacts runs and before each section
 * screen the options menu opens. Bottom navigation and the back key start a sibling screen and
 * finish this one.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class Menu_Videos extends AppCompatActivity implements View.OnClickListener, IConstants {
    public static List<YouTubeVideo> ITEMS = new ArrayList<YouTubeVideo>();
    /**
     * Static, so the last URL built by GetContacts outlives the activity instance; every run of
     * that task overwrites it.
     */
    private static String url = "";
    VideoAdapter adapter1;
    ListView list;
    Context mContext;
    Typeface face;
    TextView mTextView;
    ImageView bookimage;
    String jsonStrvideo;
    String[] itemname = {
            "Safari",
            "Camera",
            "Global",
            "FireFox",
            "UC Browser",
            "Android Folder",
            "VLC Player",
            "Cold War"

    };

    Integer[] imgid = {
    };
    public String dt1 = "";
    private int posi = 0;
    /**
     * page holds the section that GetContacts last read from preferences; bookmark_str holds the
     * cached JSON read in onCreate.
     */
    private String bookmark_str = null, page = null;
    /**
     * Set by the first back press and cleared 2000 ms later by a Runnable posted in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    RecyclerView recyclerView;
    private RecyclerView vertical_recycler_view;
    private VerticalAdapter verticalAdapter;
    /**
     * video_id, id and video_title grow together from the same JSON array, so index i in each
     * refers to the same bookmark; bookmark_ids is filled from that array's id values too.
     */
    private ArrayList<String> video_id, id, id1, verticalList, video_title, bookmark_ids, jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_list);
        mTextView = (TextView) findViewById(R.id.errormsg);

        // AsyncTask.execute uses the serial executor, so this request goes out before the one from
        // GetContacts; its result only lands in preferences, never on screen.
        BookmarkNewsAlertDataAsyncTask bookmarkNewsAlertDataAsyncTask = new BookmarkNewsAlertDataAsyncTask();
        bookmarkNewsAlertDataAsyncTask.execute("videos");
        // GetContacts reads "page" back in doInBackground, so this synchronous commit must come
        // before its execute call below.
        SharedPreferences.Editor editor_word = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
        editor_word.putString("page", "videos");
        editor_word.commit();
        new GetContacts().execute();
        // Reads whatever an earlier run cached; the task started above writes Bookmark_videos in
        // the background and may not have finished yet, and if nothing parses, the catch in
        // getDataInArrayBookmark shows a toast.
        SharedPreferences prefs1 = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        bookmark_str = prefs1.getString("Bookmark_videos", "");
        getDataInArrayBookmark(bookmark_str);
        vertical_recycler_view = (RecyclerView) findViewById(R.id.vertical_recycler_view);

        recyclerView = (RecyclerView) findViewById(R.id.vertical_recycler_view);
        // Lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
        editor.putString("jsonVideos", jsonStrvideo);
        editor.commit();
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // A null tint list makes each menu icon draw in its own colours instead of the selected
        // and unselected tint.
        navigation.setItemIconTintList(null);
        // The first child of a support BottomNavigationView is its BottomNavigationMenuView, which
        // holds one child view per menu item.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Converts 18 dp to pixels for the current screen density; at density 2.0 both width
            // and height become 36 px.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each branch starts the target screen and finishes this one, so this activity is
                // not kept on the back stack; returning true shows the tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(Menu_Videos.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        Intent j = new Intent(Menu_Videos.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(Menu_Videos.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;

                    case R.id.navigation_notifications:
                        Intent k = new Intent(Menu_Videos.this, KD_Info.class);
                        startActivity(k);
                        finish();
                        break;
                }
                return true;
            }
        });

        Button youtube = (Button) findViewById(R.id.btnfifth);
        face = Typeface.createFromAsset(this.getAssets(),
                "Roboto-Regular.ttf");
        youtube.setTypeface(face);

        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a web URI lets the system choose an installed YouTube app or a
                // browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/examplechannel"));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Parses the response's "bookmark" array and replaces video_id, id and video_title with new
     * lists filled from each element's youtube_video_id, id and tittle keys. If the outer object
     * or the array is missing, the lists keep their earlier value, which is null on the first
     * call. If an element lacks a key, the lists stay partly filled. Either failure posts a styled
     * toast through runOnUiThread, which runs at once when already on the main thread, as from
     * onPostExecute. It always returns 0, and onPostExecute ignores the value.
     */
    public Integer getVideosInArray(String jsonStr) {
        System.out.println("START getDataInArray");
        System.out.println("START getDataInArray" + jsonStr);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getJSONArray throws JSONException when the key is absent or not an array, which
            // skips the list creation below.
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            video_id = new ArrayList<String>();
            id = new ArrayList<String>();
            video_title = new ArrayList<String>();
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                video_id.add(c.getString("youtube_video_id"));
                id.add(c.getString("id"));
                video_title.add(c.getString("tittle"));
            }
        } catch (final JSONException e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast toast = Toast.makeText(Menu_Videos.this, "2131230898" + e.getMessage(), Toast.LENGTH_SHORT);
                    // Casts the toast view to LinearLayout and its first child to TextView, which
                    // relies on the platform's default toast layout; the text is restyled after
                    // the first show() and shown again.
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
        return 0;
    }

    public void ShowMessage(String msg) {

    }

    /**
     * Collects only the id of each "bookmark" entry into a new bookmark_ids list, which is later
     * passed to VideoAdapter. On a parse error bookmark_ids keeps its earlier value, null on the
     * first call, and a long toast shows the message.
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
                public void run() {
                    Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Loads the bookmark list for the section stored in "page" and, back on the main thread,
     * either fills the RecyclerView or shows the empty message.
     */
    class GetContacts extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            Volley.newRequestQueue(Menu_Videos.this).stop();
            // The category lives in the separate "categry" preferences file and defaults to "0"
            // when none was chosen.
            SharedPreferences prefs2 = getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = prefs2.getString("category", "0");
            SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            // uid and connection_key default to null, and String.concat throws
            // NullPointerException on a null argument, so both must be stored before this task
            // runs.
            String suid = prefs.getString("uid", null);
            String connection_key = prefs.getString("connection_key", null);
            page = prefs.getString("page", "");


            // Both branches build .../Bookmark/get_bookmark/<key>/<uid>/<category>/<page>; for
            // category "0" and page "videos" the path ends in "/0/videos".
            if (category.equals("0")) {
                url = "https://learning-portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0").concat("/").concat(page);
            } else {
                url = "https://learning-portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category).concat("/").concat(page);
            }

            // the connection key is masked so it does not end up in the log
            System.out.println("1234356 = " + url.replace("/" + connection_key + "/", "/***/"));
            System.out.println("id = " + category);
            HttpHandler sh = new HttpHandler();
            // The call runs on this background thread, and its result is passed unchanged to
            // onPostExecute.
            String jsonStr = sh.makeServiceCall(url);
            System.out.print("result_back = " + jsonStr);
            return jsonStr;
        }

        public void ShowMessage(String msg) {
        }

        /**
         * Runs on the main thread, which is why the text view and the adapter can be changed here.
         */
        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            System.out.print("result = " + jsonStr);
            getVideosInArray(jsonStr);

            // the list stays null when the response could not be parsed
            if (video_id == null || video_id.size() == 0) {
                mTextView.setText("Sorry No Bookmark");
            } else {
                // Re-parses the same response, so bookmark_ids holds the same ids as id, in the
                // same order.
                getDataInArrayBookmark(jsonStr);
                // This local variable shadows the adapter1 field; the field itself is not updated.
                VideoAdapter adapter1 = new VideoAdapter(Menu_Videos.this, video_id, id, "", bookmark_ids, video_title);
                recyclerView.setAdapter(adapter1);

            }
        }
    }

    /**
     * On the first press, with the flag false, it sets the flag, shows the exit toast, opens
     * Bookmark_list_menu and finishes this activity. The Runnable is posted to the main thread's
     * Looper and clears the flag after 2000 ms. Only a press while the flag is still true reaches
     * super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast.show();
        toastTV.setTextSize(12);
        toastTV.setTextColor(Color.WHITE);
        toast.show();
        Intent myIntent = new Intent(this, Bookmark_list_menu.class);
        // If Bookmark_list_menu is already in the task, the activities above it are cleared
        // instead of a new copy being stacked on top.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }

    /**
     * Each branch commits the matching "page" value before starting that section's screen, and the
     * item ids differ, so at most one branch acts per call. Every call still ends in
     * super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Notification is opened only when checkingMyNetworkConncetion returns true; otherwise
            // a short toast asks for a connection.
            boolean dt = Check_Connection.checkingMyNetworkConncetion(this);
            if (dt == true) {
                startActivity(new Intent(Menu_Videos.this, Notification.class));
            } else {
                Toast.makeText(Menu_Videos.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }

        }
        if (item.getItemId() == R.id.current_affair) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("page", "current_affairs");
            editor.commit();
            startActivity(new Intent(this, Bookmark_News.class));
        }
        if (item.getItemId() == R.id.word_day) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("page", "word_of_the_day");
            editor.commit();
            startActivity(new Intent(this, Bookmark_Word.class));
        }
        if (item.getItemId() == R.id.quote_day) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("page", "quote_of_the_day");
            editor.commit();
            startActivity(new Intent(this, Bookmark_Quote.class));
        }
        if (item.getItemId() == R.id.job) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("page", "job_notification");
            editor.commit();
            startActivity(new Intent(this, Bookmark_Job.class));
        }
        // Starts a new copy of this same activity on top, which runs both network tasks again.
        if (item.getItemId() == R.id.videos) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("page", "videos");
            editor.commit();
            startActivity(new Intent(this, Menu_Videos.class));
        }
        if (item.getItemId() == R.id.notesandarticle) {
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("page", "notes_and_article");
            editor.commit();
            startActivity(new Intent(this, Bookmark_NotesAndArticle.class));
        }
        // Get_Bookmark is opened without changing the stored "page".
        if (item.getItemId() == R.id.bookmark) {
            startActivity(new Intent(this, Get_Bookmark.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the bookmark list for the section given in params[0], always with category 0, and
     * caches the raw response in preferences. doInBackground returns null, so onPostExecute
     * receives nothing to show.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;

        @Override
        protected String doInBackground(String... params) {
            // Expects at least one argument; execute() with none throws
            // ArrayIndexOutOfBoundsException here.
            page = params[0];

            SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences categ = getSharedPreferences("categry", Context.MODE_PRIVATE);
            categ.getString("category", "0");
            Volley.newRequestQueue(Menu_Videos.this).stop();
            // Same endpoint as GetContacts but with a fixed "/0" category; the call from onCreate
            // ends in "/0/videos".
            String url = "https://learning-portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/0").concat("/").concat(page);
            // the connection key is masked so it does not end up in the log
            System.out.println("1234356 = " + url.replace("/" + connection_key + "/", "/***/"));
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            // cache the response under "Bookmark_<page>" for later reads
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            // With page "videos" the key is "Bookmark_videos", the one onCreate reads into
            // bookmark_str.
            String val = "Bookmark_" + page;
            // putString with a null value behaves like remove, so a null response deletes any
            // earlier cache for this page.
            editor.putString(val, jsonStr);
            editor.commit();

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
        }
    }

    /**
     * Pairs a video id with a title; toString returns only the title, so any list that shows
     * toString() displays the title.
     */
    public static class YouTubeVideo {
        public String id;
        public String title;

        public YouTubeVideo(String id, String content) {
            this.id = id;
            this.title = content;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Draws the drawable field when it is set and nothing while it is null; because draw is
     * overridden without calling super, the BitmapDrawable's own bitmap is never drawn.
     */
    public static class URLDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @SuppressWarnings("deprecation")
        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Adapter over a list of strings, one mylist row per entry; it keeps the caller's list object,
     * so the row count follows that list's current size.
     */
    public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.MyViewHolder> {

        private List<String> verticalList;

        public void onClick(View v) {
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;

            public MyViewHolder(View view) {
                super(view);
            }
        }

        public VerticalAdapter(List<String> horizontalList) {
            this.verticalList = horizontalList;


        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the row's layout params without
            // adding the view; RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist, parent, false);


            // Writes each new row's image into the activity's bookimage field, which therefore
            // refers to the most recently created row.
            bookimage = (ImageView) itemView.findViewById(R.id.book);

            bookimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Toast toast = Toast.makeText(Menu_Videos.this, R.string.toast, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
            });
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.txtView.setText(verticalList.get(position));

            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return verticalList.size();
        }
    }
}
