/*
 * Lists quiz packages. onCreate shows a non-cancelable spinner that a background thread dismisses
 * after two seconds. It builds a request URL from the connection key, uid and category saved in
 * preferences, fetches it with Volley, and fills the RecyclerView with a PackageAdapter or writes
 * a message into the error TextView. The bottom navigation bar gets untinted 18dp icons, and each
 * item opens another screen and closes this one. The options menu matches OurBranches, including
 * logout, which clears three preference files.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class PackageList extends AppCompatActivity implements IConstants {


    /**
     * Shown at start and closed by a timer thread, not by the network response, so it can close
     * before or after the list arrives.
     */
    ProgressDialog progressDialog;
    StringRequest request;
    ProgressBar progressBar;
    /**
     * offset starts at 0 and nothing here changes it, so the request below is queued on every
     * onCreate.
     */
    int limit = 1000, offset = 0;
    String URL = "";
    boolean isScrolling = false;
    int currentItem, totalItem, scrolledOutItem;
    LinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_data);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Once non-cancelable, back cannot close the dialog; only the timer thread's dismiss does.
        progressDialog.setCancelable(false);
        Thread checkupdate = new Thread(new Runnable() {
            public void run() {
                try {
                    // A fixed 2000 ms wait, whatever the network speed.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                progressDialog.dismiss();
            }
        });
        checkupdate.start();
        final TextView mTextView = (TextView) findViewById(R.id.errormsg);
        final RecyclerView currentAffairsList = (RecyclerView) findViewById(R.id.currentAffairsList);
        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        // uid and connection key default to null, and String.concat(null) throws
        // NullPointerException, so both must be saved before this screen opens. Category falls
        // back to "0".
        String suid = prefs.getString("uid", null);
        String connectionid = prefs.getString("connection_key", null);
        String isFree = prefs.getString("free", null);
        SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
        String category = prefs1.getString("category", "0");

        // Both branches build the same path, so the free flag does not change the request.
        // Example: key k, uid 7, category 3 gives .../Quiz/get_all_packages/k/7/3.
        if("no".equals(isFree))
        {
            URL = "https://quizportal.example/ptspdesk/android/".concat("Quiz/get_all_packages/").concat(connectionid).concat("/").concat(suid).concat("/").concat(category);
        }
        else {
            URL = "https://quizportal.example/ptspdesk/android/".concat("Quiz/get_all_packages/").concat(connectionid).concat("/").concat(suid).concat("/").concat(category);
        }
        // the connection key is masked so it does not end up in the log
        System.out.println(URL.replace("/" + connectionid + "/", "/***/"));
        // A StringRequest built from only a URL is a GET. Volley delivers both listeners on the
        // main thread, so they can touch views directly.
        request = new StringRequest(URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("LENGTH = "+response.trim().length());
                        // An empty JSON array ("[]") means there are no packages
                        if (response.trim().length()==2) {
                            mTextView.setText("Sorry No Package");
                        } else {


                            Log.d("CODE", response);
                            GsonBuilder gsonbuilder = new GsonBuilder();

                            //Create an object for Gson.
                            Gson gson = gsonbuilder.create();


                            try {
                                // A null result from Gson becomes an empty array, so the adapter
                                // never receives null.
                                PackageData[] currentaffairs = gson.fromJson(response, PackageData[].class);
                                currentAffairsList.setAdapter(new PackageAdapter(PackageList.this, currentaffairs == null ? new PackageData[0] : currentaffairs));
                            } catch (JsonParseException e) {
                                // no list: the server's error text
                                mTextView.setText(response);
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure, such as a timeout or an error status, gives the
                        // same toast and leaves the list empty.
                        Toast.makeText(PackageList.this, "Poor internet connection", Toast.LENGTH_LONG).show();
                    }
                });
        if (offset == 0) {
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);

        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list draws the icons in their own colours instead of a tint.
        bottomNavigationView.setItemIconTintList(null);
        // Relies on the menu view being the first child of BottomNavigationView.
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
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case starts its screen and then finishes this one, so back from that screen
                // does not return here. Returning true marks the tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(PackageList.this, Wall.class);
                        startActivity(i);
                        PackageList.this.finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(PackageList.this, Bookmark_list_menu.class);
                        startActivity(l);
                        PackageList.this.finish();
                        break;

                    case R.id.navigation_dashboard:
                        Intent j = new Intent(PackageList.this, Grid_Dashboard.class);
                        startActivity(j);
                        PackageList.this.finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(PackageList.this, KD_Info.class);
                        startActivity(k);
                        PackageList.this.finish();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The notification screen opens only when Check_Connection reports a network.
        if (item.getItemId() == R.id.action_settings) {
            if (Check_Connection.checkingMyNetworkConncetion(this)) {
                Intent i = new Intent(PackageList.this, Notification.class);
                startActivity(i);
            } else {
                Toast.makeText(PackageList.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if(item.getItemId()==R.id.student_profile)
        {
            Intent i=new Intent(PackageList.this, Student_profile.class);
            startActivity(i);
        }
        if(item.getItemId()==R.id.changepassword)
        {
            Intent i=new Intent(PackageList.this, Changepwd.class);
            startActivity(i);
        }if(item.getItemId()==R.id.logout)
        {
            // commit() writes synchronously, so the preference files are empty before SplashScreen
            // starts.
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
            // finish() only marks the activity to close, so the following startActivity still
            // runs.
            finish();
            Intent i=new Intent(PackageList.this, SplashScreen.class);
            startActivity(i);

            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
