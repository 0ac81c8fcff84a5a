/*
 * Hosts a results-search site in a JavaScript-enabled WebView and offers the app's shared options
 * menu. Downloads the page starts are handed to an external app through a view intent on the
 * download URL. Back steps through WebView history before closing. The menu opens notifications
 * (only with a connection), the profile or password change, and logout clears three preference
 * files before restarting at the splash screen.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class List_Result extends AppCompatActivity implements IConstants {
    private WebView tWebView;

    @Override
    public void onBackPressed() {
        if (tWebView.canGoBack()) {
            tWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time);
        Toolbar toolbar = (Toolbar) findViewById(R.id.timetabletoolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        SharedPreferences prefs = getSharedPreferences("sq_user",Context.MODE_PRIVATE);
        String name = prefs.getString("uid", null);
        String demo = prefs.getString("connection_key", null);
        tWebView = (WebView)findViewById(R.id.timetableweb);
        WebSettings webSettings = tWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts can reach this activity's JavaScript-interface methods under the name
        // Android.
        tWebView.addJavascriptInterface(this, "Android");
        // The WebView does not save downloads itself; each download URL is passed to whatever app
        // handles a view intent for it, such as a browser.
        tWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        String url ="https://www.exam-portal.example/results-search/";
        System.out.println(url);

        // Setting a client before loadUrl keeps pages the site links to inside this WebView
        // instead of opening an external browser.
        tWebView.setWebViewClient(new SSLTolerentWebViewClient());
        tWebView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_settings){
            // The notification screen opens only when Check_Connection reports a network;
            // otherwise a short toast asks the user to check the connection.
            if (Check_Connection.checkingMyNetworkConncetion(List_Result.this)) {
                Intent intent = new Intent(this, Notification.class);
                startActivity(intent);


            }
            else{
                Toast.makeText(List_Result.this,"Sorry,please check your internet connection!",Toast.LENGTH_SHORT).show();
            }
        }
        if(item.getItemId() == R.id.student_profile){
            Intent intent_profile = new Intent(List_Result.this,Student_profile.class);
            startActivity(intent_profile);
        }
        if(item.getItemId() == R.id.changepassword){
            Intent change_password = new Intent(List_Result.this,Changepwd.class);
            startActivity(change_password);

        }
        if(item.getItemId() == R.id.logout){
            // Logout empties the sq_user, categry and contact preference files; commit writes each
            // one synchronously, so they are cleared before the splash screen starts.
            SharedPreferences preferences = List_Result.this.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();


            SharedPreferences preferencescategory = List_Result.this.getSharedPreferences("categry", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorcategory = preferencescategory.edit();
            editorcategory.clear();
            editorcategory.commit();

            SharedPreferences preferencescontact = List_Result.this.getSharedPreferences("contact", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorcontact = preferencescontact.edit();
            editorcontact.clear();
            editorcontact.commit();

            // Ends this screen and restarts the app flow at SplashScreen with the stored session
            // values gone.
            finish();
            Intent i = new Intent(List_Result.this,SplashScreen.class);
            startActivity(i);
            finish();

        }
        // Every branch falls through here, so the result always comes from the base class,
        // whichever item was handled.
        return super.onOptionsItemSelected(item);
    }

    public class SSLTolerentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
