/*
 * Robolectric checks of daily quizzes, package quizzes, online test series, live tests, the cart
 * and coupons. Screens are opened from dashboard tiles, or started directly, and the quiz pages
 * their WebViews load are fetched and posted to over HTTP in place of the web view. A submitted
 * attempt is stored by the backend and changes the row's label and target on the next start.
 * Before each check, freshSeed() restores five backend lists from a copy taken once for the class
 * and logs the same user in, so one check's attempts, purchases or coupons do not leak into the
 * next.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily quizzes, packages, online tests, live tests, cart and coupons. */
public class QuizzesTest extends AppTest {

    /**
     * A deep copy of the seed taken before any check runs, never changed afterwards.
     */
    private static JsonObject pristine;

    @BeforeClass
    public static void keepSeed() {
        pristine = backend.seed.deepCopy();
    }

    // each test starts from the seed's attempts, purchases, coupons and tests
    @Before
    public void freshSeed() {
        // Each of these lists is replaced by a new deep copy, or by an empty array if the original
        // seed lacked it. Other seed keys are not reset here.
        for (String k : new String[] {"quiz_attempts", "purchases", "coupons", "quizzes", "test_series"})
            backend.seed.add(k, pristine.has(k) ? pristine.get(k).deepCopy() : new JsonArray());
        loggedInAs("1", "ck-asha-1");
        // Name and phone are stored for the screens that read them from "sq_user".
        prefs("sq_user").edit().putString("first_name", "Asha Verma").putString("contact_no", "9876543210").commit();
    }

    private static Activity open(Intent i) {
        try {
            // asSubclass rejects a named class that is not an Activity, and ClassNotFoundException
            // becomes an AssertionError so callers declare no exception.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity a) {
        // A one-element array lets the lambda keep the intent it took; getNextStartedActivity
        // removes it from the queue, so the wait must keep what it found.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    // a dashboard tile, as the user taps it
    private static Activity tile(int position) {
        Activity grid = start(Grid_Dashboard.class);
        ((GridView) grid.findViewById(R.id.grid_dashboard_grid)).performItemClick(null, position, 0);
        // Opens whichever screen the tile started, waiting for the start.
        return open(next(grid));
    }

    // "first|second" of each row of a quiz or package list
    private static List<String> rows(Activity a) {
        RecyclerView r = a.findViewById(R.id.currentAffairsList);
        waitFor(() -> r.getAdapter() != null);
        // Laying the list out creates the row views, and each row reads as name, "|", duration
        // text.
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1000, 4000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++)
            l.add(((TextView) r.getChildAt(i).findViewById(R.id.quiz_name)).getText() + "|" + ((TextView) r.getChildAt(i).findViewById(R.id.duration)).getText());
        return l;
    }

    private static void tapRow(Activity a, int row) {
        // The rows are laid out first so the child at row exists.
        rows(a);
        ((RecyclerView) a.findViewById(R.id.currentAffairsList)).getChildAt(row).performClick();
    }

    // the rows of an online test list (DailyQuizAdapter)
    @SuppressWarnings("unchecked")
    private static List<String> testRows(ListView lv) {
        waitFor(() -> lv.getAdapter() != null);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // The online test adapter's items are string maps, and only their "First" and "Second"
            // values are joined.
            HashMap<String, String> m = (HashMap<String, String>) lv.getAdapter().getItem(i);
            l.add(m.get("First") + "|" + m.get("Second"));
        }
        return l;
    }

    private static void tapItem(ListView lv, int pos) {
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    private static String webUrl(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    private static String fetch(String url) {
        // Uses the app's own HttpHandler, so pages come through the same route the app's requests
        // take.
        return new HttpHandler().makeServiceCall(url);
    }

    // what the web view does when the user picks the answers and presses Submit
    private static String submit(String pageUrl, String answers) throws Exception {
        // Finds the first action attribute in the page's HTML; the check fails if the page has no
        // form.
        Matcher m = Pattern.compile("action=\"([^\"]+)\"").matcher(fetch(pageUrl));
        assertTrue(m.find());
        // The action is resolved against the page address, so a relative action works too.
        URL u = new URL(new URL(pageUrl), m.group(1));
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            // answers is sent as the POST body in UTF-8, e.g. "q0=1&q1=2" picks answer 1 for the
            // first question and 2 for the second.
            os.write(answers.getBytes(StandardCharsets.UTF_8));
        }
        return HttpHandler.convertStreamToString(c.getInputStream());
    }

    private static String dialogMessage() {
        // Reads the message of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dailyQuizAttemptThenResult() throws Exception {
        // Tile 6 lists three daily quizzes: one to start, one completed and one that starts later.
        Activity list = tile(6);
        assertEquals(Arrays.asList("Daily GK 12 March|Duration: 10 min. START TEST", "Daily Banking 11 March Completed|View Result",
                "Daily GK New Year|Duration: 10 min.        Test will Start on2099-01-01 09:00:00"), rows(list));
        // Tapping the later quiz must start nothing; otherwise next() below would return its
        // intent and the class check would fail.
        tapRow(list, 2);
        tapRow(list, 0);
        Activity attempt = open(next(list));
        assertEquals(AttemptQuiz.class, attempt.getClass());
        String page = webUrl(attempt, R.id.activity_main_webview);
        // The attempt address carries the session cookie, the user id and the quiz id 11.
        assertEquals("https://quizportal.example/ptspdesk/android/Quiz/attempt_quiz/ck-asha-1/1/11/0", page);
        assertTrue(fetch(page).contains("Which is the capital of India?"));
        // Both answers are right, so the result page reports 2 of 2.
        assertTrue(submit(page, "q0=1&q1=2").contains("Score: 2 / 2"));

        list = start(DailyQuiz_listNew.class);
        // Once submitted, the same quiz shows as completed and opens Old_Result, whose page
        // carries the stored score.
        assertEquals("Daily GK 12 March Completed|View Result", rows(list).get(0));
        tapRow(list, 0);
        Activity result = open(next(list));
        assertEquals(Old_Result.class, result.getClass());
        assertTrue(fetch(webUrl(result, R.id.activity_main_webview)).contains("Score: 2 / 2"));
    }

    @Test
    public void packageQuizzesAttemptResultAndSolutions() throws Exception {
        Activity packages = tile(8);
        assertEquals(Arrays.asList("SSC Free Practice|Friday, 01 Mar 2024", "Banking Mock Series|Tuesday, 05 Mar 2024",
                "Railways Full Course|Thursday, 07 Mar 2024"), rows(packages));
        // The second package is not bought: its quiz row shows a dialog and starts nothing.
        tapRow(packages, 1);
        Activity paid = open(next(packages));
        assertEquals(Arrays.asList("Banking Mock 1|Duration: 30 min. START TEST"), rows(paid));
        tapRow(paid, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("Please buy this package", dialogMessage());
        assertNull(shadowOf(paid).getNextStartedActivity());

        tapRow(packages, 0);
        Activity quizzes = open(next(packages));
        // The free package lists one quiz to start and one already done, shown with the "(OLD)"
        // result label.
        assertEquals(Arrays.asList("SSC Reasoning Set 1|Duration: 20 min. START TEST", "SSC Maths Set 1 Completed|View Result (OLD)"), rows(quizzes));
        tapRow(quizzes, 0);
        String page = webUrl(open(next(quizzes)), R.id.activity_main_webview);
        assertEquals("https://quizportal.example/ptspdesk/android/Quiz/attempt_quiz/ck-asha-1/1/21/1", page);
        // One of the two answers is right, giving 1 of 2.
        assertTrue(submit(page, "q0=3&q1=1").contains("Score: 1 / 2"));

        quizzes = start(QuizList_New.class);
        // A quiz attempted through the app shows "View Result" without "(OLD)".
        assertEquals("SSC Reasoning Set 1 Completed|View Result", rows(quizzes).get(0));
        tapRow(quizzes, 0);
        assertTrue(fetch(webUrl(open(next(quizzes)), R.id.activity_main_webview)).contains("Score: 1 / 2"));
        // The solutions screen's page names the last quiz and explains its answers.
        String solutions = fetch(webUrl(start(Solutions.class), R.id.webtestt));
        assertTrue(solutions.contains("Solutions: SSC Reasoning Set 1") && solutions.contains("Solution: 9 is not a prime number."));
        // the free tile lists only the free packages' quizzes
        assertEquals(2, rows(tile(7)).size());
    }

    @Test
    public void onlineTestCartThenAttemptAndResult() throws Exception {
        Activity series = tile(10);
        ListView sl = series.findViewById(R.id.listview);
        waitFor(() -> sl.getAdapter() != null);
        assertEquals("SSC Online Test Series", sl.getAdapter().getItem(0));
        // Picking the series opens the test list, which starts the cart screen right away, with no
        // further tap.
        tapItem(sl, 0);
        Activity list = open(next(series));
        Activity cart = open(next(list));
        assertEquals(LiveTest_Cart.class, cart.getClass());
        String cartUrl = webUrl(cart, R.id.activity_main_webview);
        assertEquals("http://exam-portal-online.example/series1/index.php/Android_test/android_cart/ck-asha-1/1", cartUrl);
        // The cart page shows the package as not purchased.
        assertTrue(fetch(cartUrl).contains("Banking Mock Series</td><td>Rs. 499</td><td>Not purchased"));

        JsonObject bought = new JsonObject();
        bought.addProperty("uid", "1");
        // A purchase record for user 1 unlocks the series' tests on the next list start.
        backend.list("purchases").add(bought);
        list = start(Online_Test_List.class);
        ListView lv = list.findViewById(R.id.listView1);
        // the ended test that was never taken gets no row
        assertEquals(Arrays.asList("Online Mock Test 1|Duration: 60 min.", "Online Mock Test 2|Loading in Progress.."), testRows(lv));
        // The first test starts StartQuiz with its id "3" in "rid".
        tapItem(lv, 0);
        Intent go = next(list);
        assertEquals(StartQuiz.class.getName(), go.getComponent().getClassName());
        assertEquals("3", go.getStringExtra("rid"));
        WebView web = open(go).findViewById(R.id.activity_main_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://exam-portal-online.example/series1/Quiz/android_attempt", page);
        // the loaded page's header and breadcrumb are hidden
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("getElementsByClassName('breadcrumb')[0].style.display='none'"));
        assertTrue(fetch(page).contains("Which is the smallest prime number?"));
        assertTrue(submit(page, "q0=2").contains("Score: 1 / 1"));

        list = start(Online_Test_List.class);
        ListView done = list.findViewById(R.id.listView1);
        // "Completed" follows the test name with no space, as the adapter builds it.
        assertEquals("Online Mock Test 1Completed|View Result", testRows(done).get(0));
        tapItem(done, 0);
        String result = webUrl(open(next(list)), R.id.activity_main_webview);
        assertEquals("http://exam-portal-online.example/series1/index.php/Android_test/android_result/ck-asha-1/1/3", result);
        assertTrue(fetch(result).contains("Score: 1 / 1"));
    }

    @Test
    public void liveTestAttemptThenResult() throws Exception {
        Activity list = tile(9);
        // Live tests show one to start, one still loading and one ended.
        assertEquals(Arrays.asList("Live Test: SSC Weekly|Duration: 30 min. START TEST", "Live Test: SSC Monthly|Quiz Loading",
                "Live Test: January|Quiz Ended"), rows(list));
        // The ended test only toasts, and the loading one starts nothing, so next() returns the
        // first row's attempt.
        tapRow(list, 2);
        assertEquals("Quiz Ended", lastToast());
        tapRow(list, 1);
        tapRow(list, 0);
        String page = webUrl(open(next(list)), R.id.activity_main_webview);
        assertEquals("https://quizportal.example/ptspdesk/android/Quiz/attempt_quiz/ck-asha-1/1/31/1", page);
        assertTrue(submit(page, "q0=1").contains("Score: 1 / 1"));

        list = start(LiveTest.class);
        assertEquals("Live Test: SSC Weekly Completed|View Result", rows(list).get(0));
        tapRow(list, 0);
        String result = webUrl(open(next(list)), R.id.activity_main_webview);
        // Results of a live test are read from another host, by quiz and user id.
        assertEquals("https://quizhost.example/Result/Quiz/ResultNew/view_result/31/1", result);
        assertTrue(fetch(result).contains("Score: 1 / 1"));
    }

    @Test
    public void cartAndCoupon() {
        // Tile 11 shows the cart page with the packages and their purchase state.
        String cartUrl = webUrl(tile(11), R.id.activity_main_webview);
        assertEquals("https://portal.example/ptspdesk/android/Cart/get_packages/ck-asha-1/1", cartUrl);
        assertTrue(fetch(cartUrl).contains("Railways Full Course</td><td>Rs. 299</td><td>Not purchased"));

        Activity coupon = start(CouponRedeemer.class);
        EditText code = coupon.findViewById(R.id.coupon_code);
        // Submitting with no code is refused.
        coupon.findViewById(R.id.submit_redeem_coupon).performClick();
        waitFor(() -> "Invalid coupon code".equals(lastToast()));
        JsonObject added = new JsonObject(); // a coupon exists only where a test adds one
        added.addProperty("code", "SAVE50");
        // Added to the "coupons" list, which freshSeed() resets before the next check.
        backend.list("coupons").add(added);
        code.setText("SAVE50");
        coupon.findViewById(R.id.submit_redeem_coupon).performClick();
        // Redeeming marks the package as purchased on the cart page, and redeeming the same code
        // again is refused.
        waitFor(() -> "Coupon redeemed successfully".equals(lastToast()));
        assertTrue(fetch(cartUrl).contains("Railways Full Course</td><td>Rs. 299</td><td>Purchased"));
        coupon.findViewById(R.id.submit_redeem_coupon).performClick();
        waitFor(() -> "Invalid coupon code".equals(lastToast()));

        // the bought package's quiz now opens
        prefs("sq_user").edit().putString("free", "no").putString("pkg_id", "2").commit();
        Activity quizzes = start(QuizList_New.class);
        tapRow(quizzes, 0);
        assertEquals(AttemptQuiz.class.getName(), next(quizzes).getComponent().getClassName());
    }

    @Test
    public void emptyListsAndNoConnection() {
        // Category 9 has no daily quizzes, and the package list is empty too, so each screen shows
        // its error text.
        prefs("categry").edit().putString("category", "9").commit();
        Activity daily = start(DailyQuiz_listNew.class);
        waitFor(() -> "Sorry No Data".equals(((TextView) daily.findViewById(R.id.errormsg)).getText().toString()));
        Activity packages = start(Result.class);
        waitFor(() -> "Sorry No Package".equals(((TextView) packages.findViewById(R.id.errormsg)).getText().toString()));
        // a stale session: the server's error text instead of a list
        loggedInAs("1", "ck-stale");
        // In paid mode, the live test and quiz lists both show the server's error text for the
        // stale session.
        prefs("sq_user").edit().putString("free", "no").commit();
        for (Activity stale : Arrays.asList(start(LiveTest.class), start(QuizList_New.class)))
            waitFor(() -> "Invalid user".equals(((TextView) stale.findViewById(R.id.errormsg)).getText().toString()));
        loggedInAs("1", "ck-asha-1");

        // With the category cleared, the daily list loads its full rows. Connectivity is cut only
        // after layout, so the tap itself meets the offline check, toasts, and starts nothing.
        prefs("categry").edit().clear().commit();
        Activity list = start(DailyQuiz_listNew.class);
        rows(list);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tapRow(list, 0);
        assertEquals("Sorry,please check your internet connection!", lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void refusedTestAndMissingAttemptCode() {
        JsonObject bought = new JsonObject();
        bought.addProperty("uid", "1");
        backend.list("purchases").add(bought);
        // the online-test server the user chose on Online_Test
        prefs("online_test").edit().putString("url", "http://exam-portal-online.example/series1/").commit();
        Activity list = start(Online_Test_List.class);
        ListView lv = list.findViewById(R.id.listView1);
        // The list is loaded before the end time is changed, so the row still offers the test. The
        // tap's own check then finds it ended.
        testRows(lv);
        // find() returns the seed's own object, so the change is seen by the backend at once;
        // freshSeed() undoes it for the next check.
        backend.find("quizzes", "id", "41").addProperty("end_date_time", "2024-03-31 18:00:00");
        tapItem(lv, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("This test has ended", dialogMessage());
        assertNull(shadowOf(list).getNextStartedActivity());

        // a row without an attempt code shows as an old result and opens it
        Activity daily = start(DailyQuiz_listNew.class);
        // The list is laid out once, then its adapter is replaced by one built from the JSON row
        // below, with "upid" set to "0".
        rows(daily);
        ((RecyclerView) daily.findViewById(R.id.currentAffairsList)).setAdapter(new DailyQuiz_Adapter(daily,
                new Gson().fromJson("[{\"id\":\"12\",\"upid\":\"0\",\"name\":\"Daily Banking 11 March\",\"time\":\"10\",\"created_date\":\"2024-03-11\"}]", DailyQuizData[].class)));
        assertEquals(Arrays.asList("Daily Banking 11 March Completed|View Result (OLD)"), rows(daily));
        tapRow(daily, 0);
        assertEquals(Old_Result.class.getName(), next(daily).getComponent().getClassName());
        String noCode = "[{\"id\":\"31\",\"upid\":\"1\",\"name\":\"Live Test: SSC Weekly\",\"time\":\"30\",\"created_date\":\"2024-03-11\"}]";
        ((RecyclerView) daily.findViewById(R.id.currentAffairsList)).setAdapter(new LiveTestAdapter(daily, new Gson().fromJson(noCode, LiveTestData[].class)));
        tapRow(daily, 0);
        assertEquals(Old_Result.class.getName(), next(daily).getComponent().getClassName());
        ((RecyclerView) daily.findViewById(R.id.currentAffairsList)).setAdapter(new Quiz_listAdapter(daily, new Gson().fromJson(noCode, DailyQuizData[].class)));
        tapRow(daily, 0);
        assertEquals(Old_Result.class.getName(), next(daily).getComponent().getClassName());
    }
}
