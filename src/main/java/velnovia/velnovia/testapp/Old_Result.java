/*
 * Shows a quiz result page from the server inside a WebView, with a bottom navigation bar and its
 * own back handling. onCreate reads the user's stored ids from the "sq_user" preferences and
 * builds the result URL from "id" and "uid". It enables JavaScript and injects a script after each
 * page load that hides parts of the page. The bottom bar's icons are resized, and each item opens
 * another top-level screen and closes this one. A back press goes to the Wall screen rather than
 * to the previous screen.
 */
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Old_Result extends AppCompatActivity implements IConstants{
    private WebView mWebView;
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null otherwise.
        String id = extras.getString("rid");
        id.trim();

        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // Missing values default to "0", so the URL still builds, ending in view_result/0/0 when
        // nothing is stored.
        String suid = prefs.getString("uid", "0");
        String sckey = prefs.getString("connection_key", "0");
        String upid =  prefs.getString("upid", "0");
        String quid = prefs.getString("id", "0");
        System.out.println("quid = "+quid);

        mWebView = (WebView) findViewById(R.id.activity_main_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts under the name "Android". From API 17 on, only
        // methods annotated with @JavascriptInterface are reachable.
        mWebView.addJavascriptInterface(this, "Android");

        try {

            // The path is view_result/{id}/{uid}, so for id 12 and uid 7 the URL ends in
            // view_result/12/7.
            String url ="https://quizhost.example/Result/Quiz/ResultNew/view_result/".concat(quid).concat("/").concat(suid);

            System.out.println("Old"+url);

            // The client is set before loadUrl so that the hiding script also runs for the first
            // page.
            mWebView.setWebViewClient(new WebViewClient() {
                // Runs after every page load in this WebView, including pages reached through
                // links. If one of the three elements is missing, the script throws at that
                // statement and the elements after it stay visible.
                @Override
                public void onPageFinished(WebView view, String url) {
                    // hide the site's header, breadcrumb and image inside the app
                    mWebView.loadUrl("javascript:(function() { "
                            + "document.getElementById('myImage').style.display='none'; "
                            + "document.getElementsByClassName('main-header')[0].style.display='none'; "
                            + "document.getElementsByClassName('breadcrumb')[0].style.display='none';"
                            + "})()");

                }
            });
            mWebView.loadUrl(url);

        }
        catch (Exception e){
            // Reached only if setup or the start of the load throws; errors while the page loads
            // do not arrive here.
            Toast.makeText(this," Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView)
                findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list draws the icons in their own colors instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        // Relies on the support library layout, in which child 0 is the menu view holding one view
        // per menu item.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // Each icon is set to 18 dp square. applyDimension scales this by screen density,
            // giving 36 px at density 2.0, with fractions dropped by the int cast.
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.navigation_home:{
                                Intent i = new Intent(Old_Result.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;}
                            case R.id.navigation_dashboard:
                            {Intent j = new Intent(Old_Result.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish(); break;}

                            case R.id.navigation_notifications1: {
                                Intent l = new Intent(Old_Result.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish(); break; }
                            case R.id.navigation_notifications:
                            { Intent k = new Intent(Old_Result.this, KD_Info.class);
                                startActivity(k);
                                finish(); break;  }

                        }

                        // Returning true marks the tapped item as selected, including ids the
                        // switch does not handle.
                        return true;
                    }

                });

    }
    @Override
    public void onBackPressed()
    {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            // Assumes the toast's default view is a LinearLayout whose first child is the message
            // TextView.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);

            toast.show();
            Intent myIntent = new Intent(this, Wall.class);
            // If Wall is already in the task, the activities above it are cleared, so back from
            // Wall does not return here.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();

            // Clears the flag after 2000 ms, which limits how long a later press counts as the
            // second one.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        }
    }
}
