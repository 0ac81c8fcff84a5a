/*
 * Shows the user's cart packages in a WebView and puts a bottom navigation bar under it that leads
 * to the other main screens. onCreate builds the page URL from the uid and connection_key in the
 * "sq_user" preferences and turns on JavaScript. After each page finishes loading, a script hides
 * the page's image, header and breadcrumb. The navigation icons are restyled, and each item opens
 * another activity and finishes this one. Back leaves for Grid_Dashboard in the same way.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Cart extends AppCompatActivity implements IConstants {

    /**
     * Inside onCreate, the local variable category hides this constant.
     */
    public static final String category = "subKey";
    private WebView mWebView;
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        Bundle extras = intent.getExtras();

        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs.getString("uid", null);
        String connection_key = prefs.getString("connection_key", null);

        String category = prefs.getString("category","0");
        mWebView = (WebView) findViewById(R.id.activity_main_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Scripts in the page can reach this activity through the global name Android. On API 17
        // and above, only methods annotated @JavascriptInterface are exposed.
        mWebView.addJavascriptInterface(this, "Android");
        // Missing preference values appear as the text "null" in the path.
        String url = BASE_URL.concat("Cart/get_packages/"+connection_key+"/"+suid);
        System.out.println(url);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, including later navigations. If myImage or a
                // matched class is missing, that statement throws inside the script and the lines
                // after it do not run.
                mWebView.loadUrl("javascript:(function() { "+
                        "document.getElementById('myImage').style.display='none'; "+
                        "document.getElementsByClassName('main-header')[0].style.display='none'; "+
                        "document.getElementsByClassName('breadcrumb')[0].style.display='none';" +
                        "})()");

            }
        };
        // With a WebViewClient set, links load inside this WebView instead of opening a browser.
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(url);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        // Selected before the listener is attached, so this does not start Bookmark_list_menu.
        bottomNavigationView.setSelectedItemId(R.id.navigation_notifications1);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        // A null tint list lets each icon draw in its own colours.
        bottomNavigationView.setItemIconTintList(null);

        // The first child of the bar is its menu view, which holds one item view per menu entry.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);


        // Converts 18dp to pixels for each icon; on a density of 2.0 that gives 36 px, and the
        // cast truncates any fraction.
        for (int i = 0; i < menuView.getChildCount(); i++) {

            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);

            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();

            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            // set your height here

            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);

            // set your width here

            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);

            iconView.setLayoutParams(layoutParams);

        }
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case opens its screen and finishes this activity. Returning true marks the
                // tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:{
                        Intent i = new Intent(Cart.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;
                    }
                    case R.id.navigation_dashboard: {
                        Intent j = new Intent(Cart.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;
                    }
                    case R.id.navigation_notifications1: {
                        Intent l = new Intent(Cart.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;
                    }
                    case R.id.navigation_notifications:{
                        Intent k = new Intent(Cart.this, KD_Info.class);
                        startActivity(k);
                        finish();
                        break;
                    }

                }
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The first press sets the flag, shows the restyled exit toast, opens Grid_Dashboard with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes this activity. The flag resets 2000 ms later.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);

            LinearLayout toastLayout = (LinearLayout) toast.getView();

            TextView toastTV = (TextView) toastLayout.getChildAt(0);

            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);

            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(this, Grid_Dashboard.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

}
