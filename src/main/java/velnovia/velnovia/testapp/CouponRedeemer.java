/*
 * Screen where a signed-in user types a coupon code and sends it to the portal for redemption,
 * with a drawer menu, a bottom navigation bar and an options menu that all lead to other screens.
 * onCreate wires every view and listener. The submit button checks for a network and then calls
 * submitform, which builds a GET URL from the stored connection key, user id and encoded code,
 * then shows the server's reply in a styled toast. The "sq_user" preferences are the shared state:
 * onResume sends the user to login when no uid is stored, submitform reads the credentials from
 * them, and both logout paths wipe them along with two other preference files.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Implements the drawer listener itself, so onNavigationItemSelected below handles drawer taps.
 */
public class CouponRedeemer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, IConstants {
    /**
     * Coupon text field; submitform looks the same view up again by id.
     */
    EditText coupon_code;
    /**
     * Shared typeface slot, reassigned before each button is styled.
     */
    Typeface face;
    /**
     * Set on the first back press and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Builds the screen in order: toolbar and drawer toggle, fonts and button handlers, then the
     * bottom bar's icon sizing and navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_coupon);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's menu icon; syncState draws the icon in the
        // state that matches the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        coupon_code=(EditText)findViewById(R.id.coupon_code);
        coupon_code.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        coupon_code.setTypeface(face);
        Button submitCoupon=(Button) findViewById(R.id.submit_redeem_coupon);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        submitCoupon.setTypeface(face);
        submitCoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The network check runs on every tap, so submitform starts a request only when an
                // active network is reported.
                if(!isNetworkAvailable()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(CouponRedeemer.this);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else {
                    submitform();
                }

            }
        });

        Button backhome=(Button) findViewById(R.id.backbutton);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        backhome.setTypeface(face);
        backhome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes to Wall only when a network is reported; this activity is not finished and
                // stays underneath.
                if(!isNetworkAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CouponRedeemer.this);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Intent m = new Intent(CouponRedeemer.this, Wall.class);
                    startActivity(m);
                }
            }

        });

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list keeps the icons' own drawable colours instead of the default tint.
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Resizes each item's icon to 18 dp converted to pixels, for example 36 px at density 2.0;
        // the int cast truncates any fraction.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Every tab starts its screen and finishes this one, so switching tabs
                        // does not pile up copies on the back stack.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(CouponRedeemer.this, Wall.class);
                                startActivity(i);
                                CouponRedeemer.this.finish();
                                break;

                            case R.id.navigation_dashboard:
                                Intent j = new Intent(CouponRedeemer.this, Grid_Dashboard.class);
                                startActivity(j);
                                CouponRedeemer.this.finish();
                                break;

                            case R.id.navigation_notifications1:
                                Intent l = new Intent(CouponRedeemer.this, Bookmark_list_menu.class);
                                startActivity(l);
                                CouponRedeemer.this.finish();
                                break;

                            case R.id.navigation_notifications:
                                Intent k = new Intent(CouponRedeemer.this, KD_Info.class);
                                startActivity(k);
                                CouponRedeemer.this.finish();
                                break;

                        }
                        // Returning true marks the tapped item as selected, including ids not
                        // matched by the switch.
                        return true;
                    }
                });
    }
    /**
     * Runs on every return to the screen, so a logout done elsewhere also redirects from here.
     */
    @Override
    public void onResume() {

        // call the super class onResume to resume any resources
        super.onResume();
        // get the current preference settings
        SharedPreferences prefs                   = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        // The default "0" stands for no stored user; in that case the login screen opens and this
        // activity finishes.
        String            uid            = prefs.getString("uid", "0");
        if(uid.equals("0")){
             Intent i = new Intent(CouponRedeemer.this, Login2Activity.class);
             startActivity(i);
             this.finish();
        }
    }

    /**
     * Sends one redemption request on a new Volley queue and reports the reply as a toast; the
     * code field is left as typed.
     */
    private void submitform() {
        SharedPreferences prefs                   = getSharedPreferences("sq_user",Context.MODE_PRIVATE);
        String            suid            = prefs.getString("uid", null);
        // Both values default to null, and concat throws NullPointerException on a null argument,
        // so this relies on uid and connection_key both having been saved.
        String connection_key = prefs.getString("connection_key", null);
        RequestQueue queue = Volley.newRequestQueue(this);
        System.err.println("Entering coupon Code..");
        TextView couponCode = (TextView) findViewById(R.id.coupon_code);
        System.err.println("Coupon code is "+couponCode.getText()+suid);
        final String code = couponCode.getText().toString();
        // Path segments are key, uid and code; only the code goes through Uri.encode, so "AB 12"
        // becomes "AB%2012" and a slash in a code cannot add a path segment.
        String url = "https://portal.example/ptspdesk/android/".concat("user/redeem_coupon/").concat(connection_key).concat("/").concat(suid).concat("/").concat(Uri.encode(code));

        // Request a string response from the provided URL.
        StringRequest stringRequest
                = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Removes every double quote, so a reply sent as a quoted string shows without its
                // quotes.
                response = response.replace( "\"", "" );
                Toast toast = Toast.makeText(CouponRedeemer.this, response, Toast.LENGTH_SHORT);
                // Styling relies on the default toast view being a LinearLayout whose first child
                // is its TextView; it sets the background drawable and white 12 sp text.
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                toast.show();
                toastTV.setTextSize(12);
                toastTV.setTextColor(Color.WHITE);
                toast.show();

                System.err.println("url"+response.trim());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, such as a timeout or an error status, gets the same
                // generic message without details.
                Toast.makeText(CouponRedeemer.this, "Error" ,Toast.LENGTH_SHORT).show();

            }
        });
        // Adding to the queue starts the request asynchronously; Volley runs the listeners later
        // on the main thread.
        queue.add(stringRequest);
    }

    /**
     * The first press shows the exit toast, opens Grid_Dashboard and finishes this screen; only a
     * press while the flag is still set falls through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            Intent myIntent = new Intent(this, Grid_Dashboard.class);
            // If Grid_Dashboard is already in the task, CLEAR_TOP finishes every activity above it
            // before it is shown.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            this.finish();

            // After 2000 ms the flag clears, so two presses must come within that window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        }
    }

    /**
     * Drawer items open their screen on top of this one without finishing it, so choosing the
     * coupon item opens a second CouponRedeemer; for every item the drawer closes and true is
     * returned.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {
            Intent i = new Intent(this, Wall.class);
            startActivity(i);
        } else if (id == R.id.profile) {
            Intent i = new Intent(this, Student_profile.class);
            startActivity(i);
        } else if (id == R.id.changepwd) {
            Intent i = new Intent(this, Changepwd.class);
            startActivity(i);
        } else if (id == R.id.coupon) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, CouponRedeemer.class);
            startActivity(i);

        } else if (id == R.id.live_test) {
            System.err.println("live_test........");
            Intent i = new Intent(this, Online_Test.class);
            startActivity(i);
        } else if (id == R.id.quiz_list) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, PackageList.class);
            startActivity(i);

        } else if (id == R.id.timetable) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, TimeTable_New.class);
            startActivity(i);

        } else if (id == R.id.logout) {

            // Logout clears the "sq_user", "categry" and "contact" files with commit, which writes
            // synchronously, so the uid is gone from disk before SplashScreen starts.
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

            finish();
            Intent i = new Intent(this, SplashScreen.class);
            startActivity(i);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only the presence of an active network is tested; its connection state is not read.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    /**
     * Each item id is tested separately, and the method always ends by returning the superclass
     * result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The notification screen opens only when Check_Connection reports a connection;
            // otherwise a toast asks the user to check it.
            boolean w = Check_Connection.checkingMyNetworkConncetion(this);
            if (w == true) {
                startActivity(new Intent(this, Notification.class));
            } else {
                Toast.makeText(this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {

            startActivity(new Intent(this, Student_profile.class));
        }
        if (item.getItemId() == R.id.changepassword) {

            startActivity(new Intent(this, Changepwd.class));
        }
        if (item.getItemId() == R.id.logout) {
            // Same logout as the drawer: clear the three preference files, then restart from
            // SplashScreen.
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

            finish();
            Intent i = new Intent(this, SplashScreen.class);
            startActivity(i);
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
