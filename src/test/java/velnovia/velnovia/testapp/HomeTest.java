/*
 * Robolectric checks of the home wall, the dashboard grid, the institute info pages and the shared
 * navigation, each asserting which rows are shown and which screen a tap starts. wall() logs in
 * and waits for the wall's asynchronous lists, then rows() lays a list out so its row views exist.
 * tap() reads the rows and clicks one. screen() and open() turn the started intent into a name to
 * compare, or into the running target activity. The backend seed and the "sq_user" and "categry"
 * preferences are shared between checks, so any seed addition is removed again in a finally block.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home wall, the dashboard grid, the institute pages and the navigation every screen shares. */
public class HomeTest extends AppTest {

    /**
     * Logs in, stores the top categories before Wall starts so its spinner can be filled, then
     * waits for the loads to land. The quiz and quote adapters plus the quote-of-the-day bookmark
     * preference mark the end of loading; without the wait, rows() would read empty lists.
     */
    private static Wall wall() {
        loggedInAs("1", "ck-asha-1");
        // commit() rather than apply() makes the value visible to Wall's onCreate right away.
        prefs("sq_user").edit().putString("jsonStrTopCategories", Backend.obj("category", backend.list("top_category"))).commit();
        Wall w = start(Wall.class);
        waitFor(() -> ((RecyclerView) w.findViewById(R.id.wall_daily_quiz)).getAdapter() != null
                && ((RecyclerView) w.findViewById(R.id.wall_quote)).getAdapter() != null && prefs("sq_user").contains("Bookmark_quote_of_the_day"));
        return w;
    }

    // the section's rows as the user sees them
    private static List<String> rows(Activity a, int list) {
        // A RecyclerView creates no child views until it is measured and laid out. The 1000 px
        // exact width and 4000 px height cap give every row room, so getChildCount() is the number
        // of rows shown.
        RecyclerView r = a.findViewById(list);
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1000, 4000);
        List<String> l = new ArrayList<>();
        // Only the R.id.title text of each row is read, in display order.
        for (int i = 0; i < r.getChildCount(); i++) l.add(((TextView) r.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return l;
    }

    /**
     * Calls rows() first so getChildAt(row) exists. getNextStartedActivity removes the intent from
     * the shadow's queue and returns null when the click started nothing, which the null
     * assertions rely on.
     */
    private static Intent tap(Activity a, int list, int row) {
        rows(a, list);
        ((RecyclerView) a.findViewById(list)).getChildAt(row).findViewById(R.id.title).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String screen(Intent i) {
        // For a class inside the app package the short name starts with a dot, e.g.
        // ".Job_preview", and cutting the first character gives "Job_preview".
        return i.getComponent().getShortClassName().substring(1);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent i) throws ClassNotFoundException {
        // Loads the class named by the intent and builds it with that intent, so extras reach the
        // screen; setup() runs create, start and resume.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    // the texts of the preview's page in view
    private static List<String> page(Activity preview) {
        ViewPager pager = preview.findViewById(R.id.container);
        // The pager's pages are added after the preview loads, so the scan waits for at least one
        // child.
        waitFor(() -> pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return texts(pager.getChildAt(i));
        return null;
    }

    private static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        // Depth first: a view's own text comes before its children's, and empty texts are skipped,
        // so page()'s indexes count only visible words.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    @Test
    public void wallRowsOpenTheirPreviewAndLastRowsTheFullList() throws Exception {
        Wall w = wall();
        // Each wall section shows three items followed by a "View All" row that leads to the full
        // list.
        assertEquals(Arrays.asList("SSC CGL 2024 notification", "Bank PO recruitment", "Railway group D", "View All Job Notifications"), rows(w, R.id.wall_jobs));
        assertEquals(Arrays.asList("Daily GK 12 March", "Daily Banking 11 March", "Daily GK New Year", "View All Daily Quiz"), rows(w, R.id.wall_daily_quiz));

        Intent job = tap(w, R.id.wall_jobs, 1);
        assertEquals("Job_preview", screen(job));
        // The preview opens on the tapped item, so its first text is that row's title.
        assertEquals("Bank PO recruitment", page(open(job)).get(0));
        assertEquals("JobNotificationNew", screen(tap(w, R.id.wall_jobs, 3)));
        assertEquals("NotesAndArticle_preview", screen(tap(w, R.id.wall_notes, 0)));
        assertEquals("NotesAndArticleNew", screen(tap(w, R.id.wall_notes, 3)));
        Intent videos = tap(w, R.id.wall_videos, 1);
        assertEquals("Video_list", screen(videos));
        // Row 1 of the video section opens a list whose vertical recycler holds one entry once its
        // adapter is set.
        RecyclerView maths = open(videos).findViewById(R.id.vertical_recycler_view);
        waitFor(() -> maths.getAdapter() != null);
        assertEquals(1, maths.getAdapter().getItemCount());
        assertEquals("Video_list", screen(tap(w, R.id.wall_videos, 3)));
        assertEquals("Wall_wordPreview", screen(tap(w, R.id.wall_word, 2)));
        assertEquals("WordofthedayNew", screen(tap(w, R.id.wall_word, 3)));
        Intent quote = tap(w, R.id.wall_quote, 1);
        assertEquals("Wall_quotePreview", screen(quote));
        assertEquals("Learning", page(open(quote)).get(1));
        assertEquals("QuoteofthedayNew", screen(tap(w, R.id.wall_quote, 3)));

        // The first quiz row, not yet attempted, starts AttemptQuiz with the quiz id in "id".
        Intent attempt = tap(w, R.id.wall_daily_quiz, 0);
        assertEquals("AttemptQuiz", screen(attempt));
        assertEquals("11", attempt.getStringExtra("id"));
        // An attempted row starts Old_Result and passes its id in "rid" instead.
        Intent result = tap(w, R.id.wall_daily_quiz, 1);
        assertEquals("Old_Result", screen(result));
        assertEquals("12", result.getStringExtra("rid"));
        // The third quiz row starts nothing, so tap() returns null.
        assertNull(tap(w, R.id.wall_daily_quiz, 2));
        assertEquals("DailyQuiz_listNew", screen(tap(w, R.id.wall_daily_quiz, 3)));
    }

    @Test
    public void topCategoryChoiceFiltersTheWallAndIsKeptForTheOtherScreens() {
        Wall w = wall();
        ((Spinner) w.findViewById(R.id.wall_top_category)).setSelection(2);
        waitFor(() -> rows(w, R.id.wall_jobs).size() == 2 && rows(w, R.id.wall_daily_quiz).size() == 2);
        assertEquals(Arrays.asList("Bank PO recruitment", "View All Job Notifications"), rows(w, R.id.wall_jobs));
        assertEquals(Arrays.asList("Monetary policy basics", "View All Notes and Articles"), rows(w, R.id.wall_notes));
        assertEquals(Arrays.asList("Daily Banking 11 March", "View All Daily Quiz"), rows(w, R.id.wall_daily_quiz));
        // The choice is written under both "categoryTop" and "category" in "categry", where the
        // other screens read it.
        assertEquals("2", prefs("categry").getString("categoryTop", ""));
        assertEquals("2", prefs("categry").getString("category", ""));
        // The cached job, article and video lists in "sq_user" now carry a "category" field; the
        // list name is the failure message.
        for (String list : new String[]{"jsonStrJob", "jsonNewsArticlesCategory", "jsonVideosCategory"})
            assertTrue(list, prefs("sq_user").getString(list, "").contains("\"category\""));
        // A freshly started wall reads the stored choice back and selects position 2 again.
        assertEquals(2, ((Spinner) start(Wall.class).findViewById(R.id.wall_top_category)).getSelectedItemPosition());
    }

    @Test
    public void dashboardTilesOpenTheSections() {
        loggedInAs("1", "ck-asha-1");
        Activity grid = start(Grid_Dashboard.class);
        AdapterView<?> tiles = grid.findViewById(R.id.grid_dashboard_grid);
        // getView(7, null, tiles) inflates the tile on its own, so its label is read without
        // laying out the grid.
        assertEquals("Free Quiz", ((TextView) tiles.getAdapter().getView(7, null, tiles).findViewById(R.id.texts)).getText().toString());
        tiles.performItemClick(null, 7, 0);
        assertEquals("QuizList_New", screen(shadowOf(grid).getNextStartedActivity()));
        // Tiles 7 and 8 set the same "free" flag to "yes" and "no", and the quiz lists read it
        // later to decide what they show.
        assertEquals("yes", prefs("sq_user").getString("free", ""));
        tiles.performItemClick(null, 8, 0);
        assertEquals("PackageList", screen(shadowOf(grid).getNextStartedActivity()));
        assertEquals("no", prefs("sq_user").getString("free", ""));
        tiles.performItemClick(null, 0, 0);
        assertEquals("NewsUpdateNew", screen(shadowOf(grid).getNextStartedActivity()));
    }

    @Test
    public void institutePagesLoadTheirPages() throws Exception {
        loggedInAs("1", "ck-asha-1");
        Activity info = start(KD_Info.class);
        AdapterView<?> pages = info.findViewById(R.id.kd_info_list);
        // urls and views are parallel by list position; the loop starts at 1, and item 0, which
        // opens a publication screen, is checked after the loop.
        String[] urls = {null, "https://quizportal.example/all_branches/", "https://www.coachingcentre.example/batch-information/",
                "https://www.exam-portal.example/results-search/", "https://social.example/user101"};
        int[] views = {0, R.id.webupcoming, R.id.webupcoming, R.id.timetableweb, R.id.bookmarkwebview};
        for (int i = 1; i < urls.length; i++) {
            pages.performItemClick(null, i, 0);
            Activity page = open(shadowOf(info).getNextStartedActivity());
            // Each page shows its address in a different WebView id, so the id comes from
            // views[i].
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(views[i])).getLastLoadedUrl());
        }
        pages.performItemClick(null, 0, 0);
        Activity publication = open(shadowOf(info).getNextStartedActivity());
        // The publication screen starts a further view intent of its own as soon as it opens, and
        // its data string is compared.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bookstore", shadowOf(publication).getNextStartedActivity().getDataString());
        pages.performItemClick(null, 5, 0);
        assertEquals("TimeTable_New", screen(shadowOf(info).getNextStartedActivity()));
    }

    @Test
    public void bottomNavigationDrawerAndMenusLeadWhereTheCodeSays() {
        loggedInAs("1", "ck-asha-1");
        // items and hubs are parallel: the bottom item at index i must open hubs.get(i) from
        // whichever screen holds the bar.
        int[] items = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications1, R.id.navigation_notifications};
        List<String> hubs = Arrays.asList("Wall", "Grid_Dashboard", "Bookmark_list_menu", "KD_Info");
        Map<Class<? extends Activity>, Activity> screens = new LinkedHashMap<>();
        for (Class<? extends Activity> c : Arrays.asList(Wall.class, Grid_Dashboard.class, KD_Info.class, Notification.class, Bookmark_list_menu.class)) {
            Activity a = start(c);
            screens.put(c, a);
            for (int i = 0; i < items.length; i++) {
                ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(items[i]);
                // The screen's simple name is the failure message, pointing to the screen whose
                // bar misroutes.
                assertEquals(c.getSimpleName(), hubs.get(i), screen(shadowOf(a).getNextStartedActivity()));
            }
        }
        Activity notification = screens.get(Notification.class);
        int[] drawer = {R.id.home, R.id.profile, R.id.changepwd, R.id.coupon, R.id.live_test, R.id.quiz_list, R.id.timetable};
        List<String> targets = Arrays.asList("Wall", "Student_profile", "Changepwd", "CouponRedeemer", "Online_Test", "PackageList", "TimeTable_New");
        for (int i = 0; i < drawer.length; i++) {
            ((NavigationView) notification.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawer[i], 0);
            assertEquals(targets.get(i), screen(shadowOf(notification).getNextStartedActivity()));
        }
        for (Activity a : Arrays.asList(screens.get(Wall.class), start(OurBranches.class))) {
            // Wall and OurBranches share the same three options-menu targets; each click's intent
            // is taken before the next click.
            shadowOf(a).clickMenuItem(R.id.action_settings);
            assertEquals("Notification", screen(shadowOf(a).getNextStartedActivity()));
            shadowOf(a).clickMenuItem(R.id.student_profile);
            assertEquals("Student_profile", screen(shadowOf(a).getNextStartedActivity()));
            shadowOf(a).clickMenuItem(R.id.changepassword);
            assertEquals("Changepwd", screen(shadowOf(a).getNextStartedActivity()));
        }
    }

    @Test
    public void hubsWithoutSessionItemsOrConnection() {
        // A fifth top category with id "9" is added to the seed; spinner position 4 selects it
        // below, and finally removes it so later checks see the original seed.
        JsonObject teaching = new JsonObject();
        teaching.addProperty("id", "9");
        teaching.addProperty("name", "Teaching");
        backend.list("top_category").add(teaching);
        try {
            // The stale session cookie makes the server refuse the session, so the daily quiz
            // section keeps only its "View All" row.
            loggedInAs("1", "ck-stale");
            // The categories must be stored again after this login and before Wall starts.
            prefs("sq_user").edit().putString("jsonStrTopCategories", Backend.obj("category", backend.list("top_category"))).commit();
            Wall w = start(Wall.class);
            waitFor(() -> ((RecyclerView) w.findViewById(R.id.wall_daily_quiz)).getAdapter() != null
                    && ((RecyclerView) w.findViewById(R.id.wall_word)).getAdapter() != null);
            assertEquals(Arrays.asList("View All Daily Quiz"), rows(w, R.id.wall_daily_quiz));
            ((Spinner) w.findViewById(R.id.wall_top_category)).setSelection(4);
            // The added category has no jobs or notes, so each list is reduced to its "View All"
            // row.
            waitFor(() -> rows(w, R.id.wall_jobs).size() == 1 && rows(w, R.id.wall_notes).size() == 1);
            assertEquals(Arrays.asList("View All Job Notifications"), rows(w, R.id.wall_jobs));

            ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
            // With no active network the app's connectivity check fails, while the data already
            // loaded stays on screen.
            shadowOf(cm).setActiveNetworkInfo(null);
            // Tapping a word row starts nothing and shows a dialog instead.
            assertNull(tap(w, R.id.wall_word, 0));
            assertEquals("Internet Connection Required", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            // A wall opened while offline shows a toast and never gets a jobs adapter.
            Wall offline = start(Wall.class);
            assertEquals("Sorry,please check your internet connection!", lastToast());
            assertNull(((RecyclerView) offline.findViewById(R.id.wall_jobs)).getAdapter());
            for (Activity hub : Arrays.asList(start(Grid_Dashboard.class), start(KD_Info.class))) {
                // Clearing toasts makes lastToast() report only this hub's message.
                ShadowToast.reset();
                ((AdapterView<?>) hub.findViewById(hub instanceof KD_Info ? R.id.kd_info_list : R.id.grid_dashboard_grid)).performItemClick(null, 1, 0);
                assertNull(shadowOf(hub).getNextStartedActivity());
                assertEquals("Sorry,please check your internet connection!", lastToast());
            }
        } finally {
            // Runs even when an assertion fails, so the added category never reaches other checks.
            backend.list("top_category").remove(teaching);
        }
    }
}
