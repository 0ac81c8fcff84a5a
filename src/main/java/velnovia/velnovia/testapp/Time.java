// The time table as a web page (layout time), opened by the "viewwebview" buttons of TimeTable_New and GetCity.
package velnovia.velnovia.testapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Time extends AppCompatActivity {
    private WebView tWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time);
        Toolbar toolbar = (Toolbar) findViewById(R.id.timetabletoolbar);
        setSupportActionBar(toolbar);

        tWebView = (WebView) findViewById(R.id.timetableweb);
        tWebView.getSettings().setJavaScriptEnabled(true);
        tWebView.setWebViewClient(new WebViewClient());
        tWebView.loadUrl("https://www.routines.example/course-routines/");
    }
}
