/*
 * Confirms a change of mobile number with a one-time code, then refreshes the profile stored on
 * the device. The button starts OTPActivityTask at once. In the background the task posts the
 * typed code, plus "contact_no" and "suid" from the "contact" preferences, and keeps the reply in
 * the shared result field. On the UI thread a reply of "0" means a wrong code. Any other reply
 * must be JSON with a "userdata" object, whose fields are copied into the "sq_user" preferences
 * before the profile screen opens and this one closes.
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
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class OTP_Profile extends Activity implements IConstants {

    private EditText mOTPView;
    EditText otp_view;
    /**
     * Holds the reply from the last request. doInBackground sets it and onPostExecute reads it
     * after AsyncTask hands control back to the UI thread. A null value means the request failed.
     */
    String result = "";
    Typeface face;
    TextView textView3;
    TextView bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_view);
        textView3 = (TextView)findViewById(R.id.textView3);
        face=Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        textView3.setTypeface(face);
        bottom = (TextView)findViewById(R.id.bottom);
        face=Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        bottom.setTypeface(face);
        mOTPView = (EditText)findViewById(R.id.otp_view);
        face=Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        mOTPView.setTypeface(face);
        Button mEmailSignInButton = (Button) findViewById(R.id.sendOTP);
        face=Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        mEmailSignInButton.setTypeface(face);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // There is no connectivity check here, so a failed request shows up only as a
                    // null result in onPostExecute.
                    OTP_Profile.OTPActivityTask lms_login_task = new OTP_Profile.OTPActivityTask();
                    lms_login_task.execute();
            }
        });
    }

    private void sendOTP(){
        String otp = mOTPView.getText().toString();
        System.out.println("My otp is "+otp);
    }

    public void ShowMessage(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    class OTPActivityTask extends AsyncTask<String, Void, Bundle> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OTP_Profile.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            // Stays null unless parsing succeeds; the early return below keeps the second try
            // block from running while it is unset.
            JSONObject userDetails = null;
            progressDialog.dismiss();
            if (result != null) {
                result = result.trim();
                // After trimming, only the exact text "0" counts as a rejected code. Any other
                // reply, even an empty one, goes on to JSON parsing.
                if ("0".equals(result)) {
                    ShowMessage("Invalid OTP");
                } else {


                    SharedPreferences pref = getSharedPreferences("contact", MODE_PRIVATE);
                    String mobilenumber = pref.getString("contact_no", null);

                    try {
                    JSONObject parentObject = new JSONObject(result);
                    userDetails = parentObject.getJSONObject("userdata");
                    } catch (JSONException e) {
                    ShowMessage(result);
                    return;
                    }
                    ShowMessage("Mobile number updated.");
                    try {
                        String id = userDetails.getString("id");
                        String uemail = userDetails.getString("email");
                        String userpassword = userDetails.getString("userpassword");
                        String first_name = userDetails.getString("name");
                        // The response carries a single "name", so last_name is stored as an empty
                        // string.
                        String last_name = "";
                        String contact_no = userDetails.getString("mobile");
                        String city = userDetails.getString("city");
                        String connection_key = userDetails.getString("connection_key");
                        String profile = userDetails.getString("profile");
                        System.out.println("Mobile number updated. "+contact_no);
                        SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                        editor.putString("uemail", uemail);
                        editor.putString("userpassword", userpassword);
                        editor.putString("city", city);
                        editor.putString("first_name", first_name);
                        editor.putString("last_name", last_name);
                        editor.putString("contact_no", contact_no);
                        editor.putString("connection_key", connection_key);
                        // Under SharedPreferences rules, putting null removes the key, so any
                        // saved category is cleared.
                        editor.putString("category", null);
                        editor.putString("profile", profile);
                        // commit writes synchronously. If any getString above throws for a missing
                        // field, none of these edits are saved, and the profile screen still
                        // opens.
                        editor.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent h = new Intent(OTP_Profile.this, Student_profile.class);
                    startActivity(h);
                    // Finishing here means back from the profile screen does not return to code
                    // entry.
                    finish();
                }
            } else {
                ShowMessage("Something going wrong, please try again later");
            }
        }

        @Override
        protected Bundle doInBackground(String... params) {
            String url = "https://quizhost.example/ptspdesk/android/".concat("user/check_otp");
            result = WebUtils.getPostResponce(OTP_Profile.this, CreateJspn(), url);
            return null;
        }
    }

    /**
     * Builds {"otp", "mobilenumber", "suid"}, with missing preferences falling back to "0". A
     * JSONException is only printed, so the object may be incomplete.
     */
    public JSONObject CreateJspn(){
        JSONObject obj = new JSONObject();
        SharedPreferences pref = getSharedPreferences("contact", MODE_PRIVATE);
        String suid = pref.getString("suid", "0");
        String mobilenumber = pref.getString("contact_no", "0");
        String otp = mOTPView.getText().toString();
         System.out.println("Phone = "+mobilenumber);
        System.out.println("SUID = "+suid);
        try {
            obj.put("otp", mOTPView.getText().toString());
            obj.put("mobilenumber", mobilenumber);
            obj.put("suid", suid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
