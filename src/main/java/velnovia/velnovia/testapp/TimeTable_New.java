/*
 * Lets the user pick a state and then an entry from a list fetched for it, or jumps straight to
 * GetCity when both choices are already saved. The State task fetches states, caches the raw reply
 * in sq_user and fills a spinner whose first entry is a disabled prompt. Choosing a real state
 * saves its id and name and runs the City task. City reads that saved id, fetches the matching
 * list and shows it; tapping a row saves city_id and city_name and opens GetCity. The sq_user
 * preferences carry values between these steps, so every write is committed before the next step
 * reads it.
 */
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTable_New extends AppCompatActivity implements IConstants
{

    Spinner state;
    ArrayList state_name;
    ArrayList state_id;
    String city_data;
    ArrayList city_id;
    ArrayList city_name;
    String pdf_data;
    ArrayList pdf_url;
    ArrayList pdf_name;
    ListView listView1;
    Button viewwebview;
    Typeface face;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_tablenew);

        SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
        String uid=preferences.getString("uid","0");
        String state_name=preferences.getString("state_name","0");
        String city_name=preferences.getString("city_name","0");

        // "0" is the default for a missing key, so this branch runs only when both a state and a
        // city were saved earlier. finish does not return from onCreate, so the setup below still
        // runs.
        if(!state_name.equals("0") && !city_name.equals("0")){
            Intent i = new Intent(TimeTable_New.this,GetCity.class);
            startActivity(i);
            finish();
        }
        state = (Spinner) findViewById(R.id.spinnerState);

        // Starts the state fetch from the UI thread; the spinner stays empty until onPostExecute
        // fills it.
        new State().execute();

        String[] from = {"flag", "txt", "cur"};
        int[] to = {R.id.icon, R.id.text2, R.id.text1};

        listView1 = (ListView) findViewById(R.id.listview);
        viewwebview = (Button) findViewById(R.id.viewwebview);

        face=Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        viewwebview.setTypeface(face);


        // The button opens the Time screen on top of this one without finishing it.
        viewwebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeTable_New.this, Time.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the state list off the UI thread, then builds the spinner and its selection handling
     * on the UI thread.
     */
    private class State extends AsyncTask<Void, String, String>
    {
        private static final String TAG = "";
        Integer number = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0)
        {
            String addURL1 ="https://testportal.example/ptspdesk/android/";
            String endURL = addURL1.concat("Wall/get_tt_state");
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(endURL);
            System.out.print("JSON = " + jsonStr);

            // The raw reply is cached under jsonState even when it is null; commit blocks, which
            // is acceptable on this background thread.
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonState", jsonStr);
            editor.commit();

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            state_name = new ArrayList();
            state_id = new ArrayList();
            // The prompt at index 0 puts each name one place ahead of its id: spinner position p
            // maps to state_name p and state_id p-1.
            state_name.add("Select State");
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray contacts = jsonObj.getJSONArray("state");
                    // If parsing fails partway, entries added before the failure stay in both
                    // lists and still reach the spinner below.
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        String strName = c.getString("name");
                        String strId = c.getString("id");
                        state_name.add(strName);
                        state_id.add(strId);
                    }
                } catch (final JSONException e) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread runs this
                    // runnable at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Disabling position 0 keeps the "Select State" prompt from being chosen from the
            // dropdown.
            CustomSpinnerAdapter adapter1 = new CustomSpinnerAdapter(TimeTable_New.this,state_name) {
                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }
            };
            state.setAdapter(adapter1);
            state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
                {
                    // The spinner reports position 0 when its adapter is first set, so this check
                    // stops that from saving the prompt or starting a fetch.
                    if(position != 0)
                    {
                        String Text = TimeTable_New.this.state.getSelectedItem().toString();
                        SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                        // Example: for a reply with states A and B, state_name is [Select State,
                        // A, B] and state_id is [idA, idB]; choosing position 2 stores idB and B.
                        editor.putString("state_id", state_id.get(position-1).toString());
                        editor.putString("state_name", state_name.get(position).toString());
                        editor.commit();
                        // Each new choice runs a fresh City task, which replaces the city lists
                        // and the list adapter.
                        new City().execute();
                        System.out.println(state_name.get(position));
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    private class City extends AsyncTask<Void, String, String>
    {
        private static final String TAG = "";
        Integer number = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... arg0)
        {
            // Reads the state_id that the spinner listener committed just before starting this
            // task, or "0" if none is saved.
            SharedPreferences preferences = getSharedPreferences("sq_user", MODE_PRIVATE);
            String branch=preferences.getString("state_id","0");

            String addURL = "https://www.coachingcentre.example/course-routines?id=";
            String first_q = addURL.concat(branch);
            // The query becomes id=<state id>&type=brnch; for a saved id of 7 it ends with
            // id=7&type=brnch.
            String end_q = first_q.concat("&type=brnch");
            System.out.println("URL = " + end_q);
            Utils sh = new Utils();
            sh.testIt();
            String jsonStr = new HttpHandler().makeServiceCall(end_q);
            System.out.print("JSON = " + jsonStr);

            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonCity", jsonStr);
            editor.commit();
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            city_id = new ArrayList();
            city_name = new ArrayList();
            // Any exception, including a null reply or a reply without a city array, leads to the
            // toast below. The adapter is still set with whatever rows were parsed before the
            // failure.
            try {
                JSONArray contacts = new JSONObject(jsonStr).getJSONArray("city");
                for (int i = 0; i < contacts.length(); i++) {
                    // city_id and city_name fill in the same order with no prompt entry, so a list
                    // position indexes both lists directly.
                    city_id.add(contacts.getJSONObject(i).getString("id"));
                    city_name.add(contacts.getJSONObject(i).getString("name"));
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
            listView1.setAdapter(new ListViewAdapter(TimeTable_New.this, city_name));
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                    // Saves both values before starting GetCity; this activity stays open
                    // underneath.
                    editor.putString("city_id", city_id.get(position).toString());
                    editor.putString("city_name", city_name.get(position).toString());
                    editor.commit();
                    startActivity(new Intent(TimeTable_New.this, GetCity.class));
                }
            });
        }
    }

}
