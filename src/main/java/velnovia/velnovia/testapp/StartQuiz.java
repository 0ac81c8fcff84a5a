/*
 * Shows the online quiz page in a WebView, inside a navigation drawer and a bottom navigation bar.
 * onCreate reads login details from the sq_user preferences and a base address from online_test,
 * appends the quiz path and loads it. A chrome client drives the progress bar, and a page client
 * hides parts of the site's header after each page finishes. Downloads go to an outside viewer
 * through ACTION_VIEW. Both navigation bars start other screens, and the drawer's logout clears
 * the sq_user, categry and contact preference files before it returns to the splash screen.
 */
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Implements the drawer's item listener itself, so onNavigationItemSelected below gets drawer
 * clicks once onCreate registers this instance on the NavigationView.
 */
public class StartQuiz extends AppCompatActivity implements IConstants,NavigationView.OnNavigationItemSelectedListener {

    private WebView mWebView;
    private ProgressBar progressBar;
    /**
     * Set by the first back press and reset to false by a runnable posted for 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.navigation_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer's open and close events; syncState then matches the
        // toolbar icon to the drawer's current state, so it must come after the listener is
        // attached.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The launching intent must carry extras with a rid entry; with no extras at all,
        // getExtras returns null and this line throws.
        String rid = (String) getIntent().getExtras().getString("rid");
        rid.trim();

        SharedPreferences preferences = getSharedPreferences("sq_user",MODE_PRIVATE);
        String uid=preferences.getString("uid",null);
        String app_key=preferences.getString("connection_key",null);
        String c_no=preferences.getString("contact_no",null);
        Integer r_id = preferences.getInt("result_id",0);
        String fn= preferences.getString("first_name",null);
        // first_name must already be stored in sq_user, because the null default would make
        // replace throw; each space becomes an underscore, so "a b" becomes "a_b".
        String fornew= fn.replace(" ", "_");
        System.out.print(r_id);

        SharedPreferences preferences1 = getSharedPreferences("online_test",MODE_PRIVATE);
        // Base address of the test site; the quiz path is appended to it further down.
        String test_url=preferences1.getString("url",null);

        mWebView = (WebView) findViewById(R.id.activity_main_webview);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {


                progressBar.setProgress(progress);

                // The bar is hidden only at exactly 100, and any lower value shows it again, so a
                // new page load brings it back.
                if (progress == 100)
                    progressBar.setVisibility(View.GONE);

                else
                    progressBar.setVisibility(View.VISIBLE);
            }
        });


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Exposes this activity to the page's scripts as the global JavaScript object named
        // Android.
        mWebView.addJavascriptInterface(this, "Android");

        // The WebView does not save files itself; each download URL is handed to whichever app
        // handles ACTION_VIEW for it.
        mWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        try {

            String addURL = test_url;
            // concat adds no separator, so the stored address must end with a slash. If no address
            // is stored, addURL is null and concat throws NullPointerException, which the catch
            // below turns into the connection toast.
            String url = addURL.concat("Quiz/android_attempt");
            System.out.println(url);

            mWebView.setWebViewClient(new WebViewClient());
            // This client overrides only onPageFinished, so links keep the default WebViewClient
            // behaviour of loading inside this same WebView.
            mWebView.setWebViewClient(new WebViewClient() {

                @Override

                public void onPageFinished(WebView view, String url)
                {

                    // Runs after every finished page and hides the element with id myImage and the
                    // first element of each named class. If one of them is missing, the script
                    // throws at that statement and the later statements do not run.
                    mWebView.loadUrl("javascript:(function() { document.getElementById('myImage').style.display='none'; document.getElementsByClassName('main-header')[0].style.display='none'; document.getElementsByClassName('breadcrumb')[0].style.display='none';})()");
                }
            });
            mWebView.loadUrl(url);
        }
          catch (Exception e){
            // Runs for any exception in the block, such as the missing stored address. Network
            // failures during loading arrive asynchronously and do not reach this catch.
            Toast.makeText(this, " Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    /*
    **********************************************USING BOTTOMNAVIGATION VIEW******************************************************************************************************************************************************************
    **********************************************USING BOTTOMNAVIGATION VIEW******************************************************************************************************************************************************************
    */
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list shows each icon in its own colours instead of one tint colour.
        bottomNavigationView.setItemIconTintList(null);
        // The bar's first child is the menu view, which holds one item view per menu entry; each
        // item's icon is looked up by the support library's icon id.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Converts 18 dp to pixels for the current screen. At density 2.0 this gives 36 px,
            // and the cast drops any fraction, so 1.33 × 18 = 23.94 becomes 23.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each handled item opens its screen and finishes this activity, so returning from
                // that screen does not come back to the quiz.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(StartQuiz.this,Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        Intent j = new Intent(StartQuiz.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(StartQuiz.this,KD_Info.class);
                        startActivity(k);
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l= new Intent(StartQuiz.this,Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                }
                // Returns true for every item, including ids not listed above, so the bar always
                // marks the tapped item as selected.
                return true;
            }
        });
    }
    /**
     * Lets the inner MyWebViewClient update the progress bar through the outer activity.
     */
    public void setValue(int progress) {
        this.progressBar.setProgress(progress);
    }

    /**
     * Chrome client that sends each progress value through setValue and then runs the default
     * handling.
     */
    private class MyWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            StartQuiz.this.setValue(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
    /**
     * Page client that keeps navigation inside the view, sets the bar to 0 and shows it when a
     * page starts, and hides it at 100 when the page finishes.
     */
    private class WebViewClientDemo extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true tells the WebView the navigation was already
            // handled, so no outside app is asked to open it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

    }

    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {

            // Only updates the value and never changes the bar's visibility.
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onBackPressed() {

        // A second press while the flag is still set falls through to the default back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(StartQuiz.this, R.string.toast_exit, Toast.LENGTH_SHORT);
             // Casts the toast's default view and takes its first child as the text view; this
             // relies on the platform's default toast layout.
             LinearLayout toastLayout = (LinearLayout) toast.getView();
             TextView toastTV = (TextView) toastLayout.getChildAt(0);
             toast.getView().setBackgroundResource(R.drawable.toast_drawable);
             toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            Intent myIntent = new Intent(StartQuiz.this, Grid_Dashboard.class);
            // With CLEAR_TOP, if the dashboard is already in the task, the activities above it are
            // closed and it comes to the front.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            StartQuiz.this.startActivity(myIntent);
            // This finish means the first back press already leaves this screen; the posted reset
            // below still runs 2000 ms later on the main thread.
            finish();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);

        }
    }

    /**
     * Except for logout, each branch starts a screen without finishing this one, so back returns
     * here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {
            // Handle the home action
            Intent i = new Intent(StartQuiz.this, Wall.class);
            startActivity(i);
        } else if (id == R.id.profile) {
            Intent i= new Intent(StartQuiz.this, Student_profile.class);
            startActivity(i);
        } else if (id == R.id.changepwd) {
            Intent i= new Intent(StartQuiz.this, Changepwd.class);
            startActivity(i);

        }else if (id == R.id.coupon) {
            System.err.println("Coupon........");
            Intent i= new Intent(StartQuiz.this, CouponRedeemer.class);
            startActivity(i);
        }else if (id == R.id.live_test) {
            System.err.println("live_test........");
            Intent i= new Intent(StartQuiz.this, Online_Test.class);
            startActivity(i);
        }else if (id == R.id.quiz_list) {
            // The printed label is the same as in the coupon branch, so log output does not tell
            // these branches apart.
            System.err.println("Coupon........");
            Intent i= new Intent(StartQuiz.this, PackageList.class);
            startActivity(i);
        }
        else if (id == R.id.timetable) {
            System.err.println("Coupon........");
            Intent i= new Intent(StartQuiz.this, TimeTable_New.class);
            startActivity(i);
        }
        else if (id == R.id.logout) {
            // commit writes synchronously, so each preference file is already empty before the
            // splash screen starts and reads it.
            SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            SharedPreferences preference = getSharedPreferences("categry", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preference.edit();
            editor1.clear();
            editor1.commit();
            SharedPreferences preference1 = getSharedPreferences("contact", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = preference1.edit();
            editor2.clear();
            editor2.commit();
            finish();
            Intent i = new Intent(StartQuiz.this, SplashScreen.class);
            startActivity(i);
            finish();
        }
        // The drawer is closed after every item, including logout and unknown ids, and returning
        // true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
