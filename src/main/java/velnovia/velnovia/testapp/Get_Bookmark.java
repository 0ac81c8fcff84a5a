// List of the user's bookmarked questions; a row opens Bookmark_question on it.
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the bookmark list once in onCreate, then shows either a message in mTextView or the
 * question texts in listView1.
 */
public class Get_Bookmark extends AppCompatActivity implements IConstants {
    TextView mTextView;
    ListView listView1;
    /**
     * Parallel lists filled together for each JSON entry, so book_ids.get(i) is the id of the
     * question shown in row i.
     */
    private List<String> question, book_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_bookmark);
        mTextView = (TextView) findViewById(R.id.errormsg);
        listView1 = (ListView) findViewById(R.id.listview);
        // The request runs off the UI thread, and the list appears only in onPostExecute.
        new GetContacts().execute();

        Navigation.bottom(this);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to Bookmark_list_menu: CLEAR_TOP drops activities above an existing
        // instance of it, and finish closes this one.
        Intent myIntent = new Intent(this, Bookmark_list_menu.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    class GetContacts extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            // uid and connection_key default to null here; the URL joins the key and then the uid
            // as path segments.
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String connection_key = prefs.getString("connection_key", null);
            String url = "https://portal.example/ptspdesk/android/".concat("Bookmark/get_bookmark_question/")
                    .concat(connection_key).concat("/").concat(suid);
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            // The raw reply, possibly null, is stored under jsonStr in sq_user with a synchronous
            // commit before it is returned.
            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
            editor.putString("jsonStr", jsonStr);
            editor.commit();
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // Both lists are recreated on every run, so a repeated fetch starts empty.
            question = new ArrayList<>();
            book_ids = new ArrayList<>();
            // HttpHandler returns null on any request failure.
            if (jsonStr == null) {
                mTextView.setText(" Please check your Internet Connection");
                return;
            }
            try {
                // Expects {"bookmark": [{question, book_id}, ...]}; a malformed reply jumps to the
                // catch and keeps the entries parsed before the error.
                JSONArray contacts = new JSONObject(jsonStr).getJSONArray("bookmark");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    question.add(c.getString("question"));
                    book_ids.add(c.getString("book_id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty array, a missing bookmark key and a failure on the first entry all end
            // here.
            if (question.isEmpty()) {
                mTextView.setText("Sorry No Bookmark");
                return;
            }
            listView1.setAdapter(new ListViewAdapter(Get_Bookmark.this, question));
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                    // The chosen id is stored under both id_item and book_id before
                    // Bookmark_question starts; tapping row 2, for example, stores
                    // book_ids.get(2).
                    editor.putString("id_item", book_ids.get(position));
                    editor.putString("book_id", book_ids.get(position));
                    editor.commit();
                    startActivity(new Intent(Get_Bookmark.this, Bookmark_question.class));
                }
            });
        }
    }
}
