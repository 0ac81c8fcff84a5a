/*
 * Exercises the bookmarks screens: rows of the hub list open each section's bookmark list, list
 * items open a pager of details, and bookmarked questions have their own list and pager. Before
 * each test the backend's seed gets fresh copies of twelve bookmarks, two for each of six
 * sections, together with the question bookmarks taken at class start, and a session is written
 * for uid "1". Among the helpers, next rebuilds whatever screen was started, list waits for either
 * an adapter or an error text and then lays the RecyclerView out so its rows exist, and shown
 * finds the pager's current fragment by the tag FragmentPagerAdapter gives it. Detail screens read
 * a bookmark list that the list screen caches in "sq_user", so several tests wait for that key
 * before tapping.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookmarks hub, each section's bookmark list and detail, bookmarked questions. */
public class BookmarksTest extends AppTest {

    /**
     * Built once per class; the before-each method hands out deep copies so that nothing done to
     * the backend's data reaches these originals.
     */
    private static JsonArray marks, questionMarks;

    @BeforeClass
    public static void twoBookmarksPerSection() {
        // user 1's bookmarks in the order made: older items bookmarked later, so newest-first goes by the items' dates
        String[] made = {"current_affairs 1", "current_affairs 2", "word_of_the_day 2", "word_of_the_day 1", "quote_of_the_day 3",
                "quote_of_the_day 1", "job_notification 3", "job_notification 1", "notes_and_article 2", "notes_and_article 3", "videos 1", "videos 3"};
        // Each entry is split at its space into page and id; for example, "videos 3" gives page
        // "videos" and id "3", bookmarked by uid "1".
        marks = new JsonArray();
        for (String m : made) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", "1");
            o.addProperty("page", m.split(" ")[0]);
            o.addProperty("id", m.split(" ")[1]);
            marks.add(o);
        }
        // Snapshot of the question bookmarks taken before any test removes one; deepCopy keeps
        // later changes to the backend's live list out of it.
        questionMarks = backend.list("question_bookmarks").deepCopy();
    }

    @Before
    public void signedInWithSeedBookmarks() {
        // Fresh deep copies every time, so elements a previous test removed or changed are not
        // handed out again.
        backend.seed.add("bookmarks", marks.deepCopy());
        backend.seed.add("question_bookmarks", questionMarks.deepCopy());
        loggedInAs("1", "ck-asha-1");
    }

    private static Activity next(Activity from) {
        // Unlike AccountsTest's helper, this one neither waits nor checks the class: the start
        // must already have happened, otherwise the intent is null and the next line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            // Loads whichever class the intent names and builds it with that intent, so its extras
            // reach the screen.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(ListView l, int pos) {
        // Builds the row view through the adapter and fires an item click with the position as
        // both position and id, which is what the list's listener receives on a real tap.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
    }

    private static Activity row(Activity hub, int pos) {
        // Row indexes used in these tests: 0 to 3 and 5 are the article-like sections, 4 is videos
        // and 6 is questions.
        tap((ListView) hub.findViewById(R.id.listview), pos);
        return next(hub);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        TextView msg = a.findViewById(R.id.errormsg);
        // Either an adapter or a non-empty error text ends the wait, so empty or failed sections
        // return as well.
        waitFor(() -> rv.getAdapter() != null || msg.getText().length() > 0);
        rv.measure(0, 0);
        // A measure and layout with fixed bounds makes the RecyclerView create its child views;
        // without this, getChildAt returns null.
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    private static String message(Activity a) {
        TextView msg = a.findViewById(R.id.errormsg);
        // Waits for any text to appear; an empty error view means the screen has not answered yet.
        waitFor(() -> msg.getText().length() > 0);
        return msg.getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // a text on the detail pager's shown page
    private static String shown(Activity a, int id) {
        ViewPager p = a.findViewById(R.id.container);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // building that tag from the current item gives the page on screen.
        Fragment f = ((AppCompatActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + p.getCurrentItem());
        return text(f.getView(), id);
    }

    // the list that follows a date header in the older date-grouped screens
    private static ListView under(Activity a, String header) {
        LinearLayout l = a.findViewById(R.id.linearLayout);
        waitFor(() -> l.getChildCount() > 0);
        // Headers and lists alternate as children of the layout; the loop stops one short of the
        // end because a header needs a following child, which is cast to ListView.
        for (int i = 0; i < l.getChildCount() - 1; i++)
            if (l.getChildAt(i) instanceof TextView && ((TextView) l.getChildAt(i)).getText().toString().equals(header)) return (ListView) l.getChildAt(i + 1);
        throw new AssertionError("no header " + header);
    }

    @Test
    public void eachSectionListsItsBookmarksNewestFirstAndOpensTheTappedOne() {
        Activity hub = start(Bookmark_list_menu.class);
        // Each entry holds the hub row, the heading expected first in the list (the newest item),
        // and the heading the detail must show after the second row is tapped.
        String[][] sections = {{"0", "Repo rate unchanged", "New rail corridor opened"}, {"1", "Ubiquitous", "Candid"},
                {"2", "Persistence", "Effort"}, {"3", "SSC CGL 2024 notification", "Railway group D"},
                {"5", "Fundamental rights", "Monetary policy basics"}};
        for (String[] s : sections) {
            Activity list = row(hub, Integer.parseInt(s[0]));
            RecyclerView rv = list(list, R.id.currentAffairsList);
            assertEquals(2, rv.getAdapter().getItemCount());
            assertEquals(s[1], text(rv.getChildAt(0), R.id.text2));
            // the detail pages the section's cached bookmarks, which the list screen fetches as it opens
            waitFor(() -> prefs("sq_user").contains("Bookmark_" + prefs("sq_user").getString("page", "")));
            rv.getChildAt(1).performClick();
            Activity detail = next(list);
            assertEquals(s[2], shown(detail, R.id.heading));
            // The detail's toolbar must offer the bookmark toggle.
            assertNotNull(detail.getWindow().getDecorView().findViewById(R.id.menu_item));
        }
        // Records the Volley threads that already exist, so threads started by the videos row can
        // be told apart from them.
        Set<Thread> before = volleyThreads();
        Activity middle = row(hub, 4);
        // The videos row opens a screen that starts another screen by itself, so the test waits
        // for that second start.
        waitFor(() -> shadowOf(middle).peekNextStartedActivity() != null);
        // the bookmark fetch leaves no request queue threads running
        waitFor(() -> before.containsAll(volleyThreads()));
        RecyclerView videos = list(next(middle), R.id.vertical_recycler_view);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("Syllogism in 10 minutes", text(videos.getChildAt(0), R.id.title));
    }

    @Test
    public void quoteDetailWithoutCachedBookmarksSaysNoBookmark() {
        Activity list = row(start(Bookmark_list_menu.class), 2);
        RecyclerView rv = list(list, R.id.currentAffairsList);
        // The first tap is made only after the cache exists, so that detail has data; untoggling
        // its bookmark must end in the "Bookmark removed" toast.
        waitFor(() -> prefs("sq_user").contains("Bookmark_quote_of_the_day"));
        rv.getChildAt(0).performClick();
        Activity detail = next(list);
        // Records the thread count so that the toggle can be checked not to leave extra request
        // threads running.
        int threads = volleyThreads().size();
        detail.getWindow().getDecorView().findViewById(R.id.menu_item).performClick();
        waitFor(() -> "Bookmark removed".equals(lastToast()));
        // the toggle leaves no request queue running
        waitFor(() -> volleyThreads().size() <= threads);
        // the cached bookmarks never came (their fetch failed)
        prefs("sq_user").edit().remove("Bookmark_quote_of_the_day").commit();
        rv.getChildAt(1).performClick();
        // With the cached list gone, the detail shows the no-bookmark message instead of a page.
        assertEquals("Sorry No Bookmark", message(next(list)));
    }

    @Test
    public void unbookmarkingInTheDetailRemovesTheItemOnTheNextLoad() {
        Activity list = row(start(Bookmark_list_menu.class), 0);
        RecyclerView rv = list(list, R.id.currentAffairsList);
        waitFor(() -> prefs("sq_user").contains("Bookmark_current_affairs"));
        rv.getChildAt(1).performClick();
        Activity detail = next(list);
        detail.getWindow().getDecorView().findViewById(R.id.menu_item).performClick();
        waitFor(() -> "Bookmark removed".equals(lastToast()));
        // Going back starts the list again, which reloads from the server; only the entry left
        // untoggled remains.
        detail.onBackPressed();
        rv = list(next(detail), R.id.currentAffairsList);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Repo rate unchanged", text(rv.getChildAt(0), R.id.text2));
    }

    @Test
    public void olderDateGroupedListsOpenTheirDetails() {
        Activity notes = row(start(Bookmark_list_menu.class), 5);
        list(notes, R.id.currentAffairsList);
        // The menu leads to the older date-grouped screens, where each date header is followed by
        // its own list.
        shadowOf(notes).clickMenuItem(R.id.notesandarticle);
        Activity articles = next(notes);
        tap(under(articles, "Friday, 08 Mar 2024"), 0);
        assertEquals("Monetary policy basics", shown(next(articles), R.id.heading));
        shadowOf(articles).clickMenuItem(R.id.job);
        Activity jobs = next(articles);
        // Only checks that this header exists; the tap goes to the list under the other date.
        under(jobs, "Wednesday, 13 Mar 2024");
        tap(under(jobs, "Tuesday, 05 Mar 2024"), 0);
        assertEquals("Railway group D", shown(next(jobs), R.id.heading));
    }

    @Test
    public void bookmarkedQuestionsShowAnswerAndExplanationAndCanBeRemoved() {
        Activity questions = row(start(Bookmark_list_menu.class), 6);
        ListView lv = questions.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        // Three question bookmarks are seeded; the list items are the question texts themselves.
        assertEquals("What is 15% of 200?", lv.getAdapter().getItem(0));
        tap(lv, 1);
        Activity q = next(questions);
        // On the question pager, description shows the question, heading the answer and date the
        // explanation.
        assertEquals("If CAT is DBU, DOG is", shown(q, R.id.description));
        assertEquals("EPH", shown(q, R.id.heading));
        assertEquals("Each letter moves one step forward.", shown(q, R.id.date));
        q.getWindow().getDecorView().findViewById(R.id.menu_item).performClick();
        waitFor(() -> "Bookmark Removed".equals(lastToast()));
        // After the toggle, no entry in the server's question bookmarks may still contain the
        // removed entry's key.
        for (JsonElement e : backend.list("question_bookmarks")) assertFalse(e.toString().contains("\"21-2\""));
        // the toggle's reply leaves the cached list in place for the next question opened from the list
        tap(lv, 0);
        assertEquals("What is 15% of 200?", shown(next(questions), R.id.description));
        questions = row(start(Bookmark_list_menu.class), 6);
        ListView again = questions.findViewById(R.id.listview);
        waitFor(() -> again.getAdapter() != null);
        // A fresh visit reloads from the server and shows one question fewer.
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void emptySectionsSaySoAndNothingOpensOffline() {
        // Index 1 is removed before index 0, because removing 0 first would shift the second news
        // bookmark down to 0.
        backend.list("bookmarks").remove(1); // the two news bookmarks
        backend.list("bookmarks").remove(0);
        Activity hub = start(Bookmark_list_menu.class);
        assertEquals("Sorry No Bookmark", message(row(hub, 0)));
        // a session the server no longer knows gets no bookmarks
        loggedInAs("1", "stale-key");
        assertEquals("Sorry No Bookmark", message(row(hub, 6)));
        // no way to the server
        String port = System.getProperty("https.proxyPort");
        // Redirecting https away from the backend makes the fetch fail, which gives the connection
        // message; the finally block restores the port for later steps.
        System.setProperty("https.proxyPort", "1");
        try {
            assertEquals(" Please check your Internet Connection", message(row(hub, 6)));
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        loggedInAs("1", "ck-asha-1");
        Activity list = row(hub, 1);
        RecyclerView rv = list(list, R.id.currentAffairsList);
        // The network is switched off only after the list has loaded, so the tap on a row is what
        // must be refused.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        rv.getChildAt(0).performClick();
        assertEquals("Sorry,please check your internet connection!", lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Offline, a hub row shows a dialog instead of starting its section.
        tap((ListView) hub.findViewById(R.id.listview), 2);
        assertEquals("Internet Connection Required", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertNull(shadowOf(hub).getNextStartedActivity());
        // offline, a second back press leaves the hub
        Activity again = start(Bookmark_list_menu.class);
        // Offline, the first back press does not leave the hub, but the second does.
        again.onBackPressed();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void detailPagersEndAtTheLastBookmarkAndOpenWithNoneStored() {
        Activity list = row(start(Bookmark_list_menu.class), 5);
        RecyclerView rv = list(list, R.id.currentAffairsList);
        waitFor(() -> prefs("sq_user").contains("Bookmark_notes_and_article"));
        rv.getChildAt(1).performClick();
        Activity notes = next(list);
        ViewPager pager = notes.findViewById(R.id.container);
        // With two bookmarks, asking for page 2 leaves the pager on page 1, the last page.
        pager.setCurrentItem(2);
        assertEquals(1, pager.getCurrentItem());
        // no list stored yet, an empty one, one with an entry that has no date
        for (String stored : new String[]{null, "{\"bookmark\":[]}", "{\"bookmark\":[{\"id\":\"3\",\"created_date\":\"2024-03-12\",\"tittle\":\"a\",\"description\":\"\",\"image\":\"\"},"
                + "{\"id\":\"2\",\"created_date\":\"\",\"tittle\":\"b\",\"description\":\"\",\"image\":\"\"}]}"}) {
            // A null value in putString removes the key, so the first round stores nothing; in
            // every round the pager must build no pages.
            prefs("sq_user").edit().putString("Bookmark_notes_and_article", stored).putString("id_item", "3").commit();
            assertEquals(0, ((ViewPager) start(Menu_NotesAndArticle.class).findViewById(R.id.container)).getChildCount());
        }
        Activity questions = row(start(Bookmark_list_menu.class), 6);
        ListView lv = questions.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null);
        tap(lv, 2);
        Activity q = next(questions);
        pager = q.findViewById(R.id.container);
        // With three questions, asking for page 3 leaves the pager on page 2.
        pager.setCurrentItem(3);
        assertEquals(2, pager.getCurrentItem());
        shadowOf(q).clickMenuItem(R.id.menu_item);
        waitFor(() -> "Bookmark Removed".equals(lastToast()));
        // With its cached list "jsonStr" removed, the question pager opens with no pages.
        prefs("sq_user").edit().remove("jsonStr").commit();
        assertEquals(0, ((ViewPager) start(Bookmark_question.class).findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void bookmarksWithoutADateAreListed() {
        // section row, kind, bookmarked item: news with a date in no known form, the others with none at all
        String[][] sections = {{"0", "current_affairs", "1"}, {"1", "word_of_the_day", "2"}, {"2", "quote_of_the_day", "3"},
                {"3", "job_notification", "3"}, {"5", "notes_and_article", "2"}};
        for (String[] s : sections) {
            // find returns the backend's live item, so removing its date changes what the server
            // sends; the finally block puts it back for later rounds and tests.
            JsonObject item = backend.find(s[1], "id", s[2]);
            JsonElement made = item.remove("created_date");
            // Only the news item gets an empty date string; the items of the other sections have
            // no date at all.
            if (s[0].equals("0")) item.addProperty("created_date", "");
            try {
                RecyclerView rv = list(row(start(Bookmark_list_menu.class), Integer.parseInt(s[0])), R.id.currentAffairsList);
                assertEquals(2, rv.getAdapter().getItemCount());
                // The undated item may sort to either row, so the test only requires one of the
                // two rows to show an empty date.
                assertTrue(s[1], text(rv.getChildAt(0), R.id.date).isEmpty() || text(rv.getChildAt(1), R.id.date).isEmpty());
            } finally {
                item.add("created_date", made);
            }
        }
    }
}
