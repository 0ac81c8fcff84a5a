/*
 * Shows one fixed web page inside a WebView with JavaScript enabled, and exposes the activity to
 * page scripts under the name "Android". After each page load it injects a script that hides the
 * site's header, footer and menus, plus the first breadcrumb and the first "other-business" block.
 * The back key steps back through the WebView's history before it closes the screen.
 */
package velnovia.velnovia.testapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Neetu extends AppCompatActivity {
    private WebView tWebView;
    @Override
    public void onBackPressed() {
        // Back navigates within the page history first; only when there is no history left does
        // the activity finish as usual.
        if (tWebView.canGoBack()) {
            tWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_book);
        getIntent().getExtras();
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        prefs.getString("uid", null);
        prefs.getString("connection_key", null);

        tWebView = (WebView) findViewById(R.id.bookmarkwebview);
        tWebView.getSettings().setJavaScriptEnabled(true); // enable
        tWebView.addJavascriptInterface(this, "Android");
        String url = "https://social.example/user101";
        System.out.println(url);

        tWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                tWebView.loadUrl("javascript:(function() { " +
                        "document.getElementById('header-top1').style.display='none'; " +
                        "document.getElementById('footer').style.display='none'; " +
                        "document.getElementById('med-menu').style.display='none'; " +
                        "document.getElementById('mainmenu').style.display='none'; " +
                        "document.getElementsByClassName('breadcrumb')[0].style.display='none'; " +
                        "document.getElementsByClassName('other-business')[0].style.display='none';" +
                        "})()");
            }
        });
        tWebView.loadUrl(url);
    }

}
