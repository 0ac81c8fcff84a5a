/*
 * Shows a list of daily quiz tests for the user stored in preferences, with a bottom navigation
 * bar and an options menu. On create it starts a background task that fetches a daily-quiz payload
 * and caches the raw text under "jsonStrDailyQuiz" in the "sq_user" preferences. While that runs,
 * a two-second blocking spinner shows and a Volley request for the test list is built from the
 * stored connection key, user id and category. The parsed DailyQuizData array is then bound to the
 * RecyclerView through DailyQuiz_Adapter. Bottom bar items and menu entries open other screens,
 * and logout wipes three preference files and returns to the splash screen.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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

public class DailyQuiz_listNew extends AppCompatActivity implements IConstants
{
    LinearLayoutManager manager;
    ProgressDialog progressDialog;
    StringRequest request;
    ProgressBar progressBar;
    int limit =1000;
    /**
     * Only read by the check before the list request is queued; nothing shown here changes it, so
     * the list request is sent on every create.
     */
    int offset = 0;
    int scrolledOutItem;
    int currentItem;
    int totalItem;
    /**
     * Written by the background task on its worker thread; separate from URL, which onCreate
     * builds for the test list.
     */
    String url;
    boolean isScrolling = false;
    String URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_data);
        // Declared final because the Volley response listener captures it to show "no data" or
        // server error text.
        final TextView mTextView=(TextView)findViewById(R.id.errormsg);

        // Runs alongside the Volley request below, so the order in which the two network calls
        // finish is not fixed.
        new DailyQuizInner().execute();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Set after show so back presses cannot close the spinner before the two-second thread
        // dismisses it.
        progressDialog.setCancelable(false);

        // Dismiss the loading dialog after two seconds
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(2000);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                progressDialog.dismiss();
            }
        }).start();
        final RecyclerView currentAffairsList=(RecyclerView) findViewById(R.id.currentAffairsList);
        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);


        // Both uid and connection_key default to null; String.concat throws NullPointerException
        // on a null argument, so these keys must be stored before this screen opens.
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String suid = prefs.getString("uid", null);
        String connection_key =prefs.getString("connection_key", null);
        String free= prefs.getString("free", null);

        SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
        String category = prefs1.getString("category", "0");
        // Both branches give the same path ending in the category value, e.g. key "k", uid "7",
        // category "3" gives ".../Quiz/get_daily_quiz_test/k/7/3"; the default "0" gives
        // ".../k/7/0".
        if(category.equals("0"))
        {
            URL="https://quizportal.example/ptspdesk/android/".concat("Quiz/get_daily_quiz_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat("0");
        }else
        {
            URL="https://quizportal.example/ptspdesk/android/".concat("Quiz/get_daily_quiz_test/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category);
        }

        request=new StringRequest(URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // An empty JSON array ("[]") means there is nothing to show
                if (response.trim().length() == 2)
                {
                    mTextView.setText("Sorry No Data");
                }
                else
                {
                    // Logs the full raw response body under the tag "CODE".
                    Log.d("CODE",response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    try {
                        DailyQuizData[] currentaffairs = gson.fromJson(response, DailyQuizData[].class);
                        // Gson returns null for input such as an empty body, so null is swapped
                        // for an empty array and the adapter always gets a non-null list.
                        currentAffairsList.setAdapter(new DailyQuiz_Adapter(DailyQuiz_listNew.this,currentaffairs == null ? new DailyQuizData[0] : currentaffairs));
                    } catch (JsonParseException e) {
                        // no list: the server's error text
                        mTextView.setText(response);
                    }

                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Every VolleyError, including timeouts and HTTP error codes, gets this same toast
                // and the list stays empty.
                Toast.makeText(DailyQuiz_listNew.this,"Poor internet connection",Toast.LENGTH_LONG).show();
            }
        });

        if(offset == 0)
        {
            // A new request queue is created on each create rather than shared across screens.
            RequestQueue queue= Volley.newRequestQueue(this);
            queue.add(request);
        }

    BottomNavigationView  bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list makes the items draw their icons in their own colors instead of a tint.
        bottomNavigationView.setItemIconTintList(null);
        // Assumes the first child of the navigation view is its menu view; the cast fails
        // otherwise.
        BottomNavigationMenuView menuView=(BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for(int i=0; i<menuView.getChildCount();i++)
        {
            View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams=iconView.getLayoutParams();
            DisplayMetrics displayMetrics =getResources().getDisplayMetrics();
            // Converts 18dp to pixels for the current density, e.g. density 2.0 gives 36 pixels;
            // the int cast drops any fraction.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,18,displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,18,displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item)
                    {

                        // Each case starts its screen and finishes this one, so back does not
                        // return here; true is returned for every id, marking the tapped item
                        // selected.
                        switch (item.getItemId())
                        {
                            case R.id.navigation_home:
                                Intent i=new Intent(DailyQuiz_listNew.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j=new Intent(DailyQuiz_listNew.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k=new Intent(DailyQuiz_listNew.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                           case R.id.navigation_notifications1:
                                Intent l=new Intent(DailyQuiz_listNew.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;
                        }
                        return true;
                    }
                });
    }

    /**
     * Fetches the daily-quiz payload off the main thread and stores it in preferences; its
     * onPostExecute adds nothing, so the data is only reachable through the cache.
     */
    private class DailyQuizInner extends AsyncTask<Void,String, String>
    {
        private static final String TAG = "";
        Integer number=0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {

            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);

            String suid = prefs.getString("uid", null);
            String connection_key =prefs.getString("connection_key", null);
            String free= prefs.getString("free", null);

            SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs1.getString("category", "0");
            if(category.equals("0"))
            {
                // Writes the outer activity's url field from the worker thread.
                url = "https://quizportal.example/ptspdesk/android/".concat("Quiz/get_daily_quiz/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category);
            }else
            {
                url = "https://quizportal.example/ptspdesk/android/".concat("Quiz/get_daily_quiz/").concat(connection_key).concat("/").concat(suid).concat("/").concat(category);
            }
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);

            // Cache the raw response for later use
            SharedPreferences sharedPreferences = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("jsonStrDailyQuiz", jsonStr);
            // commit writes synchronously, which is acceptable here because doInBackground runs
            // off the main thread.
            editor.commit();
            return jsonStr;

        }
        protected void onPostExecute(String jsonStr)
        {
            super.onPostExecute(jsonStr);
        }

    }

    //Creates 3 dots menu options
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the shared menu_all layout whose ids onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        if (item.getItemId() == R.id.action_settings)
        {

            // Only the notifications screen is gated on a connection check; profile and password
            // screens open without one.
            if (Check_Connection.checkingMyNetworkConncetion(DailyQuiz_listNew.this))
                startActivity(new Intent(DailyQuiz_listNew.this, Notification.class));

            else
                Toast.makeText(DailyQuiz_listNew.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == R.id.student_profile)
            startActivity(new Intent(DailyQuiz_listNew.this, Student_profile.class));
        if (item.getItemId() == R.id.changepassword)
            startActivity(new Intent(DailyQuiz_listNew.this, Changepwd.class));

        if (item.getItemId() == R.id.logout)
        {

            SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Logout clears the login, category and contact preference files so the next user
            // starts with no stored keys.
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
            // The splash screen is started after this screen is finished, so back cannot return to
            // the logged-out list.
            Intent i = new Intent(DailyQuiz_listNew.this, SplashScreen.class);
            startActivity(i);
            DailyQuiz_listNew.this.finish();
        }

        // Handled ids still fall through to super, whose result is returned for every item.
        return super.onOptionsItemSelected(item);
    }
}
