/*
 * Fetches the routine list for the saved city id and shows the routine names in a list, with no
 * row click handling. GetContacts downloads the JSON in the background and caches it under
 * "jsonStr" in "sq_user". Then, on the UI thread, it parses the "routines" object into the
 * parallel pdf_name and pdf_url lists and binds pdf_name to listView1.
 */
package velnovia.velnovia.testapp;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetCityNew extends AppCompatActivity {

    String pdf_data;
    String city_data;
    ArrayList name;
    ArrayList city_id;
    ArrayList pdf_name;
    ArrayList pdf_url;
    Typeface face;
    TextView mTextView;
    ListView listView1;
    private List<String> news_heading;
    private List<String> news_description;
    public int j = 1;
    public int num = 0;
    public String dt1 = "";
    private List<String> test_url;
    private String page = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_test);
        // The task starts before listView1 is looked up. This still works because onPostExecute is
        // posted to the UI thread and runs only after onCreate returns.
        new GetContacts().execute();

        String[] from = { "flag", "txt", "cur" };
        int[] to = { R.id.icon, R.id.text2, R.id.text1 };
        listView1 = (ListView) findViewById(R.id.listview);
    }

    /**
     * Background fetch plus UI-thread parse and bind, following the same steps as GetPDF in
     * GetCity but without a click listener.
     */
    class GetContacts extends AsyncTask<Void, String, String> {


        private static final String TAG = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            RequestQueue queue = Volley.newRequestQueue(GetCityNew.this);

            SharedPreferences prefs12 = getSharedPreferences("categry", MODE_PRIVATE);
            String category_type = prefs12.getString("category", "0");


            SharedPreferences prefs2 = getSharedPreferences("sq_user", MODE_PRIVATE);
            String uid = prefs2.getString("uid", null);
            String connection_key = prefs2.getString("connection_key", null);
            // The saved "page" value is kept in the page field, or an empty string if none is
            // stored.
            page = prefs2.getString("page", "");
            String city_id = prefs2.getString("city_id", "0");

            // Same query as in GetCity: the saved city id, or "0" when missing, is appended
            // without encoding.
            String url = "https://www.routines.example/course-routines?id=".concat(city_id).concat("&type=routine");
            System.out.println(url);

            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);


            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonStr", jsonStr);
            editor.commit();

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            pdf_name = new ArrayList<>();
            pdf_url = new ArrayList<>();

            // Same 35-character threshold as in GetCity: a null or short response shows the
            // connection toast and leaves both lists empty.
            if (jsonStr != null && jsonStr.length() > 35) {

                try {
                    JSONObject routines = new JSONObject(jsonStr).getJSONObject("routines");

                    // Each key of "routines" becomes a name, and its value becomes the URL at the
                    // same index.
                    for (Iterator<String> keys = routines.keys(); keys.hasNext(); ) {
                        //Getting PDF Name
                        String PDFName = keys.next();
                        System.out.println(PDFName);
                        System.out.println(routines.getString(PDFName));
                        pdf_name.add(PDFName);

                        //Getting PDF URL
                        pdf_url.add(routines.getString(PDFName));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Set even after a failed fetch, in which case the list is empty.
            ListViewAdapter adapter1 = new ListViewAdapter(GetCityNew.this, pdf_name);
            listView1.setAdapter(adapter1);
        }
    }
}
