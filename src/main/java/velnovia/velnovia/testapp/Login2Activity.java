/*
 * Logs a user in by mobile number and password, or starts password recovery for a mobile number.
 * Both buttons check input and connectivity on the UI thread, then run an AsyncTask that sends a
 * JSON body through WebUtils.getPostResponce. The task stores the reply in the shared result field
 * and reads it back in onPostExecute. A successful login copies the server's userdata into the
 * sq_user preferences and moves to Wall; a successful recovery request opens OTPView.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Login2Activity extends AppCompatActivity implements IConstants {

    EditText mobilenumber, password;
    /**
     * Reply text written by a task in doInBackground and read back in its onPostExecute; the code
     * treats null as a failed request.
     */
    String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        mobilenumber = (EditText) findViewById(R.id.login_mobilenumber);
        password = (EditText) findViewById(R.id.login_password);

        Button login = (Button) findViewById(R.id.login_button);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty mobile number, then
                // empty password, then no network. Inputs are trimmed only for this test, and
                // CreateJspn sends the raw text.
                if (mobilenumber.getText().toString().trim().length() <= 0) {
                    ShowMessage("Please enter your Mobile Number .");
                } else if (password.getText().toString().trim().length() <= 0) {
                    ShowMessage("Please enter your Password .");
                } else if (Check_Connection.checkingMyNetworkConncetion(Login2Activity.this)) {
                    // The network request happens only after both fields and connectivity have
                    // passed.
                    new LoginTask().execute();
                } else {
                    ShowMessage("Sorry,please check your internet connection!");
                }
            }
        });

        TextView register = (TextView) findViewById(R.id.login_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Login2Activity.this, NewRegistrationActivity.class);
                startActivity(i);
            }
        });

        TextView forgot = (TextView) findViewById(R.id.login_forgot);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovery needs only the mobile number and ignores the password field.
                if (mobilenumber.getText().toString().trim().length() <= 0) {
                    ShowMessage("Please enter your Mobile Number .");
                } else if (Check_Connection.checkingMyNetworkConncetion(Login2Activity.this)) {
                    new ForgetPasswordTask().execute();
                } else {
                    ShowMessage("Sorry,please check your internet connection!");
                }
            }
        });
    }

    public void ShowMessage(String msg) {
        Toast.makeText(Login2Activity.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds {mobilenumber, password} from the fields; a JSONException is only printed, leaving
     * whatever keys were already added.
     */
    public JSONObject CreateJspn() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobilenumber", mobilenumber.getText().toString());
            obj.put("password", password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * An AsyncTask whose Bundle result is always null; the outcome travels through the result
     * field instead.
     */
    class LoginTask extends AsyncTask<String, Void, Bundle> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the request and dismissed first in
            // onPostExecute, whatever the outcome.
            progressDialog = new ProgressDialog(Login2Activity.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
        }

        @Override
        protected Bundle doInBackground(String... params) {
            // CreateJspn reads the EditTexts here on the background thread.
            result = WebUtils.getPostResponce(Login2Activity.this, CreateJspn(), "https://portal.example/ptspdesk/android/".concat("Login/check_login"));
            return null;
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            progressDialog.dismiss();
            if (result != null) {
                result = result.trim();
                // A bare 0 after trimming means the credentials were rejected; any other reply is
                // parsed as JSON.
                if ("0".equals(result)) {
                    ShowMessage("Invalid Mobile Number or Password");
                } else {
                    try {
                        // Any missing key below throws a JSONException before commit, so nothing
                        // is saved unless every key is present, and the catch then shows the raw
                        // reply.
                        JSONObject userDetails = new JSONObject(result).getJSONObject("userdata");
                        SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                        editor.putString("uid", userDetails.getString("id"));
                        editor.putString("uemail", userDetails.getString("email"));
                        editor.putString("userpassword", userDetails.getString("userpassword"));
                        editor.putString("city", userDetails.getString("city"));
                        editor.putString("first_name", userDetails.getString("name"));
                        editor.putString("last_name", "");
                        editor.putString("contact_no", userDetails.getString("mobile"));
                        editor.putString("connection_key", userDetails.getString("connection_key"));
                        // Putting null is the same as removing the key, so any stored category is
                        // cleared.
                        editor.putString("category", null);
                        editor.putString("profile", userDetails.getString("profile"));
                        editor.commit();

                        Intent h = new Intent(Login2Activity.this, Wall.class);
                        startActivity(h);
                        // finish removes the login screen, so Back from Wall does not return to
                        // it.
                        finish();
                    } catch (JSONException e) {
                        ShowMessage(result);
                    }
                }
            } else {
                // A null reply means no usable response came back.
                ShowMessage("Something going wrong, please try again later");
            }
        }
    }

    class ForgetPasswordTask extends AsyncTask<String, Void, Bundle> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Login2Activity.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
        }

        @Override
        protected Bundle doInBackground(String... params) {
            // The body holds only mobilenumber, read on the background thread.
            JSONObject obj = new JSONObject();
            try {
                obj.put("mobilenumber", mobilenumber.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = WebUtils.getPostResponce(Login2Activity.this, obj, "https://portal.example/ptspdesk/android/".concat("Login/forget_password"));
            return null;
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            progressDialog.dismiss();
            if (result != null) {
                result = result.trim();
                // Only a trimmed reply of exactly 1 counts as success; any other text is shown to
                // the user as the message.
                if ("1".equals(result)) {
                    SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                    // gid is set to ForgetPassword before OTPView starts, and the number is passed
                    // along as an extra.
                    editor.putString("gid", "ForgetPassword");
                    editor.commit();
                    Intent h = new Intent(Login2Activity.this, OTPView.class);
                    h.putExtra("mobilenumber", mobilenumber.getText().toString());
                    // This activity is not finished, so Back from OTPView returns to it.
                    startActivity(h);
                } else {
                    ShowMessage(result);
                }
            } else {
                ShowMessage("Something going wrong, please try again later");
            }
        }
    }
}
