/*
 * An activity that shows a quiz-solutions web page in a WebView, with the app's toolbar menu and
 * bottom navigation bar around it. onCreate loads a fixed server URL into the WebView. It hands
 * downloads to an external app through ACTION_VIEW and routes SSL errors through a confirmation
 * dialog in the inner WebViewClient. Back presses step through the WebView history before leaving
 * the screen. The options menu opens the notification, profile and password screens, or logs out
 * by clearing three preference files and returning to the splash screen.
 */
package velnovia.velnovia.testapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Solutions extends AppCompatActivity implements IConstants {
    /**
     * Assigned in onCreate and read by onBackPressed, so back handling depends on onCreate having
     * run first.
     */
    private WebView tWebView;
    @Override
    public void onBackPressed()
    {
        // When the page has history, back navigates inside the WebView and the activity stays
        // open; only once the history is used up does the default behaviour close the activity.
        if(this.tWebView.canGoBack())
        {


            this.tWebView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_quiz);
        Toolbar toolbar = (Toolbar) findViewById(R.id.timetabletoolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above; this turns on its up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        SharedPreferences saveduserdata = getSharedPreferences("sq_user", MODE_PRIVATE);
        String uid = saveduserdata.getString("uid", null);
        String connection_key = saveduserdata.getString("connection_key", null);

        tWebView = (WebView) findViewById(R.id.webtestt);
        tWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach this activity object under the JavaScript name "Android".
        tWebView.addJavascriptInterface(this, "Android");
        // The WebView does not save files itself; each download URL is passed to whatever app
        // handles ACTION_VIEW for it.
        tWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // concat appends the quiz path to the server base; SplashScreen builds its endpoints the
        // same way.
        String url = "https://campus-server.example/ptspdesk/android/".concat("quiz/get_solution");
        System.out.println(url);
        // Set before loadUrl so that SSL errors on the first load already go through the dialog in
        // SSLTolerentWebViewClient.
        tWebView.setWebViewClient(new SSLTolerentWebViewClient());
        tWebView.loadUrl(url);
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list removes tinting, so the menu icons draw in their own colours.
        bottomNavigationView.setItemIconTintList(null);


        // The bar's first child is the menu view, which holds one child per menu item; the loop
        // resizes the icon inside each one.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);


        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }


        // Each tab starts its target activity and finishes this one, so switching tabs does not
        // pile screens on the back stack. Returning true marks the item selected; an id matching
        // no case also returns true and does nothing.
        bottomNavigationView.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        Intent intent;
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                intent = new Intent(Solutions.this, Wall.class);

                                startActivity(intent);
                                finish();

                                break;

                            case R.id.navigation_dashboard:
                                intent = new Intent(Solutions.this, Grid_Dashboard.class);
                                startActivity(intent);
                                finish();
                                break;

                            case R.id.navigation_notifications1:
                                intent = new Intent(Solutions.this, Bookmark_list_menu.class);
                                startActivity(intent);
                                finish();
                                break;


                            case R.id.navigation_notifications:
                                intent = new Intent(Solutions.this, KD_Info.class);
                                startActivity(intent);
                                finish();
                                break;
                        }
                        return true;
                    }
                });


    }

    /**
     * An inner (non-static) class so it can build its dialog on Solutions.this.
     */
    public class SSLTolerentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // The page load stays paused until the user taps a button: OK calls handler.proceed
            // and continues, Cancel calls handler.cancel and stops the load.
            AlertDialog.Builder builder = new AlertDialog.Builder(Solutions.this);
            AlertDialog alertDialog = builder.create();
            String message = "Do you want to proceed?";
            alertDialog.setMessage(message);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.show();
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Separate if blocks test the item id; at most one of them matches on a given call.
        if (item.getItemId() == R.id.action_settings) {

            // The notification screen opens only when the connection check passes; otherwise a
            // short toast is shown.
            if (Check_Connection.checkingMyNetworkConncetion(Solutions.this)) {


                Intent myIntent = new Intent(Solutions.this, Notification.class);


                startActivity(myIntent);

            } else {


                Toast.makeText(Solutions.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {

            Intent pf = new Intent(Solutions.this, Student_profile.class);
            startActivity(pf);
        }
        if (item.getItemId() == R.id.changepassword) {
            Intent chpwd = new Intent(Solutions.this, Changepwd.class);
            startActivity(chpwd);
        }
        // Each of the three preference files is cleared with commit, which writes synchronously,
        // so the stored session is gone before the splash screen starts.
        if (item.getItemId() == R.id.logout) {
//////////////Logout Starts
            SharedPreferences ui = getSharedPreferences("sq_user", MODE_PRIVATE);

            SharedPreferences.Editor cleardata = ui.edit();
            cleardata.clear();
            cleardata.commit();

            SharedPreferences ct = getSharedPreferences("categry", MODE_PRIVATE);

            SharedPreferences.Editor cledt = ct.edit();
            cledt.clear();
            cledt.commit();
            SharedPreferences ctn = getSharedPreferences("contact", MODE_PRIVATE);

            SharedPreferences.Editor clctn = ctn.edit();
            clctn.clear();
            clctn.commit();
            finish();
            Intent lgin = new Intent(Solutions.this, SplashScreen.class);
            startActivity(lgin);
            finish();
//////////////Logout Ends
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }
}
