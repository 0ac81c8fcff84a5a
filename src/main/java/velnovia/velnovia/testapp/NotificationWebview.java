/*
 * Shows a web page whose address is read from "link" in the "sq_user" preferences, in a WebView
 * with JavaScript and DOM storage turned on. The page can reach this activity through the
 * "Android" script object. A script run after each page load hides the image, main header and
 * breadcrumb. Pressing back sends the user to Get_Bookmark.
 */
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class NotificationWebview extends AppCompatActivity implements IConstants {

    private WebView mWebView;
    Menu mainMenu = null;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_book);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final Bundle extras = getIntent().getExtras();
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String link = prefs.getString("link", null);

        mWebView = (WebView) findViewById(R.id.bookmarkwebview);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setAllowContentAccess(true);
        // Allows file access, while the next two calls keep file-URL pages from reading other
        // files or cross-origin content.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setClickable(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts see this activity as "Android". From API 17 only methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(this, "Android");
        final String url = link;
        System.out.println(url);
        // This client overrides the default one set earlier and is the one that handles page
        // loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // hide the page header, breadcrumb and image elements
                mWebView.loadUrl("javascript:(function() { document.getElementById('myImage').style.display='none'; document.getElementsByClassName('main-header')[0].style.display='none'; document.getElementsByClassName('breadcrumb')[0].style.display='none';})()");

            }
        });
        mWebView.loadUrl(url);

    }


    @Override
    public void onBackPressed() {
        // When the flag is already set, the default back action runs and the method returns before
        // the redirect.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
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
        }
        // Reached only on the press that sets the flag. With CLEAR_TOP, an existing Get_Bookmark
        // in the task is brought forward and everything above it is closed.
        Intent myIntent = new Intent(this, Get_Bookmark.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();

        // Clears the flag 2000 ms after the press on the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }
}
