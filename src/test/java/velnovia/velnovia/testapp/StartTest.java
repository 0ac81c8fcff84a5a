/*
 * Checks the splash and start screens against the in-process backend. The splash's three fetches
 * must land in the sq_user preferences before it starts MainActivity. An offline start must only
 * toast, and a refused HTTPS connection must still let the splash move on. Each start-screen
 * button must open its link or Login2Activity, or toast when offline.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's fetches, the start screen and its links. */
public class StartTest extends AppTest {

    @Test
    public void splashFetchesThenOpensStartScreen() {
        Activity splash = start(SplashScreen.class);
        waitFor(() -> prefs("sq_user").contains("jsonStrNews") && prefs("sq_user").contains("jsonStrCount")
                && prefs("sq_user").contains("jsonStrTopCategories"));
        // The count endpoint answers with the size of the seed's notifications array, so a seed
        // with three entries must leave 3 here; the -1 default makes a missing key fail.
        assertEquals(backend.seed.getAsJsonArray("notifications").size(), prefs("sq_user").getInt("jsonStrCount", -1));
        assertTrue(prefs("sq_user").getString("jsonStrNews", "").contains("\"data\""));
        // Advancing the paused main looper four seconds runs the splash's delayed posts, so its
        // next activity start has been recorded.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineStartShowsToastAndFetchesNothing() {
        // With no active network info, the app's connectivity check sees no connection.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(SplashScreen.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Sorry,please check your internet connection!", lastToast());
        assertFalse(prefs("sq_user").contains("jsonStrNews"));
    }

    @Test
    public void unreachableServerLeavesSplashRunning() throws Exception {
        // the fetches run in the call, so an error in one of them ends the start as it ends the app on a phone
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String port = System.getProperty("https.proxyPort");
        // Binding port 0 takes a free port, and closing the socket at the end of this block leaves
        // nothing listening there, so HTTPS requests sent through that proxy port are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(s.getLocalPort()));
        }
        try {
            Activity splash = start(SplashScreen.class);
            // The failed count fetch stores nothing, yet the splash is still expected to go on to
            // MainActivity.
            assertFalse(prefs("sq_user").contains("jsonStrCount"));
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the earlier proxy port so later tests in this JVM route HTTPS through it
            // again.
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void startScreenLinks() {
        bootPhone();
        Activity main = start(MainActivity.class);
        ((Button) main.findViewById(R.id.btnsecond)).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the click just before it.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("com.onlinetestpanel.paramount"));
        ((Button) main.findViewById(R.id.btnfirst1)).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("com.kdpublication.kdpublication"));
        // a phone's package has its signing certificate; Robolectric's has none
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        ((Button) main.findViewById(R.id.btnthird)).performClick();
        assertEquals("https://www.facebook.com/samplepage", shadowOf(main).getNextStartedActivity().getDataString());
        ((Button) main.findViewById(R.id.btnfirst)).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void startScreenLinksNeedConnection() {
        bootPhone();
        Activity main = start(MainActivity.class);
        // The network goes away only after setup, so just the click meets the missing connection.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((Button) main.findViewById(R.id.btnfirst)).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Sorry,please check your internet connection!", lastToast());
    }
}
