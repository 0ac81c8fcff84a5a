/*
 * Shows the job-notification list with a category spinner and bottom navigation. onCreate builds a
 * URL from the category and job_category saved in the "categry" preferences, fetches it with
 * Volley, parses the JSON array with Gson into JobNotificationData, hands it to JobAdapter and
 * caches the body under jsonStrJobData. The spinner is filled from category JSON cached under
 * jsonStrJob. Choosing a category saves its id and position, runs JobNotifications and starts a
 * new instance of this activity, whose onCreate then reads the new id. A background task also
 * caches the user's bookmarks for this page, and the preference files "sq_user" and "categry"
 * carry state between these steps.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

public class JobNotificationNew extends AppCompatActivity implements IConstants {
    private static final String EXTRA_MESSAGE = "message";
    /**
     * Static, so every instance of this activity shares it; both onCreate and JobNotifications
     * overwrite it.
     */
    private static String url = "https://learning.example/News_details/job_notifi";
    /**
     * Counts spinner selection callbacks; addItemsToSpinner resets it to 0 before installing the
     * listener.
     */
    public int check = 0;
    public int j = 1;
    public int num = 0;
    public String dt1 = "";
    public List<String> id;
    ProgressDialog progressDialog;
    StringRequest request;
    ProgressBar progressBar;
    LinearLayoutManager manager;
    int currentItem, totalItem, scrolledOutItem;
    /**
     * Category ids in the order of the cached JSON. The id for spinner position p sits at index p
     * - 1, because list1 has a placeholder at 0.
     */
    String[] subject_ids = new String[200];
    List<String> spinnerArray = new ArrayList<>();
    ArrayList<HashMap<String, String>> contactList;
    ArrayList<String> list1;
    int limit = 1000;
    /**
     * Read only in onCreate, where its initial 0 lets the first request be queued.
     */
    int offset = 0;
    boolean isScrolling = false;
    String URL = "";
    private ListView asiaListView;
    private ListView europeListView;
    private TextView textView;
    private List<Integer> logos;
    private List<String> id1;
    private List<String> news_heading;
    private List<String> news_description;

    private Spinner spinner_nav;
    String subject_selected;
    public int pos;
    /**
     * Spinner position restored in addItemsToSpinner.
     */
    public int pos1;
    /**
     * Job category id chosen in the spinner; JobNotifications uses it in place of the stored
     * job_category.
     */
    Integer jobcatgory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.job_toolbar);
        // Starts the bookmark fetch for page job_notification. Its result lands in sq_user under
        // Bookmark_job_notification and is not read back in this class.
        new BookmarkNewsAlertDataAsyncTask().execute("job_notification");
        // Records the current page in sq_user as job_notification.
        android.content.SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
        editor1.putString("page", "job_notification");
        editor1.commit();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
        progressDialog.setCancelable(false);
        // The dialog is closed after a fixed delay, independent of when the Volley response below
        // arrives.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Keep the progress dialog up for two seconds
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                progressDialog.dismiss();
            }
        }).start();
        // errormsg shows the no-data text; it is final so the response listener can use it.
        final TextView mTextView = (TextView) findViewById(R.id.errormsg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        spinner_nav = (Spinner) findViewById(R.id.spinner_nav);

        if (toolbar != null) {
            setSupportActionBar(toolbar); //Use custom tool bar
        }
        // Must run after spinner_nav is found, since it sets the spinner's adapter, selection and
        // listener.
        addItemsToSpinner();
        final RecyclerView currentAffairsList = (RecyclerView) findViewById(R.id.currentAffairsList);
        manager = new LinearLayoutManager(this);
         /*   initialising recycler view */
        currentAffairsList.setLayoutManager(manager);
        // The "categry" file holds the chosen ids, and "0" means none is chosen.
        SharedPreferences prefs1 = JobNotificationNew.this.getSharedPreferences("categry", MODE_PRIVATE);
        String category = prefs1.getString("categoryTop", "0");
        String job_category = prefs1.getString("job_category", "0");
        // Every branch ends in category/job_category under get_job_notification_test. For example,
        // categoryTop "5" with job_category "0" gives .../get_job_notification_test/5/0.
        if (category.equals("0") && job_category.equals("0")) {
            url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification_test/0/0");
        } else if (!category.equals("0") && job_category.equals("0")) {
            url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification_test/").concat(category).concat("/0");
        } else if (category.equals("0") && !job_category.equals("0")) {
            url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification_test/0/").concat(job_category);
        } else {
            url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification_test/").concat(category).concat("/").concat(job_category);
        }
        System.out.println(url);
        // The request goes to the static url built just above. Volley calls both listeners on the
        // main thread, so the adapter can be set directly inside them.
        request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body of [] or {} trims to two characters and shows the message. Anything else
                // goes to Gson, which expects a JSON array.
                if (response.trim().length() == 2) { //check for the empty array
                    mTextView.setText("Sorry No Data");
                } else {
                    Log.d("CODE", response);
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson = gsonbuilder.create();
                    JobNotificationData[] currentaffairs = gson.fromJson(response, JobNotificationData[].class);
                    // The body is cached under jsonStrJobData wrapped as {"data": ...}, so readers
                    // of that key get an object rather than a bare array.
                    getSharedPreferences("sq_user", MODE_PRIVATE).edit().putString("jsonStrJobData", "{\"data\":" + response + "}").commit();
                    currentAffairsList.setAdapter(new JobAdapter(JobNotificationNew.this, currentaffairs));  /*main adapter set*/
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(JobNotificationNew.this, "Poor internet connection", Toast.LENGTH_LONG).show();
            }
        });
        // offset still holds its initial 0 here, so the request is queued on a newly created
        // queue.
        if (offset == 0) {
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null); //Unset tint to get icon's original color
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Each menu item's icon is resized to 18dp square. applyDimension multiplies by the
        // display density, so on a density of 2.0 that is 36 pixels.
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
        // Handle the click action on the navigation menu
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each tab starts its screen and finishes this one; returning true keeps the
                // tapped item shown as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Intent i = new Intent(JobNotificationNew.this,
                                Wall.class);
                        startActivity(i);
                        JobNotificationNew.this.finish();
                        break;
                    case R.id.navigation_dashboard:
                        Intent j = new Intent(JobNotificationNew.this,
                                Grid_Dashboard.class);
                        startActivity(j);
                        JobNotificationNew.this.finish();
                        break;
                    case R.id.navigation_notifications1:
                        Intent l = new Intent(JobNotificationNew.this,
                                Bookmark_list_menu.class);
                        startActivity(l);
                        JobNotificationNew.this.finish();
                        break;
                    case R.id.navigation_notifications:
                        Intent k = new Intent(JobNotificationNew.this,
                                KD_Info.class);
                        startActivity(k);
                        JobNotificationNew.this.finish();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Parses {"category": [{"id": ..., "name": ...}, ...]} from the cached string. Each name is
     * appended to spinnerArray, list1 and contactList, and each id goes into subject_ids at the
     * same index. A null string is skipped. On a JSONException, entries read before the error stay
     * added, and a styled toast with the server error text is shown.
     */
    public void getDataInArray1(String jsonStr) {

        System.out.println("START getDataInArray");

        if (jsonStr != null)
        {
            try {

                JSONObject jsonObj = new JSONObject(jsonStr);
                // Getting JSON Array node

                JSONArray contacts = jsonObj.getJSONArray("category");
                // looping through All Contacts
                for (int i = 0; i < contacts.length(); i++) {

                    JSONObject c = contacts.getJSONObject(i);
                    String id = c.getString("id");
                    String name = c.getString("name");
                    // tmp hash map for single contact
                    HashMap<String, String> contact = new HashMap<>();
                    // adding each child node to HashMap key => value
                    contact.put("id", id);
                    contact.put("news_category", name);
                    spinnerArray.add(name);
                    // Index i here matches list1 index i + 1, because list1 starts with a
                    // placeholder.
                    subject_ids[i] = id;
                    list1.add(name);
                    // adding contact to contact list
                    contactList.add(contact);
                }


            } catch (final JSONException e) {
                // runOnUiThread lets the toast show whichever thread calls this method.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast toast = Toast.makeText(JobNotificationNew.this, getString(R.string.server_error) + e.getMessage(), Toast.LENGTH_SHORT);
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

    /**
     * Builds the spinner list from a placeholder at position 0, followed by the category names
     * cached in sq_user under jsonStrJob. It then restores the last selection and installs the
     * listener. When jsonStrJob is missing (default "0"), the spinner holds only the placeholder.
     */
    public void addItemsToSpinner() {
        list1 = new ArrayList<String>();
        list1.add("Job Notifications Category");
        contactList = new ArrayList<>();
        SharedPreferences prefs1 = getSharedPreferences("sq_user", Context.MODE_PRIVATE);

        String jsonStrTopCategories = prefs1.getString("jsonStrJob", "0");
        // list1 holds only the placeholder at this point, so the cached categories are parsed
        // whenever they exist.
        if (!jsonStrTopCategories.equals("0") && list1.size() <= 1)
            getDataInArray1(jsonStrTopCategories);
        SharedPreferences prefs = getSharedPreferences("categry", MODE_PRIVATE);
        // A category pick stores positionJob as the spinner position minus one and sets
        // positionJobWall to 0. So picking position 3 stores 2, and here pos1 becomes 3 again.
        // With nothing stored, pos is -1 and pos1 is 0, the placeholder.
        int pos = prefs1.getInt("positionJob", -1);
        int pos_1 = prefs1.getInt("positionJobWall", 0);
        // When positionJobWall is 1 and positionJob is 0, position 0 is used as is instead of
        // being shifted by one.
        if (pos == 0 && pos_1 == 1) {
            pos1 = pos;
            spinner_nav.setSelection(pos);

        } else {
            pos1 = pos + 1;
            spinner_nav.setSelection(pos1);
        }
        CustomSpinnerAdapterJob spinAdapter = new CustomSpinnerAdapterJob(getApplicationContext(), list1);
        spinner_nav.setAdapter(spinAdapter);
        // Applied again now that the adapter supplies the items.
        spinner_nav.setSelection(pos1);
        // With check back at 0, the first callback raises it to 1 and is ignored. The second and
        // later callbacks raise it to 2 or more and are handled.
        check = 0;
        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                  @Override
                                                  public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                      // Ignore the selection events fired while the spinner is being set up
                                                      if (++check > 1) {
                                                          int item = spinner_nav.getSelectedItemPosition();
                                                          spinner_nav.setSelection(position);
                                                          subject_selected = subject_ids[item];
                                                          // Position 0 is the placeholder and starts no load.
                                                          if (position != 0) {

                                                              if (!isNetworkAvailable()) {
                                                                  // The Retry button only closes the dialog; nothing
                                                                  // is saved, so the user has to pick again.
                                                                  AlertDialog.Builder builder = new AlertDialog.Builder(JobNotificationNew.this);
                                                                  builder.setMessage("Internet Connection Required")
                                                                          .setCancelable(false)
                                                                          .setPositiveButton("Retry",
                                                                                  new DialogInterface.OnClickListener() {
                                                                                      public void onClick(DialogInterface dialog, int id) {
                                                                                      }
                                                                                  });
                                                                  AlertDialog alert = builder.create();
                                                                  alert.show();
                                                              } else {
                                                                  String spinner_name = spinner_nav.getSelectedItem().toString();
                                                                  // The id for spinner position item is
                                                                  // subject_ids[item - 1]; for example, item 2 stores
                                                                  // the second category's id. The job_category saved
                                                                  // here is what the restarted activity's onCreate
                                                                  // puts into its URL.
                                                                  SharedPreferences.Editor editor = getSharedPreferences("categry", MODE_PRIVATE).edit();
                                                                  editor.putString("job_category", subject_ids[item - 1]);
                                                                  jobcatgory = Integer.valueOf(subject_ids[item - 1]);
                                                                  editor.putInt("positionJob", item);
                                                                  editor.commit();
                                                                  // sq_user keeps item - 1, which addItemsToSpinner
                                                                  // turns back into item. The wall position flag is
                                                                  // set to 0 and the wall cache is emptied.
                                                                  SharedPreferences.Editor editor11 = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                                                                  editor11.putInt("positionJobWall", 0);
                                                                  editor11.putInt("positionJob", item - 1);
                                                                  editor11.putString("jsonStrJobDataWall", "");
                                                                  editor11.commit();
                                                                  JobNotificationNew jnn = JobNotificationNew.this;

                                                                  // Runs the fetch in the background using the
                                                                  // jobcatgory set above; its result replaces
                                                                  // jsonStrJobData.
                                                                  new JobNotifications().execute();

                                                                  // Starts a fresh instance so that onCreate rebuilds
                                                                  // the URL and list from the saved job_category. This
                                                                  // instance is not finished.
                                                                  Intent myIntent1 = new Intent(JobNotificationNew.this, JobNotificationNew.class); //Optional parameters
                                                                  myIntent1.putExtra("category", subject_ids[item - 1]);
                                                                  myIntent1.putExtra("positionJob", item);
                                                                  JobNotificationNew.this.startActivity(myIntent1);
                                                              }
                                                          }


                                                      }

                                                  }

                                                  @Override
                                                  public void onNothingSelected(AdapterView<?> arg0) {
                                                  }
                                              }

        );
    }

    /**
     * True when the ConnectivityManager reports any active network, false when
     * getActiveNetworkInfo returns null.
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
     * Each item id is tested in turn. The settings screen opens only when
     * Check_Connection.checkingMyNetworkConncetion returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            if (Check_Connection.checkingMyNetworkConncetion(this)) {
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
        // Logout clears the sq_user, categry and contact preference files before returning to
        // SplashScreen, so cached data and saved selections are gone for the next session.
        if (item.getItemId() == R.id.logout) {
            SharedPreferences preferences = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            SharedPreferences preferences1 = getSharedPreferences("categry", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor11 = preferences1.edit();
            editor11.clear();
            editor11.commit();
            SharedPreferences preferences2 = getSharedPreferences("contact", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor21 = preferences2.edit();
            editor21.clear();
            editor21.commit();
            finish();
            Intent i = new Intent(this,
                    SplashScreen.class);
            startActivity(i);
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the stored user's bookmarks for one page off the main thread. It caches the raw
     * response in sq_user under "Bookmark_" plus the page name passed to execute, such as
     * Bookmark_job_notification from onCreate. onPreExecute and onPostExecute add nothing beyond
     * the defaults.
     */
    class BookmarkNewsAlertDataAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String page;

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the page name; it becomes the last path segment, after connection_key,
            // uid and a fixed 0.
            page = params[0];
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String category_id = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            String category = JobNotificationNew.this.getSharedPreferences("categry", MODE_PRIVATE).getString("category", "0");
            RequestQueue firstcal = Volley.newRequestQueue(JobNotificationNew.this);
            firstcal.stop();
            String url = "https://learning.example/ptspdesk/android/".concat("Bookmark/get_bookmark/").concat(connection_key).concat("/").concat(suid).
                    concat("/0").concat("/").concat(page);
            // the connection key is masked so it does not end up in the log
            System.out.println("1234356 = " + url.replace("/" + connection_key + "/", "/***/"));
            System.out.println("id = " + category_id);
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            // The string makeServiceCall returns is stored as is.
            SharedPreferences.Editor editor = JobNotificationNew.this.getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            String val = "Bookmark_" + page;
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
     * Loads the job notifications for the selected category in the background and caches the raw
     * body in sq_user under jsonStrJobData. Unlike onCreate, it does not wrap the body in {"data":
     * ...}. Its result is not shown here; the restarted activity fetches and shows the list.
     */
    private class JobNotifications extends AsyncTask<Void, String, String> {
        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            android.content.SharedPreferences.Editor editor = null;
            SharedPreferences prefs = JobNotificationNew.this.getSharedPreferences("categry", MODE_PRIVATE);
            String category = prefs.getString("category", "0");
            String job_category = prefs.getString("job_category", "0");
            pos = prefs.getInt("position", 0);
            // jobcatgory, set by the spinner listener just before execute, takes the place of the
            // stored value.
            job_category = String.valueOf(jobcatgory);
            SharedPreferences prefs1 = JobNotificationNew.this.getSharedPreferences("sq_user", MODE_PRIVATE);
            String connection_key = prefs.getString("connection_key", "0");

            // Same four-way choice as onCreate, but on get_job_notification. Each branch again
            // ends in category/job_category, for example 0/7 for no category and job category 7.
            if (category.equals("0") && job_category.equals("0")) {
                url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification/0/").concat(job_category);
            } else if (!category.equals("0") && job_category.equals("0")) {
                url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification/").concat(category).concat("/").concat(job_category);
            } else if (category.equals("0") && !job_category.equals("0")) {
                url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification/0/").concat(job_category);
            } else {
                url = "https://learning.example/ptspdesk/android/".concat("Wall/get_job_notification/").concat(category).concat("/").concat(job_category);
            }

            System.out.print(url);
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            editor = JobNotificationNew.this.getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonStrJobData", jsonStr);
            editor.commit();
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {


            super.onPostExecute(jsonStr);


        }

    }
}
