// Entry of the online tests; lists the test series and opens the chosen one's tests in Online_Test_List.
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the series download as soon as the screen is created, and shows nothing until the reply
 * arrives.
 */
public class Online_Test extends AppCompatActivity implements IConstants {
    ListView listView1;
    /**
     * These three lists are filled together from the same reply, so index i in each one describes
     * the same series.
     */
    private List<String> news_heading, test_url, test_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_test);
        listView1 = (ListView) findViewById(R.id.listview);
        new GetContacts().execute();
    }

    class GetContacts extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            // The uid and connection_key saved under sq_user become the last two path segments
            // after Quiz/get_test_series/.
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String uid = prefs.getString("uid", null);
            String connection_key = prefs.getString("connection_key", null);
            String url = BASE_URL.concat("Quiz/get_test_series/").concat(connection_key).concat("/").concat(uid);
            HttpHandler sh = new HttpHandler();
            return sh.makeServiceCall(url);
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // The lists are recreated for every reply, so the click listener below always indexes
            // the lists from the latest reply.
            news_heading = new ArrayList<>();
            test_url = new ArrayList<>();
            test_id = new ArrayList<>();
            // A null reply is treated as a network failure: only the toast shows, and no adapter
            // or click listener is set.
            if (jsonStr == null) {
                Toast.makeText(Online_Test.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // The reply is read as an object whose "data" array holds name, url and id for
                // each series. A parse error keeps whatever rows were read before it.
                JSONArray contacts = new JSONObject(jsonStr).getJSONArray("data");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    news_heading.add(c.getString("name"));
                    test_url.add(c.getString("url"));
                    test_id.add(c.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty result only adds a toast; the empty adapter and the listener are still set.
            if (news_heading.isEmpty()) {
                Toast.makeText(Online_Test.this, "Sorry No Test Series", Toast.LENGTH_LONG).show();
            }
            listView1.setAdapter(new ListViewAdapter(Online_Test.this, news_heading));
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen series' url and id go to the online_test preferences. commit
                    // writes them before Online_Test_List starts, so that screen can read them.
                    // ResultOnlineTest later reads the same url.
                    SharedPreferences.Editor editor = getSharedPreferences("online_test", MODE_PRIVATE).edit();
                    editor.putString("url", test_url.get(position));
                    editor.putString("id", test_id.get(position));
                    editor.commit();
                    startActivity(new Intent(Online_Test.this, Online_Test_List.class));
                }
            });
        }
    }
}
