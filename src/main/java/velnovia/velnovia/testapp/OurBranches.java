/*
 * Shows a branches web page inside a WebView under the app's toolbar, and after every finished
 * page load runs a JavaScript snippet that hides parts of the site's layout. The back key walks
 * the WebView's history before it closes the screen. The options menu opens the notification,
 * profile or change-password screens, or logs out. Logging out empties the "sq_user", "categry"
 * and "contact" preference files and restarts the app at SplashScreen.
 */
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class OurBranches extends AppCompatActivity implements IConstants {
    /**
     * Assigned in onCreate and read by onBackPressed and by the page-finished callback, so both of
     * those depend on onCreate having run first.
     */
    private WebView mWebView;
    @Override
    public void onBackPressed() {
        // The back key first steps back through pages opened inside the WebView, and only when
        // there is no earlier page does it fall through to the normal activity close.
        if(mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridweb_view);
        // 1. Getting a reference to the Toolbar, and using it as the
        //    activity's Action Bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tooolbar);
        setSupportActionBar(toolbar);

        // 2. Enabling the "back arrow" button in the Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs.getString("uid", null);
        String connectionid = prefs.getString("connection_key", null);
        mWebView = (WebView)findViewById(R.id.webupcoming);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript has to be on, or the javascript: URL loaded in onPageFinished would not run.
        webSettings.setJavaScriptEnabled(true);
        String url = "https://quizportal.example/all_branches/";
        System.out.println(url);
        // Installing a WebViewClient keeps link clicks inside this WebView instead of handing them
        // to an external browser, and it is what delivers onPageFinished.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide the site's header, footer and menus inside the app
                mWebView.loadUrl( "javascript:(function() { " +
                        "document.getElementById('header-top1').style.display='none'; " +
                        "document.getElementById('footer').style.display='none'; " +
                        "document.getElementById('med-menu').style.display='none'; " +
                        "document.getElementById('mainmenu').style.display='none'; " +
                        "document.getElementsByClassName('breadcrumb')[0].style.display='none'; " +
                        " document.getElementsByClassName('other-business')[0].style.display='none';" +
                        "})()");
            }
        });
        // The client is set before loading starts so the first page's onPageFinished is also
        // caught.
        mWebView.loadUrl(url);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // These are separate if blocks, not else-if, but any item id matches at most one of them.
        // Every path ends by returning super's result.
        if(item.getItemId()==R.id.action_settings)
        {
            // The notification screen opens only when Check_Connection reports a network.
            // Otherwise only a toast appears.
            if (Check_Connection.checkingMyNetworkConncetion(this)) {
                Intent i=new Intent(this, velnovia.velnovia.testapp.Notification.class);
                startActivity(i);
            }
            else {
                Toast.makeText(this,"Sorry,please check your internet connection!",Toast.LENGTH_SHORT).show();
            }}

        if(item.getItemId()==R.id.student_profile)
        {
            Intent i=new Intent(this, Student_profile.class);
            startActivity(i);
        }
        if(item.getItemId()==R.id.changepassword)
        {
            Intent i=new Intent(this, Changepwd.class);
            startActivity(i);
        }if(item.getItemId()==R.id.logout)
        {
            // commit() writes synchronously, so all three preference files are already empty when
            // SplashScreen starts.
            SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();

            SharedPreferences preferences1 = getSharedPreferences("categry", MODE_PRIVATE);
            SharedPreferences.Editor editor11 = preferences1.edit();
            editor11.clear();
            editor11.commit();

            SharedPreferences preferences2 = getSharedPreferences("contact", MODE_PRIVATE);
            SharedPreferences.Editor editor21 = preferences2.edit();
            editor21.clear();
            editor21.commit();
            // finish() only marks this activity to close, so the startActivity call after it still
            // runs.
            finish();
            Intent i=new Intent(this, SplashScreen.class);
            startActivity(i);

            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
