/*
 * Lists the quiz packages offered to the logged-in user for the chosen category. onCreate shows a
 * spinner for two seconds and builds the get_all_packages URL from the stored connection key, user
 * id and category. It then sends that URL with Volley. The reply either shows a no-package
 * message, fills the RecyclerView through PackageAdapter, or is shown verbatim when Gson cannot
 * parse it as a list. The bottom navigation and options menu move between screens and handle
 * logout as the other screens do.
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

public class Result extends AppCompatActivity implements IConstants {
    LinearLayoutManager manager;
    ProgressBar progressBar;
    int limit = 1000;
    int offset = 0;
    boolean isScrolling = false;
    int currentItem, totalItem, scrolledOutItem;
    String URL = "";
    StringRequest request;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recycler_data);

        progressDialog = new ProgressDialog(Result.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Because the dialog is not cancelable, only the timer thread below can dismiss it.
        progressDialog.setCancelable(false);

        // Dismisses the spinner after a fixed 2000 ms, whatever the state of the package request.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();

        // The errormsg view holds both the empty-reply message and any reply that is not a list.
        final TextView mTextView = (TextView) findViewById(R.id.errormsg);
        final RecyclerView currentAffairsList = (RecyclerView) findViewById(R.id.currentAffairsList);
        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs.getString("uid", null);
        String connection_key = prefs.getString("connection_key", null);
        String isFree = prefs.getString("free", null);

        SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
        // The category defaults to "0" when none has been chosen.
        String category = prefs1.getString("category", "0");

        // Comparing with "no".equals accepts a null flag, which takes the else branch. Either
        // branch yields base + "Quiz/get_all_packages/<key>/<uid>/<category>".
        if ("no".equals(isFree)) {
            URL = "https://quizportal.example/android/".concat("Quiz/get_all_packages/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category);

        } else {

            URL = "https://quizportal.example/android/".concat("Quiz/get_all_packages/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category);
        }

        // the connection key is masked so it does not end up in the log
        System.out.println(URL.replace("/" + connection_key + "/", "/***/"));
        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("LENGTH = " + response.trim().length());
                // A trimmed length of exactly 2 counts as empty: "[]" or "{}" take this branch.
                // Every other length goes to Gson.
                int l = response.trim().length();
                if (l == 2) {
                    mTextView.setText("Sorry No Package");
                } else {

                    Log.d("CODE", response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    try {
                        // Gson returns null for a blank body, and the null check swaps in an empty
                        // array so the adapter always receives an array.
                        final PackageData[] currentaffairs = gson.fromJson(response, PackageData[].class);
                        currentAffairsList.setAdapter(new PackageAdapter(Result.this, currentaffairs == null ? new PackageData[0] : currentaffairs));
                    } catch (JsonParseException e) {
                        // no list: the server's error text
                        mTextView.setText(response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure shows this toast. The error text view and the list are left
                // unchanged.
                Toast.makeText(Result.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });
        // offset stays 0, so the request is always queued, each time on a newly created queue.
        if (offset == 0) {
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);


//Inserting image in navigation

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // Each navigation icon is resized to 18 dp square in pixels for this screen's density; 18
        // dp at density 3.0 gives 54 px.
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

        bottomNavigationView.setOnNavigationItemSelectedListener(

                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // Each tab opens its screen and finishes this one. An unmatched id does
                        // nothing, but true is still returned.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Result.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;

                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Result.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;

                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Result.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;

                            case R.id.navigation_notifications:
                                Intent k = new Intent(Result.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                        }

                        return true;
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Notifications open only when the connection check passes.
            if (Check_Connection.checkingMyNetworkConncetion(Result.this)) {
                Intent i = new Intent(Result.this, Notification.class);


                startActivity(i);
            } else {
                Toast.makeText(Result.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.student_profile) {
            Intent newActivity = new Intent(Result.this, Student_profile.class);
            startActivity(newActivity);
        }

        if (id == R.id.changepassword) {
            Intent newActivity = new Intent(Result.this, Changepwd.class);
            startActivity(newActivity);
        }
        // Logout clears the "sq_user", "categry" and "contact" stores, removing the key and uid
        // this screen builds its URL from, and then goes to the splash screen.
        if (id == R.id.logout) {

            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();

            SharedPreferences prefo = getSharedPreferences("categry", MODE_PRIVATE);
            SharedPreferences.Editor editoro = prefo.edit();
            editoro.clear();
            editoro.commit();

            SharedPreferences prefoo = getSharedPreferences("contact", MODE_PRIVATE);
            SharedPreferences.Editor editoroo = prefoo.edit();
            editoroo.clear();
            editoroo.commit();

            finish();
            Intent i = new Intent(Result.this, SplashScreen.class);
            startActivity(i);

            finish();
        }

        // The superclass is called for every item, whether or not one of the branches above
        // handled it.
        return super.onOptionsItemSelected(item);
    }


}
