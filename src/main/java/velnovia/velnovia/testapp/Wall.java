/*
 * Builds the home wall: a category spinner on top and six short lists below, for jobs, notes and
 * articles, videos, word of the day, quote of the day and daily quiz. loadSections shows each list
 * from JSON cached in the sq_user preferences, or fetches it with WallInner, whose reply goes
 * through show. show caches the reply and builds that section's adapter. Picking another category
 * saves it in the categry preferences, sets the sq_user refresh flag and reloads, so cached
 * sections are fetched again. loadSections also caches bookmark lists under "Bookmark_" keys, one
 * of which Word_preview reads.
 */
package velnovia.velnovia.testapp;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Wall extends AppCompatActivity implements IConstants {

    /**
     * Each section lists at most this many server rows, plus a final "View All" row; see getList.
     */
    int limit = 4;
    String URL = "https://portal.example/ptspdesk/android/";
    RecyclerView jobList, notesList, videoList, wordList, quoteList, quizList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        jobList = (RecyclerView) findViewById(R.id.wall_jobs);
        notesList = (RecyclerView) findViewById(R.id.wall_notes);
        videoList = (RecyclerView) findViewById(R.id.wall_videos);
        wordList = (RecyclerView) findViewById(R.id.wall_word);
        quoteList = (RecyclerView) findViewById(R.id.wall_quote);
        quizList = (RecyclerView) findViewById(R.id.wall_daily_quiz);
        jobList.setLayoutManager(new LinearLayoutManager(this));
        notesList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setLayoutManager(new LinearLayoutManager(this));
        wordList.setLayoutManager(new LinearLayoutManager(this));
        quoteList.setLayoutManager(new LinearLayoutManager(this));
        quizList.setLayoutManager(new LinearLayoutManager(this));

        // The spinner is filled from cached data before any network check, so it appears even
        // offline.
        addTopCategories();
        if (Check_Connection.checkingMyNetworkConncetion(Wall.this)) {
            loadSections();
        } else {
            Toast.makeText(Wall.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
        }

        Navigation.bottom(this);
    }

    public void addTopCategories() {
        ArrayList<String> list1 = new ArrayList<String>();
        // Parallel to list1: ids.get(i) is the category id of spinner row i, with "0" for All
        // Categories at row 0.
        final ArrayList<String> ids = new ArrayList<String>();
        list1.add("All Categories");
        ids.add("0");
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // The category list comes only from this cached JSON. If it is missing or unreadable, the
        // spinner holds just All Categories.
        String jsonStrTopCategories = prefs.getString("jsonStrTopCategories", null);
        if (jsonStrTopCategories != null) {
            try {
                JSONArray contacts = new JSONObject(jsonStrTopCategories).getJSONArray("category");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    list1.add(c.getString("name"));
                    ids.add(c.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Spinner spinner_nav = (Spinner) findViewById(R.id.wall_top_category);
        spinner_nav.setAdapter(new CustomSpinnerAdapterJob(getApplicationContext(), list1));
        String categoryTop = getSharedPreferences("categry", MODE_PRIVATE).getString("categoryTop", "0");
        // Only a stored id found past row 0 moves the spinner; "0", or an id no longer listed,
        // leaves row 0 selected. For example, stored "7" with ids ["0","3","7"] selects row 2.
        if (ids.indexOf(categoryTop) > 0) {
            spinner_nav.setSelection(ids.indexOf(categoryTop));
        }
        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                String categoryTop = getSharedPreferences("categry", MODE_PRIVATE).getString("categoryTop", "0");
                // Choosing the category that is already stored does nothing. A callback that
                // reports the current row therefore starts no reload.
                if (!ids.get(position).equals(categoryTop)) {
                    SharedPreferences.Editor editor = getSharedPreferences("categry", MODE_PRIVATE).edit();
                    editor.putString("categoryTop", ids.get(position));
                    // Both category keys get the new id. loadSections uses categoryTop for jobs
                    // and notes, and category for the daily quiz.
                    editor.putString("category", ids.get(position));
                    editor.commit();
                    SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                    // The refresh flag makes loadSections fetch every cached section again instead
                    // of showing stored JSON.
                    editor1.putBoolean("refresh", true);
                    editor1.commit();
                    if (Check_Connection.checkingMyNetworkConncetion(Wall.this)) {
                        loadSections();
                    } else {
                        Toast.makeText(Wall.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public void loadSections() {
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // The flag is read once here and cleared at the end. The calls below have already taken
        // its value, so clearing it does not affect this load.
        boolean refresh = prefs.getBoolean("refresh", false);
        String suid = prefs.getString("uid", "0");
        String connection_key = prefs.getString("connection_key", "0");
        SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
        String categoryTop = prefs1.getString("categoryTop", "0");
        String category = prefs1.getString("category", "0");

        // Jobs and notes depend on the chosen top category; videos, word and quote do not.
        section("jsonStrJobDataWall", URL.concat("Wall/get_job_notification/").concat(categoryTop).concat("/0"), refresh);
        section("jsonStrNotesDataWall", URL.concat("Wall/get_notes_and_articles/").concat(categoryTop).concat("/0"), refresh);
        section("jsonStrVideosDataWall", URL.concat("Wall/get_video_category"), refresh);
        section("jsonStrWordDataWall", URL.concat("Wall/get_word_of_the_day"), refresh);
        section("jsonStrQuoteDataWall", URL.concat("Wall/get_quote_of_the_day"), refresh);
        // The daily quiz is fetched on every load and is never shown from the cache first.
        new WallInner().execute(URL.concat("Quiz/get_daily_quiz/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category), "jsonStrDailyQuiz");
        // These category lists are fetched only on refresh or when never stored. show has no
        // branch for their keys, so their replies are only cached.
        if (refresh || prefs.getString("jsonStrJob", "0").equals("0")) {
            new WallInner().execute(URL.concat("Wall/get_job_category"), "jsonStrJob");
        }
        if (refresh || prefs.getString("jsonNewsArticlesCategory", "0").equals("0")) {
            new WallInner().execute(URL.concat("Wall/get_notes_and_articles_category"), "jsonNewsArticlesCategory");
        }
        // One request goes out per bookmark section, and each reply is stored as "Bookmark_" plus
        // the section name.
        new BookmarkNewsAlertDataAsyncTask().execute("job_notification");
        new BookmarkNewsAlertDataAsyncTask().execute("notes_and_article");
        new BookmarkNewsAlertDataAsyncTask().execute("word_of_the_day");
        new BookmarkNewsAlertDataAsyncTask().execute("quote_of_the_day");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("refresh", false);
        editor.commit();
    }

    public void section(String key, String url, boolean refresh) {
        // An empty or missing cache, or a refresh, starts a fetch. Otherwise the cached JSON is
        // shown at once, with no request.
        String jsonStr = getSharedPreferences("sq_user", MODE_PRIVATE).getString(key, "");
        if (jsonStr.equals("") || refresh) {
            new WallInner().execute(url, key);
        } else {
            show(key, jsonStr);
        }
    }

    public void show(String key, String jsonStr) {
        // Each reply is cached under its own key, so calling show with cached data writes the same
        // value back.
        SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor.putString(key, jsonStr);
        if (key.equals("jsonStrJobDataWall")) {
            List<String> heading = getList(jsonStr, "data", "tittle", "View All Job Notifications");
            jobList.setAdapter(new Job_Adapter(Wall.this, R.layout.list_job, heading, jsonStr, "job_notification",
                    getList(jsonStr, "data", "id", "0"), getLogos(heading.size(), R.drawable.job_inner_icon)));
        } else if (key.equals("jsonStrNotesDataWall")) {
            List<String> heading = getList(jsonStr, "data", "tittle", "View All Notes and Articles");
            notesList.setAdapter(new NewsAndArticleAdapter(Wall.this, R.layout.list_job, heading, jsonStr, "notes_and_article",
                    getList(jsonStr, "data", "id", "0"), getLogos(heading.size(), R.drawable.notes_article_inners)));
        } else if (key.equals("jsonStrVideosDataWall")) {
            // The video reply is also copied under jsonVideosCategory, just as the word reply is
            // copied under jsonStrWord below.
            editor.putString("jsonVideosCategory", jsonStr);
            List<String> heading = getList(jsonStr, "category", "name", "View All Videos");
            videoList.setAdapter(new VideoAdapterWall(Wall.this, R.layout.list_video, heading, jsonStr, "videos",
                    getList(jsonStr, "category", "id", "0"), getLogos(heading.size(), R.drawable.vdo_icon)));
        } else if (key.equals("jsonStrWordDataWall")) {
            editor.putString("jsonStrWord", jsonStr);
            List<String> heading = getList(jsonStr, "data", "tittle", "View All Words Of The Day");
            wordList.setAdapter(new MyRecyclerViewAdapter(Wall.this, R.layout.word_list, heading, getList(jsonStr, "data", "created_date", ""),
                    jsonStr, "word_of_the_day", getList(jsonStr, "data", "id", "0"), getLogos(heading.size(), R.drawable.word_of_the_day)));
        } else if (key.equals("jsonStrQuoteDataWall")) {
            List<String> heading = getList(jsonStr, "data", "tittle", "View All Quotes Of The Day");
            quoteList.setAdapter(new Quote_Adapter(Wall.this, R.layout.quote_list, heading, getList(jsonStr, "data", "created_date", ""),
                    jsonStr, "quote_of_the_day", getList(jsonStr, "data", "id", "0"), getLogos(heading.size(), R.drawable.quote_day_inner)));
        } else if (key.equals("jsonStrDailyQuiz")) {
            // The daily quiz reply is a bare JSON array, hence the null array name. Its extra
            // lists hold upid, id and attempt per row, each ending with an empty entry.
            List<String> heading = getList(jsonStr, null, "name", "View All Daily Quiz");
            quizList.setAdapter(new MyRecyclerViewAdapter1(Wall.this, R.layout.list_daily, heading, getLogos(heading.size(), R.drawable.drawer_packages),
                    getList(jsonStr, null, "upid", ""), getList(jsonStr, null, "id", ""), getList(jsonStr, null, "attempt", "")));
        }
        // All cache writes from this call are committed together, after the adapter is set.
        editor.commit();
    }

    // the first "limit" values of one field of the section's array (null: the reply is the array), then the value for the last row (the full list)
    public List<String> getList(String jsonStr, String array, String field, String last) {
        List<String> list = new ArrayList<String>();
        try {
            JSONArray contacts = array == null ? new JSONArray(jsonStr) : new JSONObject(jsonStr).getJSONArray(array);
            // With limit 4 and six rows, this yields four values followed by last, five entries in
            // all. A parse error keeps the values read so far and still appends last, so a failed
            // section shows only its View All row.
            for (int i = 0; i < contacts.length() && i < limit; i++) {
                list.add(contacts.getJSONObject(i).getString(field));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        list.add(last);
        return list;
    }

    /**
     * Gives one copy of the same drawable id per row. Callers pass heading.size(), which already
     * counts the View All row.
     */
    public List<Integer> getLogos(int size, int logo) {
        List<Integer> logos = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            logos.add(logo);
        }
        return logos;
    }

    private class WallInner extends AsyncTask<String, String, String> {
        String key;

        @Override
        protected String doInBackground(String... params) {
            // key is kept on the task so that onPostExecute knows which section the reply belongs
            // to.
            key = params[1];
            HttpHandler sh = new HttpHandler();
            return sh.makeServiceCall(params[0]);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // A null reply leaves the section unchanged and writes nothing to the cache.
            if (jsonStr != null) {
                show(key, jsonStr);
            }
        }
    }

    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String page = params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", "0");
            String connection_key = prefs.getString("connection_key", "0");
            // A fixed "/0" segment sits between uid and the section name.
            String url = URL.concat("Bookmark/get_bookmark/").concat(connection_key).concat("/")
                    .concat(suid).concat("/0").concat("/").concat(page);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);

            SharedPreferences.Editor setEditor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            // The reply is stored as returned, and Word_preview later reads
            // Bookmark_word_of_the_day from here.
            setEditor.putString("Bookmark_" + page, jsonStr);
            setEditor.commit();
            // Nothing is shown; this task only fills the cache.
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Navigation.options(this, item);
        return super.onOptionsItemSelected(item);
    }
}
