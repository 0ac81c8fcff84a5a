/*
 * Shows a user's online tests as a list built from a server reply and routes a tapped row to one
 * of three paths: reloading this screen, starting an attempt, or viewing a result. onCreate reads
 * the base URL and credentials from shared preferences and sends a Volley GET for the test list.
 * Its callback fills one row map per accepted test, plus parallel lists of status, expiry, result
 * id, live flag and quiz id, and the row click handler reads them by position. The same screen
 * also wires a drawer, a bottom bar, an options menu and back handling. These mainly start other
 * activities, and logout clears stored preferences.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Online_Test_List extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, IConstants_KD {

    /**
     * Result status of each displayed row, in row order; it is read by list position in the click
     * handler, so it must stay aligned with the adapter rows.
     */
    ArrayList<String> statusList = new ArrayList<>();
    /**
     * Expiry status of each displayed row, kept in the same order as statusList.
     */
    ArrayList<String> expiryList = new ArrayList<>();
    /**
     * Result id ("rid") of each displayed row; the result path parses it as an int, so completed
     * rows need a numeric value here.
     */
    ArrayList<String> resultList = new ArrayList<>();
    /**
     * Live flag of each displayed row; "0" makes a tap reload this screen instead of opening a
     * test.
     */
    ArrayList<String> liveTest = new ArrayList<>();
    /**
     * Map keys for each row's HashMap, handed to DailyQuizAdapter; only the first two are filled
     * in this class.
     */
    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRD_COLUMN = "Third";
    public static final String FOURTH_COLUMN = "Fourth";
    /**
     * Quiz id of each displayed row, added only when the row produced a map entry so that index i
     * matches row i.
     */
    ArrayList<String> quids;
    /**
     * Position of the most recently tapped row, set before any of the parallel lists is read.
     */
    Integer pos;
    ProgressDialog progressDialog;
    /**
     * Bold font loaded from assets and applied to the toolbar title.
     */
    Typeface face;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;


    /**
     * Builds the screen, sends the list request and attaches all navigation listeners; the list
     * itself only appears once the asynchronous reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_testlist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The spinner cannot be cancelled by the user and is closed only by the timed thread
        // below.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // Sleeps 2000 ms on a background thread and then dismisses the spinner, regardless of
        // whether the list request has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();



        TextView  toolbar_title;
        toolbar_title = findViewById(R.id.toolbar_title);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        toolbar_title.setTypeface(face);

        final TextView mTextView = (TextView) findViewById(R.id.errormsg);

        // The "online_test" preferences hold the server base URL that every request in this class
        // starts from.
        SharedPreferences pref2 = getSharedPreferences("online_test", MODE_PRIVATE);

        String test_url = pref2.getString("url", null);
        String test_id = pref2.getString("id", null);

        // The "sq_user" preferences hold the login values; uid and connection_key become path
        // segments of the request URL.
        SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);

        String suid = pref.getString("uid", null);
        String connection_key = pref.getString("connection_key", null);
        String isFree = pref.getString("free", null);
        String username = pref.getString("first_name", null);
        String contact_no = pref.getString("contact_no", null);
        SharedPreferences pref1 = getSharedPreferences("categry", MODE_PRIVATE);
        String category = pref1.getString("category", "0");



        System.out.println("you selected free " + isFree);


        RequestQueue queue = Volley.newRequestQueue(Online_Test_List.this);
        // Segments are appended with String.concat, which throws on a null argument, so the stored
        // url, connection_key and uid must all be present; the stored url must also end with a
        // slash, because "index.php/" is attached directly after it.
        String url = test_url.concat("index.php/").concat("Android_test/android_quiz_list/")
                .concat(connection_key).concat("/").concat(suid);
        System.out.println("Online Test-----");

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        // An 11-character reply sends the user to the test cart
                        if (11 == response.trim().length()) {

                            // Rereads the base URL from preferences inside the callback and passes
                            // it to the cart screen as the "url" extra.
                            SharedPreferences pref = getSharedPreferences("online_test", MODE_PRIVATE);
                            String test_url = pref.getString("url", null);


                            Intent i = new Intent(Online_Test_List.this, LiveTest_Cart.class);
                            i.putExtra("url", test_url);
                            startActivity(i);
                        } else if (response.trim().equals("0")) {
                            // A trimmed reply of exactly "0" leaves the list empty and shows this
                            // message in the error text view.
                            mTextView.setText("Sorry No Package");
                        } else {
                            // Fresh lists replace any from an earlier reply, so the click handler
                            // only ever indexes data from the latest response.
                            statusList = new ArrayList<>();
                            resultList = new ArrayList<>();
                            expiryList = new ArrayList<>();
                            liveTest = new ArrayList<>();
                            ListView lv = (ListView) findViewById(R.id.listView1);
                            ArrayList<HashMap<String, String>> line = new ArrayList<>();
                            quids = new ArrayList<>();
                            try {

                                // The reply must be a JSON object whose "data" array holds one
                                // object per test; a JSONException stops the loop, and rows parsed
                                // before it remain in the list.
                                JSONObject jsonRootObject = new JSONObject(response);

                                //Get the instance of JSONArray that contains JSONObjects
                                JSONArray jsonArray = jsonRootObject.optJSONArray("data");

                                // optString returns an empty string for a missing key, so a
                                // missing field simply fails every equality test below.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    System.err.println("Countofi = " + i);
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String quid = jsonObject.optString("qid").toString();
                                    String duration = jsonObject.optString("duration").toString();
                                    String name = jsonObject.optString("qname").toString();
                                    String status = jsonObject.optString("result_status").toString();
                                    String exp_status = jsonObject.optString("expStatus").toString();
                                    String resultId = jsonObject.optString("rid").toString();
                                    String live = jsonObject.optString("live").toString();

                                    HashMap<String, String> temp = new HashMap<String, String>();
                                    System.out.println(quid + ":" + name + ":" + status + ":" + exp_status);
                                    System.out.println("exp" + exp_status);

                                    // This commit runs once per test and overwrites the same key,
                                    // so after the loop "qid" in sq_user holds the last test's id.
                                    SharedPreferences.Editor editAuthentication1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                                    editAuthentication1.putString("qid", quid);
                                    editAuthentication1.commit();


                                    // Branch order matters: a completed row ("1"/"1") is caught
                                    // before the live check, while status "1", expiry "0", live
                                    // "0" falls into the second branch and shows "Loading in
                                    // Progress..". A row with status "0", expiry "1" and live "1"
                                    // matches no branch and is skipped entirely.
                                    if ("1".equals(status) && "1".equals(exp_status)) {
                                        temp.put(FIRST_COLUMN, name + "Completed");
                                        temp.put(SECOND_COLUMN, "View Result");
                                        line.add(temp);
                                        statusList.add(status);
                                        expiryList.add(exp_status);
                                        resultList.add(resultId);
                                        liveTest.add(live);
                                    } else if ("0".equals(live)) {
                                        // A test whose live flag is "0" is listed with a loading
                                        // label and, when tapped, reloads this activity.
                                        temp.put(FIRST_COLUMN, name);
                                        temp.put(SECOND_COLUMN, "Loading in Progress..");
                                        statusList.add(status);
                                        expiryList.add(exp_status);
                                        resultList.add(resultId);
                                        liveTest.add(live);
                                        line.add(temp);
                                    } else if ("0".equals(status) && "0".equals(exp_status)) {
                                        // An open test that is neither completed nor expired shows
                                        // its duration, e.g. duration "30" gives "Duration: 30
                                        // min.".
                                        temp.put(FIRST_COLUMN, name);
                                        temp.put(SECOND_COLUMN, "Duration: " + duration + " min.");
                                        line.add(temp);
                                        statusList.add(status);
                                        expiryList.add(exp_status);
                                        resultList.add(resultId);
                                        liveTest.add(live);
                                    } else if ("1".equals(status) && "0".equals(exp_status)) {
                                        // Completed but not expired gives the same display as the
                                        // first branch; both lead to the result path when tapped.
                                        temp.put(FIRST_COLUMN, name + "Completed");
                                        temp.put(SECOND_COLUMN, "View Result");
                                        line.add(temp);
                                        statusList.add(status);
                                        expiryList.add(exp_status);
                                        resultList.add(resultId);
                                        liveTest.add(live);
                                    }
                                    // Every branch that matched put entries into temp, so a
                                    // non-empty temp means one row was added to each list and
                                    // quids stays the same length as them.
                                    if (!temp.isEmpty()) quids.add(quid);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The adapter receives the row maps, and the listener below relies on
                            // the parallel lists having the same order.
                            DailyQuizAdapter adapter1 = new DailyQuizAdapter(Online_Test_List.this, line);
                            lv.setAdapter(adapter1);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                                    System.out.println("resultlist" + resultList);
                                    System.out.println("statusList" + statusList);
                                    // Checked on every tap; a failed check only shows a dialog and
                                    // leaves pos and the lists unchanged.
                                    if (!isNetworkAvailable()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Online_Test_List.this);
                                        builder.setMessage("Internet Connection Required")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry",
                                                        new DialogInterface.OnClickListener() {
                                                            // Retry has no action of its own; it only closes the
                                                            // dialog, and the user taps the row again to repeat
                                                            // the check.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                            }

                                                        });

                                        AlertDialog alert = builder.create();
                                        alert.show();

                                    } else {

                                        // Stores the tapped index in the field so the nested
                                        // callbacks below can use it.
                                        pos = position;

                                        //Creating the Toast object
                                        Toast toast = Toast.makeText(Online_Test_List.this, R.string.toast, Toast.LENGTH_SHORT);
                                        // Styling assumes the toast's default view is a
                                        // LinearLayout whose first child is its TextView.
                                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                                        TextView toastTV = (TextView) toastLayout.getChildAt(0);

                                        //The layout containing the toast
                                        View view = toast.getView();
                                        //Setting the background
                                        view.setBackgroundResource(R.drawable.toast_drawable);
                                        toast.show();

                                        //Adjusting the font size
                                        toastTV.setTextSize(12);
                                        toastTV.setTextColor(Color.WHITE);

                                        //Displaying the toast
                                        toast.show();

                                        // Quiz id for the tapped row, later used as a path segment
                                        // of the attempt URL.
                                        String quid = quids.get(pos);

                                        // A new request queue is created for each tap; it is used
                                        // only by the attempt path.
                                        RequestQueue queue = Volley.newRequestQueue(Online_Test_List.this);

                                        // Checked first, so a live "0" row opens a new instance of
                                        // this activity whatever its status fields hold.
                                        if ("0".equals(liveTest.get(pos))) {
                                            Intent i = new Intent(Online_Test_List.this, Online_Test_List.class);
                                            startActivity(i);
                                        } else if (statusList.get(pos).equals("0") && expiryList.get(pos).equals("0")) {
                                            // Attempt path for an open test (status "0", expiry
                                            // "0"): asks the server to create a result record and
                                            // then starts the quiz with the returned id.
                                            System.err.println("Attempt");
                                            SharedPreferences pref = getSharedPreferences("online_test", MODE_PRIVATE);

                                            final String test_url = pref.getString("url", null);

                                            // Login values are read again here rather than
                                            // captured from onCreate; username and contact_no must
                                            // be non-null, because the replace and concat calls
                                            // below throw on null.
                                            SharedPreferences pref1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                                            String suid = pref1.getString("uid", null);
                                            String connection_key = pref1.getString("connection_key", null);
                                            String isFree = pref1.getString("free", null);
                                            String username = pref1.getString("first_name", null);
                                            String contact_no = pref1.getString("contact_no", null);

                                            // Spaces are swapped for underscores so the name forms
                                            // a single URL path segment, e.g. "Ann Lee" becomes
                                            // "Ann_Lee".
                                            username = username.replace(" ", "_");

                                            // Path layout: key / uid / quid / username / contact,
                                            // each appended in this fixed order after
                                            // insert_result_android.
                                            String url = test_url.concat("index.php/").concat("Android_test/insert_result_android/")
                                                    .concat(connection_key).concat("/").concat(suid).concat("/")
                                                    .concat(quid).concat("/").concat(username).concat("/").concat(contact_no);

                                            System.err.println("url");


                                            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                                                    new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            System.err.println("Response");
                                                            try {
                                                                // A numeric reply is the new result id; surrounding
                                                                // whitespace is trimmed first, so " 57\n" gives 57.
                                                                int rid = Integer.parseInt(response.trim());

                                                                System.out.println("Attempt url response = " + rid);

                                                                // Saves the id as an int under "result_id" before
                                                                // the quiz starts, and also passes it to StartQuiz
                                                                // as a string extra.
                                                                SharedPreferences.Editor editAuthentication1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                                                                editAuthentication1.putInt("result_id", rid);
                                                                editAuthentication1.commit();

                                                                Intent i = new Intent(Online_Test_List.this, StartQuiz.class);
                                                                i.putExtra("rid", String.valueOf(rid));
                                                                startActivity(i);
                                                            } catch (NumberFormatException ex) {


                                                                // Any non-numeric reply is treated as a refusal, and
                                                                // the raw server text is shown as the dialog
                                                                // message.
                                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                                        Online_Test_List.this).create();

                                                                // Setting Dialog Title
                                                                alertDialog.setTitle("You can not attempt this quiz:");

                                                                // Setting Dialog Message
                                                                alertDialog.setMessage(response);

                                                                // Setting OK Button
                                                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {

                                                                        dialog.dismiss();
                                                                    }
                                                                });

                                                                // Showing Alert Message
                                                                alertDialog.show();
                                                            }
                                                        }

                                                    }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // A network or server error on the attempt request
                                                    // writes to the same error text view as the list
                                                    // request and also shows a short toast.
                                                    System.err.println("Error");
                                                    mTextView.setText(" Please check your Internet Connection");
                                                    Toast.makeText(Online_Test_List.this, "Error", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            // Add the request to the RequestQueue.
                                            queue.add(stringRequest);
                                        } else {
                                            // Result path, reached by completed rows (status "1")
                                            // that are not live "0".
                                            System.err.println("Result");

                                            SharedPreferences.Editor editAuthentication1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                                            // Integer.parseInt throws NumberFormatException if the
                                            // row's rid is empty or not numeric.
                                            editAuthentication1.putInt("result_id", Integer.parseInt(resultList.get(pos)));
                                            editAuthentication1.commit();

                                            // Both the "rid" and "quid" extras carry the row's
                                            // result id.
                                            Intent i = new Intent(Online_Test_List.this, ResultOnlineTest.class);
                                            i.putExtra("rid", resultList.get(pos));
                                            i.putExtra("quid", resultList.get(pos));
                                            startActivity(i);
                                        }
                                    }
                                }
                            });
                        }
                    }

                }, new Response.ErrorListener() {
            // Any failure of the list request, after the retry below, only sets the error text; no
            // list is built.
            @Override
            public void onErrorResponse(VolleyError error) {
                mTextView.setText(" Please check your Internet Connection");
            }
        });
        // An 80000 ms timeout with one retry; with backoff multiplier 1.0, Volley adds the current
        // timeout to itself, so the retry waits up to 160000 ms.
        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        stringRequest.setRetryPolicy(policy);
        // Add the request to the RequestQueue.
        queue.add(stringRequest);

        // The toggle links the toolbar's drawer button to the drawer, and syncState sets the icon
        // to match the drawer's current state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);


        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list makes the bottom bar draw each icon in its own colors instead of a
        // tint.
        bottomNavigationView.setItemIconTintList(null);

        // The bottom bar's first child is the menu view that holds one item view per menu entry.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // Resizes each item's icon to 18 dp, converted to pixels for the screen density, e.g. 36
        // px at density 2.0.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        // Each bottom bar choice starts its screen and finishes this one; returning true marks the
        // item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(Online_Test_List.this, Wall.class);
                        startActivity(i);
                        finish();
                        break;


                    case R.id.navigation_dashboard:

                        Intent j = new Intent(Online_Test_List.this, Grid_Dashboard.class);
                        startActivity(j);
                        finish();
                        break;

                    case R.id.navigation_notifications1:

                        Intent l = new Intent(Online_Test_List.this, Bookmark_list_menu.class);
                        startActivity(l);
                        finish();
                        break;

                    case R.id.navigation_notifications:

                        Intent k = new Intent(Online_Test_List.this, KD_Info.class);
                        startActivity(k);
                        finish();
                        break;

                }
                return true;
            }
        });


    }

    /**
     * Inflates the shared menu_all resource; returning true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }


    /**
     * Each action checks connectivity through Check_Connection first and shows a toast instead of
     * navigating when the check fails.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_settings) {

            if (Check_Connection.checkingMyNetworkConncetion(this)) {

                startActivity(new Intent(Online_Test_List.this, Notification.class));
            } else {

                Toast.makeText(Online_Test_List.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.student_profile) {

            if (Check_Connection.checkingMyNetworkConncetion(this)) {

                startActivity(new Intent(Online_Test_List.this, Student_profile.class));
            } else {

                Toast.makeText(Online_Test_List.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.changepassword) {

            if (Check_Connection.checkingMyNetworkConncetion(this)) {

                startActivity(new Intent(this, Changepwd.class));

            } else {

                Toast.makeText(Online_Test_List.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        // Logout from this menu requires connectivity, while logout from the drawer does not.
        if (item.getItemId() == R.id.logout) {

            if (Check_Connection.checkingMyNetworkConncetion(this)) {

                // Clears the "sq_user", "categry" and "contact" preference files, so every stored
                // login value, including uid and connection_key, is removed before the splash
                // screen opens.
                SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit(); // commit changes

                SharedPreferences pref1 = getSharedPreferences("categry", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref1.edit();
                editor1.clear();
                editor1.commit(); // commit changes

                SharedPreferences pre = getSharedPreferences("contact", MODE_PRIVATE);
                SharedPreferences.Editor edi = pre.edit();
                edi.clear();
                edi.commit();

                finish();

                Intent i = new Intent(Online_Test_List.this, SplashScreen.class);
                startActivity(i);

                //finishing current activity
                finish();

            } else {

                Toast.makeText(Online_Test_List.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        // Falls through to the superclass for every item, including those already handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer items start their screen without finishing this one, except logout, which clears
     * preferences and finishes it.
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

            // Clears the same three preference files as the menu logout, but without a
            // connectivity check.
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit(); // commit changes

            SharedPreferences pref1 = getSharedPreferences("categry", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = pref1.edit();
            editor1.clear();
            editor1.commit(); // commit changes

            SharedPreferences pre = getSharedPreferences("contact", MODE_PRIVATE);
            SharedPreferences.Editor edi = pre.edit();
            edi.clear();
            edi.commit();

            finish();

            Intent i = new Intent(Online_Test_List.this, SplashScreen.class);
            startActivity(i);

            //finishing current activity
            finish();
        }

        // The drawer is closed after every selection, including logout, and returning true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }


    /**
     * Empty callbacks with no behavior in this class.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The first press shows a styled toast, opens Online_Test with FLAG_ACTIVITY_CLEAR_TOP and
     * finishes this activity. The flag set here makes a second press within 2000 ms go to the
     * default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {

            doubleBackToExitPressedOnce = true;

            //Creating the Toast object
            Toast toast = Toast.makeText(Online_Test_List.this, R.string.toast_exit, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);

            //The layout containing the toast
            View view = toast.getView();
            //Setting the background
            view.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();

            //Adjusting the font size
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);

            //Displaying the toast
            toast.show();

            // FLAG_ACTIVITY_CLEAR_TOP brings an existing Online_Test instance to the front and
            // removes activities above it in the task, instead of stacking a new copy.
            Intent myIntent = new Intent(Online_Test_List.this, Online_Test.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
            // Clears the flag after 2000 ms so a later press again takes the first-press path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Reports true whenever the system has any active network, whether or not it is actually
     * connected; a null NetworkInfo means there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


}
