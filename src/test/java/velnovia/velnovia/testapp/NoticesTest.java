/*
 * Robolectric checks of the notification list, covering what each row opens and how bad rows and a
 * lost connection behave, and of the time table flow. In that flow the state spinner fills a city
 * list, a picked city opens GetCity with its routines, and a picked routine is queued with
 * DownloadManager and shown by a PDF view intent. Two helpers act for the parts of the platform
 * the runner does not perform: offline() aims the HTTP proxies at a closed port while a block
 * runs, and download() fetches the last queued file and sends the completion broadcast. Rows and
 * cities added to the backend seed are removed in finally blocks.
 */
package velnovia.velnovia.testapp;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications and what their rows open; the time table's state, city and routine PDF. */
public class NoticesTest extends AppTest {

    private static Activity open(Intent i) throws ClassNotFoundException {
        // Builds the class named by the intent with that intent, so extras reach the screen, and
        // runs it through setup().
        @SuppressWarnings("unchecked") Class<Activity> c = (Class<Activity>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String screen(Intent i) {
        // The short class name starts with a dot for a class inside the app package, so
        // substring(1) gives the bare name.
        return i.getComponent().getShortClassName().substring(1);
    }

    // the notification rows as shown: heading and date
    private static List<String> rows(RecyclerView r) {
        // Measuring and laying out the list makes RecyclerView create the row views that
        // getChildCount() counts.
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1000, 4000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++)
            l.add(((TextView) r.getChildAt(i).findViewById(R.id.defaultrttv)).getText() + " / " + ((TextView) r.getChildAt(i).findViewById(R.id.customrttv)).getText());
        return l;
    }

    private static RecyclerView notifications() {
        // The list is filled after the screen's network load, so callers get it only once an
        // adapter is set.
        RecyclerView r = start(Notification.class).findViewById(R.id.currentAffairsList);
        waitFor(() -> r.getAdapter() != null);
        return r;
    }

    private static Intent tap(Activity a, RecyclerView r, int row) {
        // Lays the rows out first so getChildAt(row) exists. A null return means the click started
        // no activity.
        rows(r);
        r.getChildAt(row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<String> items(ListView l) {
        List<String> names = new ArrayList<>();
        // String.valueOf turns each adapter item into text, a null item into "null".
        for (int i = 0; i < l.getAdapter().getCount(); i++) names.add(String.valueOf(l.getAdapter().getItem(i)));
        return names;
    }

    private static void pick(ListView l, int i) {
        // Passes an inflated row view, with the position used as the id as well, so the handler
        // sees a normal tap.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    // no backend reachable: the proxy points at a closed port while the task runs
    private static void offline(Runnable r) throws Exception {
        // The current proxy ports are saved so the finally block can put them back.
        String http = System.getProperty("http.proxyPort"), https = System.getProperty("https.proxyPort");
        int dead;
        // Port 0 makes the system pick a free port, and try-with-resources closes the socket at
        // once, so connections to that port are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        // Both schemes are redirected, so any backend request made during r fails to connect.
        System.setProperty("http.proxyPort", String.valueOf(dead));
        System.setProperty("https.proxyPort", String.valueOf(dead));
        try {
            r.run();
        } finally {
            // Restored in finally, so a failed assertion inside r does not leave later checks
            // offline.
            System.setProperty("http.proxyPort", http);
            System.setProperty("https.proxyPort", https);
        }
    }

    // what a phone's download service does: fetches the enqueued file to its destination, then tells the apps
    private static long lastDownload() {
        // The loop walks every row of the download table and keeps the last id, which is -1 when
        // nothing was queued.
        android.database.Cursor c = app().getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        long id = -1;
        while (c.moveToNext()) id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        return id;
    }

    private static File download() throws Exception {
        long id = lastDownload();
        // The shadow keeps each queued request, so its source address and destination can be read
        // back.
        DownloadManager.Request request = shadowOf(app().getSystemService(DownloadManager.class)).getRequest(id);
        File f = new File(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            // REPLACE_EXISTING lets the same routine be fetched again over a file left by an
            // earlier download.
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The app waits for this broadcast, matched by id, before it opens the file; without it no
        // view intent is started.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return f;
    }

    private static GetCity cityOf(TimeTable_New t, int state, int city) throws Exception {
        Spinner states = t.findViewById(R.id.spinnerState);
        // Selecting a state loads its cities into the list asynchronously, so the wait precedes
        // the pick.
        states.setSelection(state);
        ListView cities = t.findViewById(R.id.listview);
        waitFor(() -> cities.getAdapter() != null);
        pick(cities, city);
        // Picking a city starts GetCity, which is built from that intent and returned once its
        // routine list has an adapter.
        GetCity g = (GetCity) open(shadowOf(t).getNextStartedActivity());
        waitFor(() -> ((ListView) g.findViewById(R.id.listview)).getAdapter() != null);
        return g;
    }

    @Test
    public void notificationRowsOpenTheirScreenPageOrImage() throws Exception {
        RecyclerView list = notifications();
        // The list's context is the Notification activity, which tap() needs to read started
        // intents.
        Activity n = (Activity) list.getContext();
        // Dates are shown with weekday and month names rather than in the form the backend sends.
        assertEquals(Arrays.asList("New mock test series is live / Tuesday, 12 Mar 2024", "Admit cards out for SSC CGL / Sunday, 10 Mar 2024",
                "See the latest current affairs / Friday, 08 Mar 2024"), rows(list));

        // Row 0 opens a screen whose WebView loads the notice's page.
        Activity page = open(tap(n, list, 0));
        assertEquals("http://portal.example/ptspdesk/notice/1", shadowOf((WebView) page.findViewById(R.id.bookmarkwebview)).getLastLoadedUrl());

        // Row 1's screen shows the image in a dialog; the wait ends once the downloaded bitmap is
        // set, here 4 px wide.
        Activity image = open(tap(n, list, 1));
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.imgtop);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        assertEquals(4, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // Clicking the image opens the notice's page in the same web screen type.
        picture.performClick();
        Activity imagePage = open(shadowOf(image).getNextStartedActivity());
        assertEquals("http://portal.example/ptspdesk/notice/2", shadowOf((WebView) imagePage.findViewById(R.id.bookmarkwebview)).getLastLoadedUrl());

        // Row 2 names a screen of the app and starts it directly.
        assertEquals("NewsUpdateNew", screen(tap(n, list, 2)));
    }

    @Test
    public void notificationRulesAndErrors() throws Exception {
        JsonObject bad = new JsonObject();
        // The row names an activity class that does not exist and has empty link and image fields.
        for (String[] kv : new String[][]{{"id", "9"}, {"type", "1"}, {"text", "Old screen"}, {"link", ""}, {"activity", "NoSuchScreen"}, {"image", ""}})
            bad.addProperty(kv[0], kv[1]);
        // a date missing, or in another form, is shown as sent; a row without a type opens the image screen
        JsonObject otherDate = bad.deepCopy();
        // No type remains, so this copy takes the image branch when tapped.
        otherDate.addProperty("created_date", "12.03.2024");
        otherDate.remove("type");
        // Appended after the seed's three notifications, the two rows appear at positions 3 and 4,
        // hence subList(3, 5).
        backend.list("notifications").add(bad);
        backend.list("notifications").add(otherDate);
        try {
            RecyclerView list = notifications();
            assertEquals(Arrays.asList("Old screen / ", "Old screen / 12.03.2024"), rows(list).subList(3, 5));
            // A missing class starts nothing and shows "exception" followed by the class name as a
            // toast.
            assertNull(tap((Activity) list.getContext(), list, 3));
            assertEquals("exceptionNoSuchScreen", lastToast());
            assertEquals("NotificationImage", screen(tap((Activity) list.getContext(), list, 4)));
        } finally {
            backend.list("notifications").remove(bad);
            backend.list("notifications").remove(otherDate);
        }
        // With the backend unreachable, the screen toasts and never sets an adapter.
        offline(() -> {
            Activity n = start(Notification.class);
            waitFor(() -> "Poor internet connection".equals(lastToast()));
            assertNull(((RecyclerView) n.findViewById(R.id.currentAffairsList)).getAdapter());
        });
    }

    @Test
    public void timeTableStateCityThenRoutinePdfOpensWhenDownloaded() throws Exception {
        // The permission is granted up front, so picking a routine downloads without a permission
        // prompt.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TimeTable_New t = start(TimeTable_New.class);
        Spinner states = t.findViewById(R.id.spinnerState);
        waitFor(() -> states.getAdapter() != null);
        // Position 0 is a "Select State" prompt above the states.
        assertEquals(Arrays.asList("Select State", "Rajasthan", "Delhi"), Arrays.asList(states.getAdapter().getItem(0), states.getAdapter().getItem(1), states.getAdapter().getItem(2)));
        // The prompt row is disabled, so it cannot be chosen as a state.
        assertFalse(((android.widget.BaseAdapter) states.getAdapter()).isEnabled(0));

        ((View) t.findViewById(R.id.viewwebview)).performClick();
        // The web view button opens a screen showing the routines site in its time table WebView.
        Activity web = open(shadowOf(t).getNextStartedActivity());
        assertEquals("https://www.routines.example/course-routines/", shadowOf((WebView) web.findViewById(R.id.timetableweb)).getLastLoadedUrl());

        states.setSelection(1);
        ListView cities = t.findViewById(R.id.listview);
        waitFor(() -> cities.getAdapter() != null);
        assertEquals(Arrays.asList("Jaipur", "Kota"), items(cities));
        // Picking the first city stores its id, "1", in "sq_user" before GetCity loads.
        pick(cities, 0);
        GetCity g = (GetCity) open(shadowOf(t).getNextStartedActivity());
        assertEquals("1", prefs("sq_user").getString("city_id", ""));
        ListView routines = g.findViewById(R.id.listview);
        waitFor(() -> routines.getAdapter() != null);
        // GetCity shows the chosen state and city names above that city's routines.
        assertEquals("Rajasthan", ((TextView) g.findViewById(R.id.stateName)).getText().toString());
        assertEquals("Jaipur", ((TextView) g.findViewById(R.id.cityName)).getText().toString());
        assertEquals(Arrays.asList("Jaipur Morning Batch", "Jaipur Evening Batch"), items(routines));

        // Picking routine 1 queues exactly one download.
        pick(routines, 1);
        ShadowDownloadManager sdm = shadowOf(app().getSystemService(DownloadManager.class));
        waitFor(() -> sdm.getRequestCount() == 1);
        // Six seconds of main-thread time pass without a started screen, so opening depends on the
        // completion broadcast, not on a delay.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(g).getNextStartedActivity());
        // Only once download() has written the file and sent the broadcast does a PDF view intent
        // appear.
        File pdf = download();
        waitFor(() -> shadowOf(g).peekNextStartedActivity() != null);
        Intent view = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The view intent points at the very file the request wrote.
        assertEquals(pdf, new File(view.getData().getPath()));
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        // The served file begins with the PDF signature and names the picked routine, so the right
        // one was fetched.
        assertTrue(content.startsWith("%PDF") && content.contains("Routine: Jaipur Evening Batch"));

        ((View) g.findViewById(R.id.viewtimetable)).performClick();
        // Going back to the time table also resets "city_name" to "0".
        assertEquals("TimeTable_New", screen(shadowOf(g).getNextStartedActivity()));
        assertEquals("0", prefs("sq_user").getString("city_name", ""));

        // the viewer screen opens the chosen routine if it is on the device, else fetches it first
        Activity viewer = start(PDFViewer.class);
        // With the routine still on disk the viewer starts the view intent right away, with no new
        // request.
        assertEquals(pdf, new File(shadowOf(viewer).getNextStartedActivity().getData().getPath()));
        assertTrue(pdf.delete());
        Activity fetching = start(PDFViewer.class);
        // After the file is deleted, the viewer queues a second request and starts nothing until
        // that download completes.
        waitFor(() -> sdm.getRequestCount() == 2);
        assertNull(shadowOf(fetching).getNextStartedActivity());
        download();
        waitFor(() -> shadowOf(fetching).peekNextStartedActivity() != null);
        assertEquals(pdf, new File(shadowOf(fetching).getNextStartedActivity().getData().getPath()));
    }

    @Test
    public void timeTableRulesAndErrors() throws Exception {
        // a city without routines shows an empty list and the code's toast
        JsonObject empty = new JsonObject();
        // A city of state 2 whose routine list is empty.
        empty.addProperty("id", "9");
        empty.addProperty("state_id", "2");
        empty.addProperty("name", "Noida");
        empty.add("routines", new com.google.gson.JsonArray());
        // and a routine whose name holds a comma and a colon
        JsonObject marked = empty.deepCopy();
        // Copied from the empty city, then given its own id and name and one routine whose text
        // holds a comma and a colon.
        marked.addProperty("id", "10");
        marked.addProperty("name", "Gurugram");
        marked.getAsJsonArray("routines").add("Sector 29, Evening: 6 PM");
        // Both cities are removed in finally, so the seed is as before for the offline part and
        // other checks.
        backend.list("tt_cities").add(empty);
        backend.list("tt_cities").add(marked);
        try {
            TimeTable_New t = start(TimeTable_New.class);
            waitFor(() -> ((Spinner) t.findViewById(R.id.spinnerState)).getAdapter() != null);
            GetCity g = cityOf(t, 2, 1);
            // An empty routine list still gets an adapter, and the screen shows its connection
            // toast.
            assertEquals(0, ((ListView) g.findViewById(R.id.listview)).getAdapter().getCount());
            assertEquals("Please check your internet connection", lastToast());

            // storage permission not yet given: the app asks, and downloads once it is granted
            GetCity m = cityOf(t, 2, 2);
            // The comma and colon stay inside one list item rather than splitting the routine.
            assertEquals(Arrays.asList("Sector 29, Evening: 6 PM"), items(m.findViewById(R.id.listview)));
            // the download task, run to its end on its own thread, leaves the request to the main thread
            ShadowPausedAsyncTask.overrideExecutor(task -> {
                Thread background = new Thread(task);
                background.start();
                try {
                    background.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            pick(m.findViewById(R.id.listview), 0);
            // Passing null puts the default executor back, so later tasks are not run this way.
            ShadowPausedAsyncTask.overrideExecutor(null);
            // No permission request is seen until the main thread processes the task's posted
            // result, which the next wait allows.
            assertNull(shadowOf(m).getLastRequestedPermission());
            waitFor(() -> shadowOf(m).getLastRequestedPermission() != null);
            ShadowDownloadManager sdm = shadowOf(app().getSystemService(DownloadManager.class));
            // While the permission is pending, no download is queued.
            assertEquals(0, sdm.getRequestCount());
            // Answers the storage request under request code 14 with 0, which equals
            // PackageManager.PERMISSION_GRANTED; the download is then queued.
            m.onRequestPermissionsResult(14, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
            // The queued address is built from the picked city's id, 10.
            assertEquals("http://www.routines.example/routine_pdf/10/1.pdf", shadowOf(sdm.getRequest(lastDownload())).getUri().toString());
            // GetCityNew shows the routines of the same stored city.
            GetCityNew n = start(GetCityNew.class);
            waitFor(() -> ((ListView) n.findViewById(R.id.listview)).getAdapter() != null);
            assertEquals(Arrays.asList("Sector 29, Evening: 6 PM"), items(n.findViewById(R.id.listview)));
        } finally {
            backend.list("tt_cities").remove(empty);
            backend.list("tt_cities").remove(marked);
        }

        // no connection: the toast, and only "Select State" to choose
        offline(() -> {
            TimeTable_New o = start(TimeTable_New.class);
            waitFor(() -> ((Spinner) o.findViewById(R.id.spinnerState)).getAdapter() != null);
            // Offline, the state list holds only the prompt row.
            assertEquals(1, ((Spinner) o.findViewById(R.id.spinnerState)).getAdapter().getCount());
            assertEquals("Please check your internet connection", lastToast());
            // Both routine screens still set an adapter offline, but it is empty.
            for (Class<? extends Activity> screen : Arrays.asList(GetCity.class, GetCityNew.class)) {
                ListView routines = start(screen).findViewById(R.id.listview);
                waitFor(() -> routines.getAdapter() != null);
                assertEquals(0, routines.getAdapter().getCount());
            }
        });
    }
}
