/*
 * Shows a list of notifications fetched from one fixed endpoint and gives navigation out of it.
 * onCreate sends a Volley GET whose response Gson maps to a NotificationData array; that array
 * goes into a MegAdapter on the RecyclerView. The bottom bar and the side drawer both check
 * connectivity through Check_Connection before starting another activity. The inner GetContacts
 * task parses the same endpoint another way: it expects an object holding a "notifications" array
 * and fills the seven parallel list fields. The back handler and a delayed Handler callback share
 * the doubleBackToExitPressedOnce flag.
 */
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in onCreate as the drawer's item listener, so onNavigationItemSelected below receives
 * drawer clicks, while bottom-bar clicks go to an anonymous listener.
 */
public class Notification extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Written by GetContacts.doInBackground just before its request, not by onCreate.
     */
    String url;

    ListView listView1;
    /**
     * Parallel lists: index i of each list holds one field of the i-th notification from
     * GetContacts. A successful parse replaces all seven lists together.
     */
    private List<String> noti,type,text,link,activity,image23,createddate;
    /**
     * Set in onCreate to the endpoint that the Volley request targets.
     */
    String URL="";
    StringRequest request;
    LinearLayoutManager manager;

    /**
     * Starts at 0 and is not changed in this class, so onCreate queues the request when the
     * activity is created.
     */
    int offset = 0;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable. A second press
     * inside that window leaves the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Declared final because the anonymous response listener below captures it to set the
        // adapter.
        final RecyclerView currentAffairsList = (RecyclerView)findViewById(R.id.currentAffairsList);

        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);

        URL="https://portal.example/ptspdesk/android/Notifications/get_all_notifications";
        System.out.println("URL = "+URL);
        // This StringRequest constructor sends a GET. Volley calls the listeners on the main
        // thread, so they can touch views directly.
        request=new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("CODE", response);
                GsonBuilder gsonbuilder=new GsonBuilder();
                Gson gson=gsonbuilder.create();

                // The body must be a top-level JSON array of objects. A body that is not an array
                // makes fromJson throw JsonSyntaxException inside this callback.
                NotificationData[] currentaffairs =gson.fromJson(response, NotificationData[].class) ;
                // Each successful response installs a new adapter, replacing any earlier one.
                currentAffairsList.setAdapter(new MegAdapter(Notification.this,currentaffairs));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley also routes HTTP error statuses and timeouts here, so this one message
                // covers every failure type.
                Toast.makeText(Notification.this, "Poor internet connection", Toast.LENGTH_LONG).show();

            }
        });

        if(offset==0) {
            // A new queue is created for each activity creation rather than shared.
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list stops the bar from tinting the icons, so each drawable keeps its own
        // colors.
        bottomNavigationView.setItemIconTintList(null);

        // Relies on the menu view being the first child of the BottomNavigationView.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Resizes each tab icon to 18 dp square. applyDimension returns pixels as a float and the
        // cast truncates: at density 1.5, 18 dp is 27.0 and becomes 27 px.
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

        // Each tab starts its target only when the connectivity check passes, then calls finish()
        // so this screen leaves the back stack. Offline, it shows a toast and stays.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:

                        if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                            Intent i = new Intent(Notification.this, Wall.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.navigation_dashboard:

                        if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                            Intent i = new Intent(Notification.this, Grid_Dashboard.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.navigation_notifications1:

                        if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                            Intent l = new Intent(Notification.this, Bookmark_list_menu.class);
                            startActivity(l);

                            finish();
                        } else {
                            Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.navigation_notifications:

                        if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                            Intent k = new Intent(Notification.this, KD_Info.class);
                            startActivity(k);
                            finish();
                        } else {
                            Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true marks the tapped item as selected even when the connectivity
                // check failed and nothing was started.
                return true;
            }
        });
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer. syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                Intent i = new Intent(Notification.this, Wall.class);
                startActivity(i);
            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.profile) {
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                Intent i = new Intent(Notification.this, Student_profile.class);
                startActivity(i);
            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.changepwd) {
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                Intent i = new Intent(Notification.this, Changepwd.class);
                startActivity(i);
            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.coupon) {
            System.err.println("Coupon........");
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                Intent i = new Intent(Notification.this, CouponRedeemer.class);
                startActivity(i);
            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.live_test) {
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                System.err.println("live_test........");
                Intent i = new Intent(Notification.this, Online_Test.class);
                startActivity(i);
            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.quiz_list) {
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                System.err.println("Coupon........");
                Intent i = new Intent(Notification.this, PackageList.class);
                startActivity(i);
            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.timetable) {
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {
                System.err.println("Coupon........");
                Intent i = new Intent(Notification.this, TimeTable_New.class);
                startActivity(i);
            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.logout) {

            // Logout also needs connectivity. It clears three preference files with synchronous
            // commit() so they are empty before SplashScreen starts.
            if (Check_Connection.checkingMyNetworkConncetion(Notification.this)) {

                SharedPreferences settings = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.commit();

                SharedPreferences settings1 = getSharedPreferences("categry", MODE_PRIVATE);
                SharedPreferences.Editor editor11 = settings1.edit();
                editor11.clear();
                editor11.commit();

                SharedPreferences settings2= getSharedPreferences("contact", MODE_PRIVATE);
                SharedPreferences.Editor editor21 = settings2.edit();
                editor21.clear();
                editor21.commit();

                finish();
                Intent i =new Intent(Notification.this,SplashScreen.class);
                startActivity(i);
                finish();

            } else {
                Toast.makeText(Notification.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }


        // Reached for every drawer item, including unmatched ids and the offline case, so the
        // drawer always closes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // Second press inside the window: launches the home screen in a new task, then lets the
        // default handler finish this activity.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Handler() binds to the calling thread's looper, here the main thread, so the reset
            // runs on the UI thread 2000 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Runs the request in doInBackground off the main thread, then parses in onPostExecute on the
     * main thread. Unlike the Volley path, it needs a JSON object with a "notifications" array.
     */
    class GetContacts extends AsyncTask<Void, String, String>

    {
        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            RequestQueue queue = Volley.newRequestQueue(Notification.this);
            url = "https://portal.example/ptspdesk/android/Notifications/get_all_notifications";
            System.out.println(url);
            // Making a request to url and getting response
            HttpHandler sh = new HttpHandler();
            // HttpHandler.makeServiceCall returns the body as a string. onPostExecute treats a
            // null result as no connection.
            String jsonStr = sh.makeServiceCall(url);

            // Stores the raw body under "jsonStr" in the "sq_user" file, the same file that logout
            // clears.
            SharedPreferences save = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor saved = save.edit();
            saved.putString("jsonStr", jsonStr);
            saved.commit();

            return jsonStr;

        }

        @Override
        protected void onPostExecute(final String jsonStr) {
            super.onPostExecute(jsonStr);
            // A null body skips parsing and goes to the internet toast in the else branch.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Throws JSONException if the key is missing or not an array, so the catch
                    // below runs and the lists keep their previous contents.
                    JSONArray contacts = jsonObj.getJSONArray("notifications");
                    String[][] j = new String[contacts.length() + 1][contacts.length() + 1];


                    // The lists are recreated before the loop, so if parsing fails partway they
                    // hold only the entries read before the failure.
                    noti = new ArrayList<String>();
                    type = new ArrayList<String>();
                    text = new ArrayList<String>();
                    link = new ArrayList<String>();
                    activity = new ArrayList<String>();
                    image23 = new ArrayList<String>();
                    createddate = new ArrayList<String>();


                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);


                        // getString coerces numeric values to strings but throws JSONException
                        // when a key is missing, ending the loop at that entry.
                        String id1 = c.getString("id");
                        String type1 = c.getString("type");
                        String text1 = c.getString("text");
                        String link1 = c.getString("link");
                        String activity1 = c.getString("activity");
                        String createddate1 = c.getString("created_date");

                        String image = c.getString("image");

                        HashMap<String, String> contact = new HashMap<>();
                        contact.put("id", id1);
                        contact.put("type", type1);
                        contact.put("text", text1);
                        contact.put("link", link1);
                        contact.put("activity", activity1);
                        contact.put("image", image);
                        contact.put("created_date", createddate1);


                        noti.add(id1);
                        type.add(type1);
                        text.add(text1);
                        link.add(link1);
                        activity.add(activity1);
                        image23.add(image);
                        createddate.add(createddate1);


                    }

                } catch (final JSONException e) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread executes this
                    // Runnable at once.
                    Notification.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast toast = Toast.makeText(Notification.this, Notification.this.getString(R.string.json_parsing_error) + e.getMessage(), Toast.LENGTH_SHORT);
                            // Relies on the default toast view being a LinearLayout whose first
                            // child is the message TextView.
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();
                        }
                    });

                }

            } else {
                Notification.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown when the background call produced no body.
                        Toast toast = Toast.makeText(Notification.this, R.string.toast_internet, Toast.LENGTH_SHORT);
                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                        toast.show();
                        toastTV.setTextSize(12);
                        toastTV.setTextColor(Color.WHITE);
                        toast.show();
                    }
                });

            }

        }
    }
}
