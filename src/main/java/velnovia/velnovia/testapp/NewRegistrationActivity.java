/*
 * Collects a new user's name, email, city, mobile number and password, checks them, and posts them
 * as JSON to the server's register endpoint. A tap on the send button runs IsValidate, which
 * reports only the first problem it finds, then checks connectivity and starts MainActivityTask.
 * The task shows a progress dialog and sends the body built by CreateJspn in the background. A
 * reply of "1" stores gid "Registration" in the "sq_user" preferences and opens OTPView with the
 * mobile number; any other reply is shown to the user as is. The helper methods and the task are
 * members of the button's anonymous click listener, not of the activity.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegistrationActivity extends Activity implements IConstants {
    Button btnSendSMS;
    EditText fullname, emailid, city, mobilenumber,password,confirmpassword;
    TextView first;
    LinearLayout login;
    String passs_value = "", name_value = "", email_value = "", mobile_value = "", city_value = "", result = "";
    Typeface face;
    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+");

    boolean is_accept = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_registration);
        first=(TextView) findViewById(R.id.first);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        first.setTypeface(face);
        TextView line=(TextView)findViewById(R.id.line);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        line.setTypeface(face);
        TextView bottomline=(TextView)findViewById(R.id.bottomline);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        bottomline.setTypeface(face);
        // Opens Login2Activity.
        bottomline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NewRegistrationActivity.this,Login2Activity.class);
                startActivity(i);
            }
        });
        login=(LinearLayout)findViewById(R.id.login);
        fullname=(EditText)findViewById(R.id.fullname);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        fullname.setTypeface(face);
        emailid=(EditText)findViewById(R.id.emailid);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        emailid.setTypeface(face);

        city=(EditText)findViewById(R.id.city);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        city.setTypeface(face);

        mobilenumber=(EditText)findViewById(R.id.mobilenumber);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        mobilenumber.setTypeface(face);

        password=(EditText)findViewById(R.id.password);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        password.setTypeface(face);

        confirmpassword=(EditText)findViewById(R.id.confirmpassword);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        confirmpassword.setTypeface(face);

        city=(EditText)findViewById(R.id.city);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        city.setTypeface(face);
        btnSendSMS=(Button) findViewById(R.id.btnSendSMS);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        btnSendSMS.setTypeface(face);
        btnSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs before the connectivity check, so an incomplete form shows a
                // field message even when the device is offline.
                if (IsValidate()) {
                    if (Check_Connection.checkingMyNetworkConncetion(NewRegistrationActivity.this)) {

                        new MainActivityTask().execute();
                    } else {
                        ShowMessage("Sorry,please check your internet connection!");
                    }


                }
            }

      // Builds the request body from the current field texts. confirmpassword is left out because
      // it is only compared on the device, and all values are sent untrimmed.
      public JSONObject CreateJspn() {


                JSONObject obj = new JSONObject();
                try {

                    obj.put("fullname", fullname.getText().toString());
                    obj.put("emailid",emailid.getText().toString());
                    obj.put("city", city.getText().toString());
                    obj.put("mobilenumber",mobilenumber.getText().toString());
                    obj.put("password",password.getText().toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return obj;
            }

            private boolean IsValidate() {
                boolean ret = false;
             // The checks run top to bottom and stop at the first failure. For example, a filled
             // name with an empty email shows "Please enter your Email id " from the final else,
             // without looking at city or passwords. A field counts as empty if it holds only
             // whitespace, because each length check uses the trimmed text.
             if (fullname.getText().toString().trim().length() <= 0) {
                    ShowMessage("Please enter your Name ");
                }else if (emailid.getText().toString().trim().length() > 0) {

                    // The pattern is matched against the untrimmed text, so a trailing space makes
                    // an otherwise valid address fail.
                    if (!checkEmail(emailid.getText().toString())) {
                      ShowMessage("Please enter your Valid Email id.");
                    } else {
                        email_value = emailid.getText().toString();

                        if (city.getText().toString().trim().length() <= 0) {
                            ShowMessage("Please enter your City ");
                        }
                        else if (mobilenumber.getText().toString().trim().length() <= 0){
                            ShowMessage("Please enter your Mobile Number .");
                        }
                        else if (password.getText().toString().trim().length() <= 0){
                            ShowMessage("Please enter your Password .");
                        }
                        else if (confirmpassword.getText().toString().trim().length() <= 0) {
                            ShowMessage("Please enter your Confirm Password .");
                        }
                        else if (!password.getText().toString().equals(confirmpassword.getText().toString())) {
                            ShowMessage("Password Mismatch!");
                        }
                        else {
                            ret = true;
                        }

                     }
                }else {
                    ShowMessage("Please enter your Email id ");
                }

                return ret;
            }

            public void ShowMessage(String msg) {
                Toast.makeText(NewRegistrationActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            private boolean checkEmail(String email) {
                Pattern pattern = EMAIL_ADDRESS_PATTERN;
                return pattern.matcher(email).matches();
            }

            class MainActivityTask extends AsyncTask<String, Void, String> {
                ProgressDialog progressDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(NewRegistrationActivity.this);
                    progressDialog.setMessage("Please wait..");
                    progressDialog.show();
                }

                @Override
                protected String doInBackground(String... params) {
                    // Runs off the main thread. The URL is the base address with
                    // "Login/register_user" appended, and the reply is also stored in the
                    // activity's result field.
                    result = WebUtils.getPostResponce(NewRegistrationActivity.this, CreateJspn(), "https://portal.example/ptspdesk/android/".concat("Login/register_user"));

                    System.out.println("result-" + result);
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    progressDialog.dismiss();
                    // Surrounding whitespace is removed before comparing with "1". A null reply
                    // leads to the generic error message.
                    String s = result == null ? null : result.trim();
                    if (s != null) {
                        System.out.println("result = " + s);
                        if ("1".equals(s)) {
                            // commit stores gid synchronously, before OTPView starts.
                            SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                            editor.putString("gid", "Registration");
                            editor.commit();
                            Intent h = new Intent(NewRegistrationActivity.this, OTPView.class);
                            h.putExtra("mobilenumber",mobilenumber.getText().toString());
                            startActivity(h);
                        }
                        else {

                            // Any reply other than "1" is shown word for word as the error text.
                            ShowMessage(s);

                        }
                    }   else{
                                ShowMessage("Something going wrong, please try again later");
                            }



                }


            }


        });



    }


}
