// Stand-in: result page of a completed online test, on the online-test server (pref online_test "url").
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ResultOnlineTest extends AppCompatActivity implements IConstants {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String rid = getIntent().getExtras().getString("rid");
        String test_url = getSharedPreferences("online_test", MODE_PRIVATE).getString("url", null);
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs.getString("uid", "0");
        String sckey = prefs.getString("connection_key", "0");

        mWebView = (WebView) findViewById(R.id.activity_main_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = test_url.concat("index.php/Android_test/android_result/").concat(sckey).concat("/").concat(suid)
                .concat("/").concat(rid);
        mWebView.loadUrl(url);

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        startActivity(new Intent(ResultOnlineTest.this, Wall.class));
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        startActivity(new Intent(ResultOnlineTest.this, Grid_Dashboard.class));
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        startActivity(new Intent(ResultOnlineTest.this, KD_Info.class));
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        startActivity(new Intent(ResultOnlineTest.this, Bookmark_list_menu.class));
                        finish();
                        break;
                }
                return true;
            }
        });
    }
}
