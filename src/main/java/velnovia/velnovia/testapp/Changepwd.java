/*
 * Lets a signed-in user change their password. The three password fields are checked on the
 * device, then posted with the stored user id and contact number to a server endpoint by a
 * background task. A reply of exactly the success text saves the new password locally. The
 * "sq_user" preferences are the shared state: onResume sends users with no stored uid to the login
 * screen, the request reads its uid and key from them, and both menus clear them, plus two other
 * preference files, on logout before restarting at the splash screen.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Changepwd extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, IConstants {
    /**
     * Bound in onCreate; CreateJspn, IsValidate and onPostExecute read their text, so they depend
     * on onCreate having run first.
     */
    EditText currentpwd, changepwd, confirmpwd;
    /**
     * result is written by doInBackground on a worker thread and read by onPostExecute on the main
     * thread; AsyncTask runs these in that order, so the read sees the reply.
     */
    String uid, result;
    /**
     * Reused for the bold typeface given to the heading and the button.
     */
    Typeface face;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_changepwd);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        String contact_no = prefs.getString("contact_no", null);
        String uemail = prefs.getString("uemail", null);
        String ufirstname = prefs.getString("first_name", null);
        String ucity = prefs.getString("city", null);
        String uid = prefs.getString("uid", null);
        String userpassword = prefs.getString("userpassword", null);






        currentpwd = findViewById(R.id.currentpwd);
        // Each input field gets the regular font loaded from the app's assets.
        currentpwd.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        changepwd = findViewById(R.id.changepwd);
        changepwd.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        confirmpwd = findViewById(R.id.confirmpwd);
        confirmpwd.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        TextView textview = findViewById(R.id.toptext);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        textview.setTypeface(face);
        Button button = (Button) findViewById(R.id.btnSendSMS);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        button.setTypeface(face);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Two connectivity checks guard the request. This first one shows a non-cancelable
                // dialog whose Retry button has an empty handler, so it only closes the dialog and
                // the user must tap the button again.
                if (!isNetworkAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Changepwd.this);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // IsValidate shows its own toast when it fails, so a false result simply ends
                    // the click here.
                    if (IsValidate()) {
                        // The request starts only if Check_Connection.checkingMyNetworkConncetion
                        // also reports a connection; otherwise a styled toast explains why.
                        if (Check_Connection.checkingMyNetworkConncetion(Changepwd.this)) {
                            new MainActivityTask().execute();

                        } else {
                            Toast toast = Toast.makeText(Changepwd.this, R.string.toast_internet, Toast.LENGTH_SHORT);
                            // Styling pattern repeated across this screen: the toast view is
                            // treated as a LinearLayout whose first child is the text view, then
                            // given a drawable background and 12-size white text.
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);

                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();
                        }
                    }

                }

            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Default "0" makes a missing uid count as signed out. For example, after a logout has
        // cleared "sq_user", returning here opens Login2Activity and finishes this screen so Back
        // cannot reach it.
        SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", "0");
        if (uid.equals("0")) {
            Intent i = new Intent(this, Login2Activity.class);
            startActivity(i);
            finish();
        }
    }
    /**
     * The task's Bundle result is always null; the server reply travels through the activity's
     * result field instead.
     */
    class MainActivityTask extends AsyncTask<String, Void, Bundle> {

       ProgressDialog progressDialog;
        protected void onPreExecute() {

            super.onPreExecute();
        }

        
        protected void onPostExecute(Bundle file_url) {
            super.onPostExecute(file_url);
            // A null reply is replaced by a generic message so the trim and the toast below still
            // have text to work on.
            if (result == null) result = "Something going wrong, please try again later";
            // Trimming lets a reply such as "Password updated.\n" still match the exact success
            // text.
            result=result.trim();
            // Only this exact text counts as success. The new-password field is then saved under
            // "userpassword"; commit writes it before returning. Any other reply is only shown.
            if(result.equals("Password updated.")){
                SharedPreferences sharedPreferences=getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userpassword",changepwd.getText().toString());
                editor.commit();

            }
            // Shows the server reply, or the fallback message, to the user in either case.
            Toast toast = Toast.makeText(Changepwd.this,result, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
           toast.show();
        }

        @Override
        protected Bundle doInBackground(String... params) {

            // The stored connection key becomes the last path segment; String.concat throws
            // NullPointerException on null, so a key must be stored before the request runs.
            SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String mobile_key = prefs.getString("connection_key", null);

            // WebUtils.getPostResponce is given the JSON body from CreateJspn and the endpoint
            // URL; its returned text becomes result.
            result = WebUtils.getPostResponce(Changepwd.this, CreateJspn(),

                    "https://portal.example/ptspdesk/android/".concat("user/update_password/").concat(mobile_key));

            // Logs the raw reply to standard output.
            System.out.println("result-"+result);

            return null;
        }

    }

    /**
     * Builds the request body with five keys. The three passwords are sent as typed, untrimmed.
     * uid and contact_no come from "sq_user"; org.json's put drops a key whose value is null, so a
     * missing preference leaves that key out of the body.
     */
    public JSONObject CreateJspn() {
        // Build the password change request body

        SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        String Mobile_no = prefs.getString("contact_no", null);


        JSONObject obj = new JSONObject();

        // With only string values put, a JSONException is not expected; if one occurs it is
        // printed and the partly filled object is still returned.
        try {

            obj.put("currentpwd", currentpwd.getText().toString());
            obj.put("changepwd", changepwd.getText().toString());
            obj.put("confirmpwd", confirmpwd.getText().toString());
            obj.put("contact_no", Mobile_no);
            obj.put("uid", uid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves, opening Wall and finishing
        // this screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {

            SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);

            String uid = prefs.getString("uid", null);


            Intent i = new Intent(this, Wall.class);
            startActivity(i);
            finish();


        }


    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast and returns
     * false. Emptiness is tested on trimmed text, so "   " counts as empty, but the match test
     * compares raw text, so "abc" and "abc " are a mismatch.
     */
    private boolean IsValidate() {
        if (currentpwd.getText().toString().trim().length() <= 0) {

            Toast toast = Toast.makeText(this, R.string.toast_enterpwd, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            return false;
        }
        else if (changepwd.getText().toString().trim().length() <= 0) {

            Toast toast = Toast.makeText(this, R.string.toast_newpwd, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            return false;
        }

        else if (confirmpwd.getText().toString().trim().length() <= 0) {

            Toast toast = Toast.makeText(this, R.string.toast_conpwd, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            return false;
        }
        else if (!changepwd.getText().toString().equals(confirmpwd.getText().toString())){
            Toast toast = Toast.makeText(this, R.string.toast_mismatch, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            return false;

        }

        else
            return true;
    }

    public void ShowMessage(String msg) {
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts its screen on top of this one, which stays in the back stack
        // except on logout; the drawer is then closed and true returned to mark the item handled.
        if (id == R.id.home) {

            Intent i = new Intent(this, Wall.class);
            startActivity(i);
        } else if (id == R.id.profile) {
            Intent i = new Intent(this, Student_profile.class);
            startActivity(i);
        }
        else if (id == R.id.changepwd) {
            // Opens a fresh copy of this same screen above the current one.
            Intent i = new Intent(this, Changepwd.class);
            startActivity(i);
        }
        else if (id == R.id.coupon) {

            // Debug traces go to standard error; the labels printed for the quiz list and
            // timetable items reuse the coupon text.
            System.err.println("Coupon........");

            Intent i = new Intent(this, CouponRedeemer.class);
            startActivity(i);
        }
        else if (id == R.id.live_test) {

            System.err.println("live_test........");

            Intent i = new Intent(this, Online_Test.class);
            startActivity(i);
        }

        else if (id == R.id.quiz_list) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, PackageList.class);
            startActivity(i);
        }
        else if (id == R.id.timetable) {
            System.err.println("Coupon........");
            Intent i = new Intent(this, TimeTable_New.class);
            startActivity(i);
        }

        else if (id == R.id.logout) {
                // Logout empties "sq_user", "categry" and "contact" with synchronous commits
                // before leaving, so the splash screen starts with no stored session.
                SharedPreferences preferences = getSharedPreferences("sq_user",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
                SharedPreferences preferences1 = getSharedPreferences("categry", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.clear();
                editor1.commit();

                SharedPreferences preferences2 = getSharedPreferences("contact", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = preferences2.edit();
                editor2.clear();
                editor2.commit();

                // finish is called so Back cannot return to this screen after logout.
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
     * Returns true whenever any active network is reported; whether it is actually connected is
     * not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    /**
     * The item checks are separate ifs, not else-ifs; at most one id matches, and every path ends
     * in the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        // Functionality to switch from one activity to another.
        if (item.getItemId() == R.id.action_settings) {
            // The notification screen opens only when Check_Connection reports a connection;
            // otherwise a plain toast asks the user to check it.
            if (Check_Connection.checkingMyNetworkConncetion(Changepwd.this)) {
                Intent intent=new Intent(Changepwd.this,Notification.class);
                startActivity(intent);
            } else{
                Toast.makeText(Changepwd.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {

            Intent intent=new Intent(Changepwd.this,Student_profile.class);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.changepassword) {
            Intent intent = new Intent(Changepwd.this,Changepwd.class);
            startActivity(intent);
        }
        // Same logout steps as the drawer's logout item: clear the three preference files, finish,
        // then open the splash screen.
        if (item.getItemId() == R.id.logout) {

            SharedPreferences preferences = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            SharedPreferences preferences1 = getSharedPreferences("categry", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences1.edit();
            editor1.clear();
            editor1.commit();

            SharedPreferences preferences2 = getSharedPreferences("contact", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = preferences2.edit();
            editor2.clear();
            editor2.commit();
            finish();
            Intent i = new Intent(this, SplashScreen.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
