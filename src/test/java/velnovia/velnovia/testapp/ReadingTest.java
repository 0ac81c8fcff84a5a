/*
 * Robolectric tests drive the reading screens (news, jobs, notes and articles, word and quote of
 * the day, and videos) against the backend inherited from AppTest, checking rows, previews,
 * category spinners, links and bookmark toggling. The static helpers build on each other: list
 * waits for a RecyclerView to fill, row scrolls to one item view and returns it, and tapRow clicks
 * that row and passes to next, which checks and builds the screen the click started. Bookmark
 * checks pair toggle, which waits for a new toast, with marked, which scans the backend's
 * bookmarks for user 1, so toggleTwice can assert both the message and the stored state. Tests
 * seed the shared "sq_user" preferences before starting screens, and several tests drop a screen's
 * cached bookmark key before opening a preview.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reading lists, their previews, videos and the bookmark toggle. */
public class ReadingTest extends AppTest {

    /** What the home wall keeps for the list screens' spinners once a user has signed in. */
    static void signedInWithCategories() {
        loggedInAs("1", "ck-asha-1");
        String wall = "http://portal.example/ptspdesk/android/Wall/";
        // Caches the raw category replies under the keys the list screens' spinners read, fetched
        // through the same HttpHandler the app uses; commit, unlike apply, writes them
        // synchronously before any screen starts.
        prefs("sq_user").edit().putString("jsonStrJob", new HttpHandler().makeServiceCall(wall + "get_job_category"))
                .putString("jsonNewsArticlesCategory", new HttpHandler().makeServiceCall(wall + "get_notes_and_articles_category"))
                .putString("jsonVideosCategory", new HttpHandler().makeServiceCall(wall + "get_video_category")).commit();
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A list counts as ready only once an adapter is attached and at least one row is laid
        // out, so a list with no rows never meets this condition; tests that expect no rows check
        // the error message instead.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    static View row(Activity a, int listId, int row) {
        RecyclerView rv = list(a, listId);
        // RecyclerView binds holders only for positions it has laid out, so without the scroll
        // findViewHolderForAdapterPosition would stay null for a row off screen; positions are
        // adapter positions counted from 0.
        rv.scrollToPosition(row);
        waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    static String rowText(Activity a, int listId, int row, int textId) {
        // The cast requires textId to name a TextView inside that row's item view.
        return ((TextView) row(a, listId, row).findViewById(textId)).getText().toString();
    }

    static <T extends Activity> T next(Activity a, Class<T> screen) {
        // peekNextStartedActivity leaves the intent in place during the wait, and
        // getNextStartedActivity then consumes it, so a later call sees the following start. The
        // class-name check fails the test if the tap opened a different screen, and the screen is
        // built from that same intent so the list's extras reach it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    static <T extends Activity> T tapRow(Activity a, int listId, int row, Class<T> screen) {
        row(a, listId, row).performClick();
        return next(a, screen);
    }

    /** A view of the preview's visible page. */
    static View page(AppCompatActivity preview, int id) {
        ViewPager pager = preview.findViewById(R.id.container);
        // Pager fragments are looked up by the "android:switcher:" + pager id + ":" + item tag
        // format, built here from the current position; for page 2 the tag ends in ":2", and it
        // resolves only once the pager has created that page's fragment.
        String tag = "android:switcher:" + R.id.container + ":" + pager.getCurrentItem();
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return preview.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    static String shown(AppCompatActivity preview, int textId) {
        return ((TextView) page(preview, textId)).getText().toString();
    }

    /** Runs a bookmark tap and returns the toast its reply brings. */
    static String toggle(Runnable tap) {
        // Counting toasts before the tap lets the wait tell the reply's toast from earlier ones:
        // with 4 already shown, it waits for a fifth before reading the last toast.
        int before = ShadowToast.shownToastCount();
        tap.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return lastToast();
    }

    static boolean marked(String page, String id) {
        // Matches user id "1", which every test in this class signs in with, plus the page name
        // and item id, each compared as a string.
        for (JsonElement e : backend.list("bookmarks")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("uid").getAsString().equals("1") && m.get("page").getAsString().equals(page) && m.get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    /** Toggles the preview's item twice: off then on again, or on then off. */
    static void toggleTwice(Activity preview, String page, String id) {
        // The stored state is read first and the expected messages follow from it: if item 2 was
        // bookmarked, the first tap must report removal and clear it, and the second must save it
        // back. Either way the backend ends as it began.
        boolean was = marked(page, id);
        assertEquals(was ? "Bookmark removed" : "Bookmark saved", toggle(() -> shadowOf(preview).clickMenuItem(R.id.menu_item)));
        assertEquals(!was, marked(page, id));
        assertEquals(was ? "Bookmark saved" : "Bookmark removed", toggle(() -> shadowOf(preview).clickMenuItem(R.id.menu_item)));
        assertEquals(was, marked(page, id));
    }

    /** The drawable of the preview's bookmark icon, 0 while there is none. */
    static int icon(Activity a) {
        ActionMenuItemView v = a.getWindow().getDecorView().findViewById(R.id.menu_item);
        // The ActionMenuItemView exists only after the menu is inflated into the decor view;
        // returning 0 until then lets a waitFor poll this method until it matches a drawable id
        // instead of throwing.
        return v == null ? 0 : shadowOf(v.getItemData().getIcon()).getCreatedFromResId();
    }

    /** Starts a preview whose stored list is as given and shows that it has no page. */
    static void noPages(Class<? extends Activity> preview, String key, String stored) {
        // A null value removes the key so the preview starts with no cached list; otherwise the
        // given JSON, such as an empty data array, is cached.
        if (stored == null) prefs("sq_user").edit().remove(key).commit();
        else prefs("sq_user").edit().putString(key, stored).commit();
        Activity a = start(preview);
        // Idling the main looper runs posted work, so the pager has had its chance to add pages
        // before the child count of 0 is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.container)).getChildCount());
    }

    /** Shows a list screen with an item of the given list whose date is empty, as the date of its row "at". */
    static String datelessRow(String list, String json, Class<? extends Activity> screen, int at) {
        JsonElement item = JsonParser.parseString(json);
        // The extra item lives in the backend only while the screen starts and is removed in
        // finally, so a failed assertion does not leave it for later tests. The row index is where
        // the appended item lands, e.g. 3 after the three news items.
        backend.list(list).add(item);
        try {
            return rowText(start(screen), R.id.currentAffairsList, at, R.id.date);
        } finally {
            backend.list(list).remove(item);
        }
    }

    @Test
    public void newsListAndPreview() {
        loggedInAs("1", "ck-asha-1");
        NewsUpdateNew news = start(NewsUpdateNew.class);
        assertEquals(3, list(news, R.id.currentAffairsList).getAdapter().getItemCount());
        // text2 carries the item's title and text1 its description; the description is trimmed
        // before comparing.
        assertEquals("Budget session begins", rowText(news, R.id.currentAffairsList, 0, R.id.text2));
        assertEquals("The budget session of Parliament begins today.", rowText(news, R.id.currentAffairsList, 0, R.id.text1).trim());
        // Waiting for the list to cache its bookmarks and then deleting them makes the preview
        // start without that cache, yet the icon must still reach bookmark_done for item 2.
        waitFor(() -> prefs("sq_user").contains("Bookmark_current_affairs"));
        prefs("sq_user").edit().remove("Bookmark_current_affairs").commit();
        News_preview p = tapRow(news, R.id.currentAffairsList, 1, News_preview.class);
        assertEquals("Repo rate unchanged", shown(p, R.id.heading));
        waitFor(() -> icon(p) == R.drawable.bookmark_done);
        // Row 1 of the news list is the item the backend stores under page "current_affairs" with
        // id "2".
        toggleTwice(p, "current_affairs", "2");
        // a tap before the preview's fetch answers, as on a slow network, leaves the icon as the backend holds it
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // The queued task blocks AsyncTask's serial executor until the latch opens, so any
        // AsyncTask the preview queues there waits, and the bookmark tap lands before the
        // preview's fetch answers.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { slowNetwork.await(); } catch (InterruptedException e) { } });
        News_preview quick = tapRow(news, R.id.currentAffairsList, 1, News_preview.class);
        View bookmark = quick.getWindow().getDecorView().findViewById(R.id.menu_item);
        // The click runs before the latch is released inside the same runnable, so the toast
        // toggle waits for comes from this early tap. toggleTwice left item 2 bookmarked, hence
        // the expected removal.
        assertEquals("Bookmark removed", toggle(() -> { bookmark.performClick(); slowNetwork.countDown(); }));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected icon is derived from the backend after idling, so the check holds whichever
        // finished last, the toggle's reply or the delayed fetch.
        assertEquals(marked("current_affairs", "2") ? R.drawable.bookmark_done : R.drawable.bookmark, icon(quick));
        noPages(News_preview.class, "jsonStrNews", null);
        // An item whose created_date is empty must show an empty date in its row rather than fail
        // the list.
        assertEquals("", datelessRow("current_affairs", "{\"id\":\"9\",\"category\":\"1\",\"created_date\":\"\",\"tittle\":\"Undated\","
                + "\"description\":\"\",\"source\":\"\",\"source_link\":\"\",\"image\":\"\",\"thumb\":\"\"}", NewsUpdateNew.class, 3));
    }

    @Test
    public void jobsByCategoryAndPreview() {
        signedInWithCategories();
        JobNotificationNew jobs = start(JobNotificationNew.class);
        assertEquals(3, list(jobs, R.id.currentAffairsList).getAdapter().getItemCount());
        waitFor(() -> prefs("sq_user").contains("Bookmark_job_notification"));
        prefs("sq_user").edit().remove("Bookmark_job_notification").commit();
        Job_preview p = tapRow(jobs, R.id.currentAffairsList, 1, Job_preview.class);
        assertEquals("Bank PO recruitment", shown(p, R.id.heading));
        // The link button starts a view intent for the job's link; getNextStartedActivity consumes
        // it so it cannot be mistaken for a later screen start.
        page(p, R.id.clickhere).performClick();
        assertEquals("http://jobs.example/bank-po", shadowOf(p).getNextStartedActivity().getDataString());
        toggleTwice(p, "job_notification", "2");
        ViewPager pager = p.findViewById(R.id.container);
        // Paging back to position 0 must refresh the menu icon for that page's job, which the
        // backend holds as bookmarked.
        pager.setCurrentItem(0);
        waitFor(() -> icon(p) == R.drawable.bookmark_done);
        pager.setCurrentItem(2);
        // The job on page 2 shows no link text.
        assertEquals("", shown(p, R.id.clickhere));
        // A cached list with an empty data array gives a preview with no pages, as a missing key
        // does for news.
        noPages(Job_preview.class, "jsonStrJobData", "{\"data\":[]}");
        assertEquals("", datelessRow("job_notification", "{\"id\":\"9\",\"category\":\"1\",\"tittle\":\"Undated\","
                + "\"description\":\"\",\"sub_category\":\"1\",\"job_link\":\"\",\"image\":\"\",\"thumb\":\"\"}", JobNotificationNew.class, 3));

        Spinner spinner = jobs.findViewById(R.id.spinner_nav);
        // The spinner opens on its "Job Notifications Category" entry, and choosing position 1
        // starts a new JobNotificationNew for that category rather than filtering this one, so
        // next picks up the new screen.
        assertEquals(4, spinner.getCount());
        assertEquals("Job Notifications Category", spinner.getSelectedItem());
        spinner.setSelection(1);
        JobNotificationNew central = next(jobs, JobNotificationNew.class);
        assertEquals("Central Government", ((Spinner) central.findViewById(R.id.spinner_nav)).getSelectedItem());
        assertEquals(2, list(central, R.id.currentAffairsList).getAdapter().getItemCount());
        assertEquals("Railway group D", rowText(central, R.id.currentAffairsList, 1, R.id.text2));
    }

    @Test
    public void notesByCategoryPreviewAndDownload() {
        signedInWithCategories();
        NotesAndArticleNew notes = start(NotesAndArticleNew.class);
        assertEquals(3, list(notes, R.id.currentAffairsList).getAdapter().getItemCount());
        waitFor(() -> prefs("sq_user").contains("Bookmark_notes_and_article"));
        prefs("sq_user").edit().remove("Bookmark_notes_and_article").commit();
        start(NewsUpdateNew.class);
        NotesAndArticle_preview p = tapRow(notes, R.id.currentAffairsList, 2, NotesAndArticle_preview.class);
        assertEquals("The Mughal empire", shown(p, R.id.heading));
        // The download button starts a view intent for the note's file; the test then fetches that
        // link itself and checks for the "%PDF" header and the note's title in the body.
        page(p, R.id.downloadfile).performClick();
        String link = shadowOf(p).getNextStartedActivity().getDataString();
        assertEquals("https://portal.example/ptspdesk/images/content_images/mughal.pdf", link);
        String file = new HttpHandler().makeServiceCall(link);
        assertTrue(file.startsWith("%PDF") && file.contains("The Mughal empire"));
        toggleTwice(p, "notes_and_article", "1");

        ((Spinner) notes.findViewById(R.id.spinner_nav)).setSelection(2);
        // Spinner position 2 is "Polity", whose list holds a single note.
        NotesAndArticleNew polity = next(notes, NotesAndArticleNew.class);
        assertEquals("Polity", ((Spinner) polity.findViewById(R.id.spinner_nav)).getSelectedItem());
        assertEquals(1, list(polity, R.id.currentAffairsList).getAdapter().getItemCount());
        assertEquals("Fundamental rights", rowText(polity, R.id.currentAffairsList, 0, R.id.text2));
        noPages(NotesAndArticle_preview.class, "jsonNewsArticles", null);
        assertEquals("", datelessRow("notes_and_article", "{\"id\":\"9\",\"category\":\"1\",\"created_date\":\"\",\"tittle\":\"Undated\","
                + "\"description\":\"\",\"sub_category\":\"2\",\"image\":\"\",\"thumb\":\"\"}", NotesAndArticleNew.class, 1));
    }

    @Test
    public void wordsAndQuotesPreview() {
        loggedInAs("1", "ck-asha-1");
        WordofthedayNew words = start(WordofthedayNew.class);
        assertEquals("Ubiquitous", rowText(words, R.id.currentAffairsList, 1, R.id.text2));
        // Both the list cache and the bookmark cache must be written before the tap, so this
        // preview opens with cached bookmarks, unlike the next test.
        waitFor(() -> prefs("sq_user").contains("jsonStrWord") && prefs("sq_user").contains("Bookmark_word_of_the_day"));
        Wall_wordPreview w = tapRow(words, R.id.currentAffairsList, 1, Wall_wordPreview.class);
        assertEquals("Ubiquitous", shown(w, R.id.heading));
        toggleTwice(w, "word_of_the_day", "2");

        QuoteofthedayNew quotes = start(QuoteofthedayNew.class);
        waitFor(() -> prefs("sq_user").contains("jsonStrQuote") && prefs("sq_user").contains("Bookmark_quote_of_the_day"));
        Wall_quotePreview q = tapRow(quotes, R.id.currentAffairsList, 2, Wall_quotePreview.class);
        assertEquals("Effort", shown(q, R.id.heading));
        toggleTwice(q, "quote_of_the_day", "1");
    }

    /** The icon the preview's bookmark menu item shows. */
    static int bookmarkIcon(Activity preview) {
        waitFor(() -> true);
        ActionMenuItemView item = preview.getWindow().getDecorView().findViewById(R.id.menu_item);
        return shadowOf(item.getItemData().getIcon()).getCreatedFromResId();
    }

    @Test
    public void wordAndQuotePreviewsWithoutCachedBookmarks() {
        // the list's bookmark fetch has not landed yet, or failed: the item opens unbookmarked and toggles
        loggedInAs("1", "ck-asha-1");
        WordofthedayNew words = start(WordofthedayNew.class);
        waitFor(() -> prefs("sq_user").contains("jsonStrWord") && prefs("sq_user").contains("Bookmark_word_of_the_day"));
        // Removing the cached bookmarks before the tap reproduces the case where the list's
        // bookmark fetch never landed.
        prefs("sq_user").edit().remove("Bookmark_word_of_the_day").commit();
        Wall_wordPreview w = tapRow(words, R.id.currentAffairsList, 2, Wall_wordPreview.class);
        assertEquals(R.drawable.bookmark, bookmarkIcon(w));
        // Baseline of live Volley threads before any toggle request is made.
        int threads = volleyThreads().size();
        toggleTwice(w, "word_of_the_day", "1");
        // a toggle leaves no request queue running
        waitFor(() -> volleyThreads().size() <= threads);

        QuoteofthedayNew quotes = start(QuoteofthedayNew.class);
        waitFor(() -> prefs("sq_user").contains("jsonStrQuote") && prefs("sq_user").contains("Bookmark_quote_of_the_day"));
        prefs("sq_user").edit().remove("Bookmark_quote_of_the_day").commit();
        // Clearing toasts first means the assertNull below proves that opening the preview without
        // cached bookmarks shows no toast.
        ShadowToast.reset();
        Wall_quotePreview q = tapRow(quotes, R.id.currentAffairsList, 1, Wall_quotePreview.class);
        assertNull(lastToast());
        assertEquals(R.drawable.bookmark, bookmarkIcon(q));
        int quoteThreads = volleyThreads().size();
        toggleTwice(q, "quote_of_the_day", "2");
        waitFor(() -> volleyThreads().size() <= quoteThreads);
    }

    @Test
    public void videosByCategoryPlayAndBookmark() {
        signedInWithCategories();
        Video_list videos = start(Video_list.class);
        assertEquals(3, list(videos, R.id.vertical_recycler_view).getAdapter().getItemCount());
        assertEquals("Reading comprehension tips", rowText(videos, R.id.vertical_recycler_view, 2, R.id.title));
        ImageView marked = row(videos, R.id.vertical_recycler_view, 2).findViewById(R.id.book);
        assertEquals(R.drawable.bookmark_done, shadowOf(marked.getDrawable()).getCreatedFromResId());
        // The play button starts a view intent for the video's watch URL.
        row(videos, R.id.vertical_recycler_view, 0).findViewById(R.id.btnYoutube_player).performClick();
        assertEquals("https://www.youtube.com/watch?v=vidA1b2C3d4", shadowOf(videos).getNextStartedActivity().getDataString());
        // Video 2 in row 1 starts unbookmarked, so save then remove returns it to its first state.
        View book = row(videos, R.id.vertical_recycler_view, 1).findViewById(R.id.book);
        assertEquals("Bookmark saved", toggle(book::performClick));
        assertTrue(marked("videos", "2"));
        assertEquals("Bookmark removed", toggle(book::performClick));
        assertFalse(marked("videos", "2"));

        assertEquals("Videos Category", ((Spinner) videos.findViewById(R.id.spinner_nav)).getSelectedItem());
        int threads = volleyThreads().size();
        ((Spinner) videos.findViewById(R.id.spinner_nav)).setSelection(2);
        // Choosing a video category goes through VideosMiddleWall, which in turn starts
        // Video_list, so next is chained: first on the list for the middle screen, then on that
        // screen for the new list.
        Video_list maths = next(next(videos, VideosMiddleWall.class), Video_list.class);
        assertEquals("Maths", ((Spinner) maths.findViewById(R.id.spinner_nav)).getSelectedItem());
        assertEquals(1, list(maths, R.id.vertical_recycler_view).getAdapter().getItemCount());
        assertEquals("Percentages made easy", rowText(maths, R.id.vertical_recycler_view, 0, R.id.title));
        // Switching category must not leave more Volley threads running than before the switch.
        waitFor(() -> volleyThreads().size() <= threads);
    }


    static String message(Activity a) {
        // The text of the screen's errormsg view, where the list screens write "Sorry No Data".
        return ((TextView) a.findViewById(R.id.errormsg)).getText().toString();
    }

    @Test
    public void emptyListsOfflineChoiceAndServerDown() {
        signedInWithCategories();
        // Pointing the stored category choices at categories without items makes all three screens
        // show the no-data message.
        prefs("categry").edit().putString("categoryTop", "3").putString("job_category", "3").putString("article_category", "3")
                .putString("video_category", "1").commit();
        JobNotificationNew jobs = start(JobNotificationNew.class);
        NotesAndArticleNew notes = start(NotesAndArticleNew.class);
        Video_list videos = start(Video_list.class);
        waitFor(() -> message(jobs).equals("Sorry No Data") && message(notes).equals("Sorry No Data") && message(videos).equals("Sorry No Data"));

        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the spinner choice must raise the connection dialog and start
        // nothing; the saved NetworkInfo is restored afterwards so later starts can fetch.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((Spinner) jobs.findViewById(R.id.spinner_nav)).setSelection(2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Internet Connection Required", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        assertNull(shadowOf(jobs).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);

        String proxyPort = System.getProperty("https.proxyPort");
        // Setting the https proxy port to 1 is how this test makes requests fail; both screens
        // must answer with the poor-connection toast, and finally puts the previous value back
        // even if a wait fails.
        System.setProperty("https.proxyPort", "1");
        try {
            start(Video_list.class);
            waitFor(() -> "Poor internet connection".equals(lastToast()));
            // Without the reset, lastToast would still hold the video screen's toast and the news
            // check would pass on its own.
            ShadowToast.reset();
            start(NewsUpdateNew.class);
            waitFor(() -> "Poor internet connection".equals(lastToast()));
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
    }

    @Test
    public void offlineTapAndStaleSession() {
        loggedInAs("1", "ck-asha-1");
        QuoteofthedayNew quotes = start(QuoteofthedayNew.class);
        waitFor(() -> prefs("sq_user").contains("jsonStrQuote") && prefs("sq_user").contains("Bookmark_quote_of_the_day"));
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Tapping a row while offline must show the connection toast and start no preview.
        row(quotes, R.id.currentAffairsList, 0).performClick();
        assertEquals("Sorry,please check your internet connection!", lastToast());
        assertNull(shadowOf(quotes).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        Wall_quotePreview q = tapRow(quotes, R.id.currentAffairsList, 0, Wall_quotePreview.class);
        assertEquals("Persistence", shown(q, R.id.heading));
        // The stored connection key is overwritten after the preview opened, and the toggle must
        // still record quote 3 for user 1.
        prefs("sq_user").edit().putString("connection_key", "ck-expired").commit();
        toggle(() -> shadowOf(q).clickMenuItem(R.id.menu_item));
        assertTrue(marked("quote_of_the_day", "3"));
    }
}
