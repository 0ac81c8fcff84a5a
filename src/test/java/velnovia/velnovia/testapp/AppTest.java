package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.facebook.internal.FacebookInitProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's own TLS, which the https proxy of the stand-in goes through
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.httpsProxyPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(Backend.ssl().getSocketFactory());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** What a phone does before the app runs: the manifest's Facebook init provider. */
    protected static void bootPhone() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Writes the session keys that logging in stores. */
    protected static void loggedInAs(String uid, String key) {
        prefs("sq_user").edit().putString("uid", uid).putString("connection_key", key).commit();
    }

    /** Runs the main looper, letting background work (AsyncTask, Volley) finish, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Volley's network threads that are still running. */
    protected static Set<Thread> volleyThreads() {
        Set<Thread> s = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof NetworkDispatcher) s.add(t);
        return s;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
