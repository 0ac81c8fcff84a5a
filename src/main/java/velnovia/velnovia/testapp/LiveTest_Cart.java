// Cart page of the online-test server (extra "url") for a test series not yet bought.
package velnovia.velnovia.testapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LiveTest_Cart extends AppCompatActivity implements IConstants {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The "url" extra is the server base and must end with a slash, since the path is appended
        // to it directly.
        String test_url = getIntent().getExtras().getString("url");
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // Session values missing from sq_user default to "0".
        String suid = prefs.getString("uid", "0");
        String sckey = prefs.getString("connection_key", "0");

        mWebView = (WebView) findViewById(R.id.activity_main_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        // For example, a base of X/ gives X/index.php/Android_test/android_cart/<key>/<uid>.
        String url = test_url.concat("index.php/Android_test/android_cart/").concat(sckey).concat("/").concat(suid);
        mWebView.loadUrl(url);

        // Needs the bottom bar from activity_cart, so it runs after setContentView.
        Navigation.bottom(this);
    }
}
