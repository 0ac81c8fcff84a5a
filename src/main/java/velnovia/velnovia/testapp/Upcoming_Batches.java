/*
 * Shows a fixed batch-information page in a WebView below a toolbar with an options menu. Back
 * steps through the page's history before it leaves the screen. The menu opens notifications only
 * when a connection check passes, opens the profile or password screens, or logs out by clearing
 * the sq_user, categry and contact preference files and returning to the splash screen.
 */
package velnovia.velnovia.testapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Upcoming_Batches extends AppCompatActivity implements IConstants {


    private WebView mWebView;
    String URL = "";

    @Override
    public void onBackPressed() {
        // Back goes to the previous page in the WebView while it has history, and leaves the
        // activity only when it has none.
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
        Toolbar toolbar = (Toolbar) findViewById(R.id.tooolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        SharedPreferences prerfs = getSharedPreferences("sq_user",MODE_PRIVATE);
        String uid = prerfs.getString("uid",null);
        String connection_key = prerfs.getString("connection_key",null);

        mWebView = (WebView) findViewById(R.id.webupcoming);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to the page's scripts as the global JavaScript object named
        // Android.
        mWebView.addJavascriptInterface(this, "Android");

        URL = "https://www.coachingcentre.example/batch-information/";

        System.out.println(URL);
        // This client changes only SSL error handling; all other page events keep the default
        // WebViewClient behaviour.
        mWebView.setWebViewClient(new SSLTolerentWebViewClient());
        mWebView.loadUrl(URL);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {
            // Notification opens only when Check_Connection reports true; otherwise a toast is
            // shown and nothing opens.
            Boolean chking = Check_Connection.checkingMyNetworkConncetion(Upcoming_Batches.this);
            if (chking==true){
                Intent intent=new Intent(Upcoming_Batches.this, Notification.class);
                startActivity(intent);
            }else {
                Toast.makeText(Upcoming_Batches.this,"Sorry,please check your internet connection!",Toast.LENGTH_SHORT).show();
            }
        }

        // These are separate if statements rather than else-if, so each item id is checked on its
        // own before the call to super below.
        if (item.getItemId() == R.id.student_profile) {
            startActivity(new Intent(Upcoming_Batches.this, Student_profile.class));
        }
        if (item.getItemId() == R.id.changepassword) {
            startActivity(new Intent(Upcoming_Batches.this, Changepwd.class));
        }
        // commit writes synchronously, so each preference file is empty before the splash screen
        // starts.
        if (item.getItemId() == R.id.logout) {
            SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            SharedPreferences preference = getSharedPreferences("categry", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preference.edit();
            editor1.clear();
            editor1.commit();
            SharedPreferences preference1 = getSharedPreferences("contact", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = preference1.edit();
            editor2.clear();
            editor2.commit();
            finish();
            Intent i = new Intent(Upcoming_Batches.this, SplashScreen.class);
            startActivity(i);
            finish();
        }
        // The result of the superclass is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    public class SSLTolerentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // Defers to the default WebViewClient handling, which cancels the load when the
            // certificate check fails.
            super.onReceivedSslError(view, handler, error);

        }

    }

}
