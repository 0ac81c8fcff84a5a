/*
 * Shows the signed-in user's stored profile and lets them request a new mobile number. The update
 * button checks the field and the network, stages the number and uid in the "contact" preferences,
 * then starts UpdateMobileTask. The task reads them back, posts them as JSON through WebUtils and
 * keeps the reply in the shared result field. A reply of "1" opens OTP_Profile; any other reply
 * text is shown as a toast.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_profile extends AppCompatActivity implements IConstants {

    EditText newmobile;
    /**
     * Written by doInBackground and read in onPostExecute; null means the post failed.
     */
    String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Profile values come from sq_user; a missing key shows as an empty field.
        SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.profile_name)).setText(prefs.getString("first_name", ""));
        ((TextView) findViewById(R.id.profile_email)).setText(prefs.getString("uemail", ""));
        ((TextView) findViewById(R.id.profile_mobile)).setText(prefs.getString("contact_no", ""));
        ((TextView) findViewById(R.id.profile_city)).setText(prefs.getString("city", ""));

        newmobile = (EditText) findViewById(R.id.profile_new_mobile);
        Button update = (Button) findViewById(R.id.profile_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed length catches blank input such as "   ", but the untrimmed text is
                // what gets stored below.
                if (newmobile.getText().toString().trim().length() <= 0) {
                    ShowMessage("Please enter your Mobile Number .");
                } else if (Check_Connection.checkingMyNetworkConncetion(Student_profile.this)) {
                    SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the staged values are saved before the
                    // task's background thread reads them.
                    SharedPreferences.Editor editor = getSharedPreferences("contact", Context.MODE_PRIVATE).edit();
                    editor.putString("suid", prefs.getString("uid", "0"));
                    editor.putString("contact_no", newmobile.getText().toString());
                    editor.commit();
                    new UpdateMobileTask().execute();
                } else {
                    ShowMessage("Sorry,please check your internet connection!");
                }
            }
        });

        Navigation.bottom(this);
    }

    public void ShowMessage(String msg) {
        Toast.makeText(Student_profile.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Its Bundle result is always null; the outcome travels through the activity's result field
     * instead.
     */
    class UpdateMobileTask extends AsyncTask<String, Void, Bundle> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the main thread before the request and dismissed first
            // thing in onPostExecute, whatever the outcome.
            progressDialog = new ProgressDialog(Student_profile.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
        }

        @Override
        protected Bundle doInBackground(String... params) {
            SharedPreferences prefs = getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String connection_key = prefs.getString("connection_key", "0");
            SharedPreferences contact = getSharedPreferences("contact", Context.MODE_PRIVATE);
            JSONObject obj = new JSONObject();
            try {
                // A missing staged value is sent as "0".
                obj.put("mobilenumber", contact.getString("contact_no", "0"));
                obj.put("suid", contact.getString("suid", "0"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Blocks this background thread until the server answers; the connection key is the
            // last path segment.
            result = WebUtils.getPostResponce(Student_profile.this, obj, "https://portal.example/ptspdesk/android/".concat("user/update_mobile/").concat(connection_key));
            return null;
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            progressDialog.dismiss();
            if (result != null) {
                result = result.trim();
                // Only an exact "1" after trimming counts as success, so "1\n" passes. Any other
                // text, such as a server error message, is shown to the user as-is.
                if ("1".equals(result)) {
                    Intent h = new Intent(Student_profile.this, OTP_Profile.class);
                    startActivity(h);
                } else {
                    ShowMessage(result);
                }
            } else {
                ShowMessage("Something going wrong, please try again later");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Navigation.options(this, item);
        return super.onOptionsItemSelected(item);
    }
}
