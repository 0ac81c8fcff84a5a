// Attempt page of a quiz (package, daily or live quiz) in a WebView, opened after pre_attempt_quiz.
package velnovia.velnovia.testapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the attempt page for one quiz into a WebView, using the intent's id and the session stored
 * in sq_user.
 */
public class AttemptQuiz extends AppCompatActivity implements IConstants {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The starting intent must carry an "id" extra, because getExtras() returns null when no
        // extras were put.
        String id = getIntent().getExtras().getString("id");
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // Values missing from sq_user fall back to "0", so the URL is still built without a
        // session.
        String suid = prefs.getString("uid", "0");
        String sckey = prefs.getString("connection_key", "0");
        String upid = prefs.getString("upid", "0");

        mWebView = (WebView) findViewById(R.id.activity_main_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of an external
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The path order is key, uid, quiz id, then upid, each joined by a slash.
        String url = "https://quizportal.example/ptspdesk/android/".concat("Quiz/attempt_quiz/").concat(sckey).concat("/")
                .concat(suid).concat("/").concat(id).concat("/").concat(upid);
        mWebView.loadUrl(url);

        // Runs after setContentView because it looks up the bottom bar in this layout.
        Navigation.bottom(this);
    }
}
