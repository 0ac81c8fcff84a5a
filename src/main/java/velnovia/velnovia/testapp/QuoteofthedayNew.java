/*
 * Shows the quote-of-the-day list in a RecyclerView and caches related server data. onCreate
 * starts two background tasks. They fetch the quote and the bookmark JSON through HttpHandler and
 * store the raw strings in the "sq_user" preferences. onCreate also records "page" as
 * quote_of_the_day, shows a spinner for about two seconds, and sends a Volley request. Gson parses
 * that request's JSON array into QuoteOfTheDayData items, which go to QuoteAdapter. A bottom
 * navigation bar with resized icons moves to other screens and finishes this one. The options menu
 * opens settings, profile or password screens, or logs out by clearing three preference files.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class QuoteofthedayNew extends AppCompatActivity implements IConstants {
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

        // The quote task only caches its response in preferences under "jsonStrQuote". The list
        // itself is filled by the Volley request further down.
        new QuoteDayInner().execute();

        // The argument becomes the last path segment of the bookmark URL and the suffix of the
        // cache key, giving "Bookmark_quote_of_the_day".
        new BookmarkNewsAlertDataAsyncTask().execute("quote_of_the_day");

        // Records which section is open in the shared "sq_user" store. commit writes synchronously
        // before onCreate goes on.
        SharedPreferences prefspass = getSharedPreferences("sq_user", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefspass.edit();
        editor1.putString("page", "quote_of_the_day");
        editor1.commit();

        progressDialog = new ProgressDialog(QuoteofthedayNew.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Because the dialog is not cancelable, back cannot close it; only the timer thread below
        // dismisses it.
        progressDialog.setCancelable(false);

        // Dismisses the spinner after a fixed 2000 ms, whether or not the network request has
        // finished.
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

        final RecyclerView currentAffairsList = (RecyclerView) findViewById(R.id.currentAffairsList);
        manager = new LinearLayoutManager(this);
        currentAffairsList.setLayoutManager(manager);


        // With limit 1000 and offset 0 the path ends in "/1000/0", which asks for up to 1000
        // quotes starting from the first.
        URL = "https://quizportal.example/android/".concat("Wall/get_quote_of_the_day_test").concat("/").concat(String.valueOf(limit)).concat("/").concat(String.valueOf(offset));
        System.out.println("URL = " + URL);
        request = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("CODE", response);
                GsonBuilder gsonbuilder = new GsonBuilder();
                Gson gson = gsonbuilder.create();
                // The response must be a JSON array; each element becomes one QuoteOfTheDayData.
                final QuoteOfTheDayData[] currentaffairs = gson.fromJson(response, QuoteOfTheDayData[].class);
                // The adapter is set only when a response arrives, so until then the list stays
                // empty.
                currentAffairsList.setAdapter(new QuoteAdapter(QuoteofthedayNew.this, currentaffairs));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout, a missing connection or an HTTP error
                // status, shows this same message, and no adapter is set.
                Toast.makeText(QuoteofthedayNew.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });
        // offset starts at 0 and is not reassigned anywhere in this class, so the request is sent
        // each time onCreate runs, on a newly created queue.
        if (offset == 0) {
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list makes the icons draw in their own drawable colors instead of one tint
        // color.
        bottomNavigationView.setItemIconTintList(null);


//Inserting image in navigation

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // The navigation view's first child is its menu view. Each item's icon is set to 18 dp
        // square, converted to pixels by screen density: at density 2.0, 18 dp becomes 36 px, and
        // the int cast truncates any fraction.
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

                        // Each tab starts its screen and then finishes this one, so this screen is
                        // not kept on the back stack. An unmatched id does nothing, but true is
                        // still returned so the item is shown as selected.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(QuoteofthedayNew.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;

                            case R.id.navigation_dashboard:
                                Intent j = new Intent(QuoteofthedayNew.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;

                            case R.id.navigation_notifications1:
                                Intent l = new Intent(QuoteofthedayNew.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;

                            case R.id.navigation_notifications:
                                Intent k = new Intent(QuoteofthedayNew.this, KD_Info.class);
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
            // Notifications open only when the connection check passes; otherwise a short toast
            // explains why.
            if (Check_Connection.checkingMyNetworkConncetion(QuoteofthedayNew.this)) {
                Intent i = new Intent(QuoteofthedayNew.this, Notification.class);


                startActivity(i);
            } else {
                Toast.makeText(QuoteofthedayNew.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.student_profile) {
            Intent newActivity = new Intent(QuoteofthedayNew.this, Student_profile.class);
            startActivity(newActivity);
        }

        if (id == R.id.changepassword) {
            Intent newActivity = new Intent(QuoteofthedayNew.this, Changepwd.class);
            startActivity(newActivity);
        }
        // Logout clears all keys in "sq_user", "categry" and "contact", which include uid and
        // connection_key. It then goes to the splash screen.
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
            Intent i = new Intent(QuoteofthedayNew.this, SplashScreen.class);
            startActivity(i);

            finish();
        }

        // The base class is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the user's bookmarks for one page and caches the raw response under
     * "Bookmark_<page>" in "sq_user". doInBackground returns null, so onPostExecute receives
     * nothing to use.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        String page;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            page = params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            // uid and connection_key are read from the login data in "sq_user" and default to null
            // when absent.
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs1.getString("category", "0");
            String jsonStr = null;
            RequestQueue VolleyRequestQueue = Volley.newRequestQueue(QuoteofthedayNew.this);
            VolleyRequestQueue.stop();
            // The URL has the form base + "Bookmark/get_bookmark/<connection_key>/<uid>/0/<page>".
            final String getCategoryurl = "https://quizportal.example/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).concat("/0").concat("/").concat(page);

            System.out.println("1234356 = " + getCategoryurl);

            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();

            jsonStr = sh.makeServiceCall(getCategoryurl);
            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            String val = "Bookmark".concat("_").concat(page);

            // Overwrites any bookmark response cached earlier for the same page.
            editor.putString(val, jsonStr);
            editor.commit();


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
        }
    }

    /**
     * Fetches the quote endpoint, which takes no path parameters, and caches the raw response text
     * for other readers of "sq_user".
     */
    private class QuoteDayInner extends AsyncTask<Void, String, String> {
        private static final String TAG = "";
        Integer number = 0;

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(Void... arg0) {

            SharedPreferences prefs1 = getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs1.getString("category", "0");
            final String getCategoryurl = "https://quizportal.example/android/".concat("Wall/get_quote_of_the_day");
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(getCategoryurl);

            SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("jsonStrQuote", jsonStr);
            editor.commit();


            // The value reaches onPostExecute, which only calls the superclass.
            return jsonStr;
        }

        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);


        }

    }


}
