/*
 * Runs the splash screen under Robolectric and waits until the sq_user preferences hold the news,
 * count and top-category keys. It then advances the main looper four seconds and builds
 * MainActivity from the intent the splash started. Last, it prints the text of every shown,
 * non-empty TextView in that window, depth first.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The start example: `mvn -q test -Dtest=StartApp` runs the launcher and prints what the start screen shows. */
public class StartApp extends AppTest {

    @Test
    public void start() {
        bootPhone();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> prefs("sq_user").contains("jsonStrNews") && prefs("sq_user").contains("jsonStrCount")
                && prefs("sq_user").contains("jsonStrTopCategories"));
        // Four seconds of looper time lets delayed main-thread posts run, so the splash's activity
        // start is recorded before it is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Start screen " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so hidden text is left
        // out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
