/*
 * Shows the saved state and city, fetches the routine list for the saved city id in the
 * background, and lists each routine by name. GetPDF reads the city id from the "sq_user"
 * preferences, downloads JSON and fills the parallel pdf_name and pdf_url lists that back the list
 * view and its click handler. Tapping a row saves the choice, sets the shared fileName and fileURL
 * fields and starts DownloadFile. DownloadFile hands the file to the system DownloadManager, or
 * first asks for storage permission. When a download completes, viewPDF opens the saved file from
 * the Downloads folder in any installed PDF viewer.
 */
package velnovia.velnovia.testapp;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class GetCity extends AppCompatActivity {
    TextView txtState;
    TextView txtcity;
    Spinner city;
    Spinner pdf_viewer;
    ListView listView1;
    String pdf_data;
    String city_data;
    ArrayList name;
    ArrayList city_id;
    /**
     * pdf_name and pdf_url are parallel: index n of each holds the name and URL of the same
     * routine, and GetPDF.onPostExecute rebuilds both.
     */
    ArrayList pdf_name;
    ArrayList pdf_url;
    Button viewtimetable;
    Button viewwebview;
    Typeface face;
    private ProgressDialog pDialog;
    /**
     * Tick counter for mCountDownTimer; it drives the progress value of the first dialog.
     */
    int i = 0;
    CountDownTimer mCountDownTimer;
    private static final int PERMISSION_REQUEST_CODE = 14;
    /**
     * Set on each row tap before a download starts, so onRequestPermissionsResult can retry the
     * same download and viewPDF can find the saved file through fileName.
     */
    String fileURL;
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        viewtimetable = (Button) findViewById(R.id.viewtimetable);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        viewtimetable.setTypeface(face);
        viewtimetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check_Connection.checkingMyNetworkConncetion(GetCity.this)) {
                    Intent intent = new Intent(GetCity.this, TimeTable_New.class);
                    // Resets the state and city names to "0" in the shared "sq_user" preferences
                    // before opening the timetable screen; commit writes synchronously, so the
                    // next activity reads the reset values.
                    SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("state_name", "0");
                    editor.putString("city_name", "0");
                    editor.commit();
                    startActivity(intent);
                } else {
                    Toast.makeText(GetCity.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewwebview = (Button) findViewById(R.id.viewwebview);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        viewwebview.setTypeface(face);
        viewwebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetCity.this, Time.class);
                startActivity(intent);
            }
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setProgress(i);

        // Five-second timer that ticks each second; each tick advances i and sets progress to
        // i*100/5, so ticks one to four give 20, 40, 60 and 80, and onFinish sets 100.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + i + millisUntilFinished);
                i++;
                pDialog.setProgress(i * 100 / (5));
            }

            @Override
            public void onFinish() {
                i++;
                pDialog.setProgress(100);
            }
        };
        mCountDownTimer.start();


        txtState = (TextView) findViewById(R.id.stateName);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        txtState.setTypeface(face);

        txtcity = (TextView) findViewById(R.id.cityName);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        txtcity.setTypeface(face);

        // Names saved under "sq_user" by other screens; "0" is shown when none is stored.
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String state_name = prefs.getString("state_name", "0");
        String city_name = prefs.getString("city_name", "0");

        txtState.setText(state_name);
        txtcity.setText(city_name);

        String[] from = { "flag", "txt", "cur" };
        int[] to = { R.id.icon, R.id.text2, R.id.text1 };
        listView1 = (ListView) findViewById(R.id.listview);
        // Loading starts here; the list adapter and the click listener are attached only when
        // GetPDF finishes.
        new GetPDF().execute();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Reached only after DownloadFile has asked for storage permission. On a grant,
                // the download runs here from the fileURL and fileName fields, because the task
                // that asked has already returned.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // mkdirs makes sure the public Downloads folder exists before DownloadManager
                    // writes into it.
                    Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS)
                            .mkdirs();
                    DownloadManager downloadmanager = (DownloadManager) getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(fileURL);
                    DownloadManager.Request request = new DownloadManager.Request(uri).setTitle(fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName).setNotificationVisibility(1);
                    Log.i("Download1", String.valueOf(request));
                    downloadmanager.enqueue(request);
                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Fetches the routine list for the saved city in the background, then on the UI thread parses
     * it into pdf_name and pdf_url and binds them to listView1 with a click handler.
     */
    private class GetPDF extends AsyncTask<Void, String, String> {

        private static final String TAG = "";

        Integer number=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            //city id for getting result from url dynamically
            SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
            String city_id = prefs2.getString("city_id", "0");

            // city_id is appended to the query string without encoding; with no saved id the
            // request asks for id "0".
            String url = "https://www.routines.example/course-routines?id=".concat(city_id).concat("&type=routine");


            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);


            // Caches the raw response, which may be null, under "jsonPDF" in the shared
            // preferences.
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonPDF", jsonStr);
            editor.commit();

            return jsonStr;

        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            // New lists are made on every run, so entries from an earlier response never mix with
            // this one.
            pdf_name = new ArrayList<>();
            pdf_url = new ArrayList<>();


            // A null body, or one of 35 characters or fewer, counts as a failed fetch and shows
            // the connection toast instead of being parsed.
            if (jsonStr != null && jsonStr.length() > 35) {

                try {
                    // Expects an object whose "routines" member maps each routine name to its URL,
                    // e.g. {"routines":{"A":"U"}} puts "A" at index 0 of pdf_name and "U" at index
                    // 0 of pdf_url.
                    JSONObject routines = new JSONObject(jsonStr).getJSONObject("routines");


                    for (Iterator<String> keys = routines.keys(); keys.hasNext(); ) {

                        //Getting PDF Name
                        String PDFName = keys.next();
                        pdf_name.add(PDFName);


                        //Getting PDF URL
                        pdf_url.add(routines.getString(PDFName));

                    }
                } catch (JSONException e) {
                    // On a parse error the lists keep whatever was added before it, and the list
                    // still shows those entries.
                    e.printStackTrace();
                }

            }

            else{
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                });
            }


            // Bound even when the fetch failed, in which case the list is empty.
            ListViewAdapter adapter1 = new ListViewAdapter(GetCity.this, pdf_name);
            listView1.setAdapter(adapter1);


            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View container, int position, long id) {



                    if (Check_Connection.checkingMyNetworkConncetion(GetCity.this)) {

                        // Saves the chosen routine and its row position for other screens.
                        SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                        editor.putString("pdf_url", pdf_url.get(position).toString());
                        editor.putString("pdf_name", pdf_name.get(position).toString());
                        editor.putInt("pos_spinner", position);
                        editor.commit();

                        // File.getName keeps only the text after the last slash, so a name like
                        // "2nd/term.pdf" is saved as "term.pdf" in Downloads.
                        fileName = new File(pdf_name.get(position).toString()).getName();
                        // Both fields are set before the task starts, because the permission
                        // callback and viewPDF read them later.
                        fileURL = pdf_url.get(position).toString();
                        new DownloadFile().execute(pdf_url.get(position).toString(), fileName);

                    }

                    else {
                        Toast.makeText(GetCity.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                    }

                }
            };

            listView1.setOnItemClickListener(itemClickListener);

        }

    }

    /**
     * Takes the URL and the file name as parameters 0 and 1. If storage permission is held, it
     * enqueues the download with the system DownloadManager; otherwise it asks for permission. The
     * PDF is opened once a download-complete broadcast arrives.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog made in onCreate with a spinner that cannot be cancelled.
            pDialog = new ProgressDialog(GetCity.this);
            pDialog.setMessage("Loading...");
            pDialog.setTitle("Please Wait");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            pDialog.setCancelable(false);


            // The spinner is closed after a fixed five seconds, whether or not the download has
            // finished.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                }
            }).start();

        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];


           // Without write permission nothing is enqueued here; the permission request must run on
           // the UI thread, and its result arrives in onRequestPermissionsResult.
           if (ActivityCompat.checkSelfPermission(GetCity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS)
                        .mkdirs();
                DownloadManager downloadmanager = (DownloadManager) getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(fileUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri).setTitle(fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName).setNotificationVisibility(1);
                Log.i("Download1", String.valueOf(request));

                downloadmanager.enqueue(request);

            }  else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ActivityCompat.requestPermissions(GetCity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
                    }
                });
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs once the request has been enqueued, not when the file has arrived.
            System.out.print("Download complete----------");

            // One-shot receiver: on the first download-complete broadcast it unregisters itself
            // and opens the file named by fileName.
            registerReceiver(new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    unregisterReceiver(this);
                    viewPDF();
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        }
    }



    /**
     * Opens the PDF saved under fileName in the public Downloads folder through an ACTION_VIEW
     * intent, and shows a toast when no app can handle PDFs.
     */
    public void viewPDF() {

        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        Uri path = Uri.fromFile(pdfFile);
// Setting the intent for pdf reader

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);    //granting permission to the other app
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try
        {
            startActivity(pdfIntent);
        }
        catch(ActivityNotFoundException e)
        {
            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

}
