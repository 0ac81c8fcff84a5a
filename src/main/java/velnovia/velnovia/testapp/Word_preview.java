// Word-of-the-day bookmark detail; pages the cached "Bookmark_word_of_the_day" list, opening at "id_item".
package velnovia.velnovia.testapp;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * page() and newPage are the only section-specific parts; the loading, paging and bookmark
 * toggling below all work through them.
 */
public class Word_preview extends AppCompatActivity implements IConstants {
    private ViewPager viewPage;
    /**
     * Bookmarked rows in reply order; page i of the pager shows items.get(i).
     */
    private List<JSONObject> items = new ArrayList<>();
    /**
     * Ids shown as bookmarked. The list starts with every loaded id and is toggled locally on each
     * tap, whatever the server replies.
     */
    private List<String> bookmark_ids = new ArrayList<>();

    // the bookmark section; its list is cached under "Bookmark_" + page
    protected String page() {
        return "word_of_the_day";
    }

    protected Fragment newPage(JSONObject c) {
        // optString yields an empty string for a missing key, so a row without a date or
        // description still builds a page.
        return PlaceholderFragment.newInstance(c.optString("created_date"), c.optString("tittle"), c.optString("description"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TextView mTextView = (TextView) findViewById(R.id.errormsg);

        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // With no cached list, the empty default fails to parse and the catch leaves items empty.
        // The pager then gets zero pages under the message below.
        String jsonStr = prefs.getString("Bookmark_" + page(), "");
        String id_item = prefs.getString("id_item", "0");
        int position_item = 0;
        try {
            JSONArray contacts = new JSONObject(jsonStr).getJSONArray("bookmark");
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                items.add(c);
                bookmark_ids.add(c.getString("id"));
                // Picks the page to open. If several rows share id_item the last one wins, and
                // with no match the pager opens at page 0.
                if (c.getString("id").equals(id_item)) {
                    position_item = i;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (items.isEmpty()) {
            mTextView.setText("Sorry No Bookmark");
        }

        viewPage = (ViewPager) findViewById(R.id.container);
        viewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return newPage(items.get(position));
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        // Called after setAdapter, because the pager can only move to a page its adapter provides.
        viewPage.setCurrentItem(position_item);
        viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebuilds the menu so the bookmark icon matches the new page's id.
                invalidateOptionsMenu();
            }
        });

        Navigation.bottom(this);
    }

    private String currentId() {
        // Only valid while items is non-empty, which holds whenever this runs, because the menu
        // that leads here is inflated only in that case.
        return items.get(viewPage.getCurrentItem()).optString("id");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!items.isEmpty()) {
            // bookmark1 is used for a bookmarked page and bookmark for an unbookmarked one; with
            // no items, no menu is added.
            getMenuInflater().inflate(bookmark_ids.contains(currentId()) ? R.menu.bookmark1 : R.menu.bookmark, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item) {
            String id = currentId();
            // The request goes out before the local toggle, and the icon changes without waiting
            // for its reply. For example, a bookmarked id "12" is removed from bookmark_ids and
            // shows the bookmark icon; a second tap adds it back with bookmark_done.
            new PostDataAsyncTask().execute(id);
            if (bookmark_ids.remove(id)) {
                item.setIcon(R.drawable.bookmark);
            } else {
                bookmark_ids.add(id);
                item.setIcon(R.drawable.bookmark_done);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class PostDataAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String connection_key = prefs.getString("connection_key", null);
            String url = "https://portal.example/ptspdesk/android/".concat("Bookmark/set_bookmark/").concat(connection_key)
                    .concat("/").concat(suid).concat("/").concat(params[0]).concat("/").concat(page());
            HttpHandler sh = new HttpHandler();
            return sh.makeServiceCall(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the exact trimmed replies "1" and "0" produce a message; anything else,
            // including null, is silent.
            if (result != null && result.trim().equals("1")) {
                Toast.makeText(Word_preview.this, "Bookmark Saved", Toast.LENGTH_SHORT).show();
            }
            if (result != null && result.trim().equals("0")) {
                Toast.makeText(Word_preview.this, "Bookmark Removed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static class PlaceholderFragment extends Fragment {

        /**
         * Values travel in the arguments bundle, which the fragment keeps when it is recreated,
         * instead of in fields.
         */
        public static PlaceholderFragment newInstance(String date, String heading, String description) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("date1", date);
            args.putString("heading", heading);
            args.putString("description", description);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.content, container, false);
            ((TextView) rootView.findViewById(R.id.date)).setText(getArguments().getString("date1"));
            ((TextView) rootView.findViewById(R.id.heading)).setText(getArguments().getString("heading"));
            TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            // The description is rendered as HTML, and the movement method makes its links
            // clickable.
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());
            return rootView;
        }
    }
}
