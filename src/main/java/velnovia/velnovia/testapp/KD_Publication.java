/*
 * Shows a web screen whose WebView runs JavaScript and exposes this activity to page scripts as
 * "Android". On every creation it also hands an app-store listing to an external viewer through a
 * view intent. Back presses walk the WebView's history before leaving the activity. When a page
 * finishes loading, injected script hides the site's header, footer, menus, first breadcrumb and
 * first other-business block.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class KD_Publication extends AppCompatActivity {
    private WebView mWebView;

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView first; the activity closes only once
        // there is no page history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridweb_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tooolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        SharedPreferences prefs = getSharedPreferences("sq_user",Context.MODE_PRIVATE);
        String name = prefs.getString("uid", null);
        String demo = prefs.getString("connection_key", null);
        mWebView = (WebView) findViewById(R.id.webupcoming);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "Android");
        String str = "https://play.google.com/store/apps/details?id=com.example.bookstore";
        Uri uriUrl = Uri.parse(str);
        // Any app registered for ACTION_VIEW on this https link handles it, so the store page
        // opens outside this activity, which stays underneath.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW,uriUrl);
        startActivity(launchBrowser);
        mWebView.setWebViewClient(new WebViewClient());
        // The hiding script runs after every finished load, including pages reached by links; each
        // statement assumes its element exists, so the first missing one throws and the statements
        // after it are skipped.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
// Hide the site's header, footer, menus and other page sections.
                mWebView.loadUrl("javascript:(function() { document.getElementById('header-top1').style.display='none'; document.getElementById('footer').style.display='none'; document.getElementById('med-menu').style.display='none'; document.getElementById('mainmenu').style.display='none'; document.getElementsByClassName('breadcrumb')[0].style.display='none';  document.getElementsByClassName('other-business')[0].style.display='none';})()");
            }
        });
    }
}
