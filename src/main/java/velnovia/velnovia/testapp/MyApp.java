/*
 * Application subclass whose onCreate only runs the default startup.
 */
package velnovia.velnovia.testapp;

import android.app.Application;

public final class MyApp extends  Application {
    @Override
    public void onCreate() {

        super.onCreate();

    }
}
