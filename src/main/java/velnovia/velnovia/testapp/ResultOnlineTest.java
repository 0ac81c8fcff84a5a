// Result page of a completed online test, on the online-test server (pref online_test "url").
package velnovia.velnovia.testapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Builds the result address from the saved test-server url and the user's credentials, then shows
 * it in a WebView.
 */
public class ResultOnlineTest extends AppCompatActivity implements IConstants {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // rid names the result to show and must be present in the launching intent's extras.
        String rid = getIntent().getExtras().getString("rid");
        String test_url = getSharedPreferences("online_test", MODE_PRIVATE).getString("url", null);
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs.getString("uid", "0");
        String sckey = prefs.getString("connection_key", "0");

        mWebView = (WebView) findViewById(R.id.activity_main_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The segments follow in the order key, uid, rid, and uid and key fall back to "0" when
        // not stored. test_url is joined straight to "index.php/…", so it needs its own trailing
        // slash.
        String url = test_url.concat("index.php/Android_test/android_result/").concat(sckey).concat("/").concat(suid)
                .concat("/").concat(rid);
        mWebView.loadUrl(url);

        Navigation.bottom(this);
    }
}
