// Stand-in: attempt page of a quiz (package, daily or live quiz) in a WebView, opened after pre_attempt_quiz.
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

public class AttemptQuiz extends AppCompatActivity implements IConstants {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String id = getIntent().getExtras().getString("id");
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs.getString("uid", "0");
        String sckey = prefs.getString("connection_key", "0");
        String upid = prefs.getString("upid", "0");

        mWebView = (WebView) findViewById(R.id.activity_main_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = "http://quizportal.example/ptspdesk/android/".concat("Quiz/attempt_quiz/").concat(sckey).concat("/")
                .concat(suid).concat("/").concat(id).concat("/").concat(upid);
        mWebView.loadUrl(url);

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        startActivity(new Intent(AttemptQuiz.this, Wall.class));
                        finish();
                        break;
                    case R.id.navigation_dashboard:
                        startActivity(new Intent(AttemptQuiz.this, Grid_Dashboard.class));
                        finish();
                        break;
                    case R.id.navigation_notifications:
                        startActivity(new Intent(AttemptQuiz.this, KD_Info.class));
                        finish();
                        break;
                    case R.id.navigation_notifications1:
                        startActivity(new Intent(AttemptQuiz.this, Bookmark_list_menu.class));
                        finish();
                        break;
                }
                return true;
            }
        });
    }
}
