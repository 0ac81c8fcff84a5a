/*
 * Verifies a one-time code that the user types, against the server, and routes on the outcome. The
 * button first checks for a network. With none it shows a blocking retry dialog; otherwise it
 * starts OTPActivityTask, which shows a progress dialog, posts the code and the launching intent's
 * "mobilenumber" extra as JSON from a background thread, and stores the reply in the shared result
 * field. Back on the UI thread, a reply of "1" sends the user on according to the "gid" value in
 * the "sq_user" preferences: to login after registration, or to choosing a new password.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPView extends Activity implements IConstants {

    private EditText mOTPView;
    EditText otp_view;
    /**
     * Holds the reply text from the last check. doInBackground writes it and onPostExecute reads
     * it, which AsyncTask runs on the UI thread after the background step finishes. A null reply
     * is treated as a failed request.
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
                // Only the offline case is handled here; with a network the task runs without
                // further checks.
                if (isNetworkAvailable() == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OTPView.this);
                    // The Retry button has no action of its own, so pressing it only closes the
                    // dialog and the user taps send again. setCancelable(false) stops a back press
                    // from closing it.
                    builder.setMessage("Internet Connection Required").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
                else {
                    // A new task is created on each click because an AsyncTask instance can only
                    // be executed once.
                    OTPActivityTask lms_login_task = new OTPActivityTask();
                    lms_login_task.execute();
               }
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
            progressDialog = new ProgressDialog(OTPView.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            progressDialog.dismiss();
            // The reply is trimmed before the comparison, so "1\n" still counts as success. Any
            // other text, including "0" or an empty string, ends in Invalid OTP.
            if (result != null) {
                System.out.println("result = "+result);
                result = result.trim();
                if ("1".equals(result)) {

                    SharedPreferences pref = getSharedPreferences("sq_user", MODE_PRIVATE);
                    // gid decides where the verified user goes, so it must be stored before this
                    // screen opens.
                    String gid = pref.getString("gid", null);

                    if (gid.equals("Registration")){
                        ShowMessage("Account activated");
                        Intent h = new Intent(OTPView.this, Login2Activity.class);
                        startActivity(h);

                    } else if(gid.equals("ForgetPassword")){
                        Intent h = new Intent(OTPView.this, EnterNewPassword.class);
                        // The mobile number is passed on unchanged, and the verified code is
                        // forwarded under the "password" key.
                        h.putExtra("mobilenumber", getIntent().getStringExtra("mobilenumber"));
                        h.putExtra("password",mOTPView.getText().toString());
                        startActivity(h);
                    }
                } else {
                    ShowMessage("Invalid OTP");
                }
            } else {
                ShowMessage("Something going wrong, please try again later");
            }
        }

        @Override
        protected Bundle doInBackground(String... params) {
            String url = "https://quizhost.example/ptspdesk/android/".concat("Login/check_otp");
            // CreateJspn runs here on the background thread and reads the code field as it is at
            // that moment.
            result = WebUtils.getPostResponce(OTPView.this, CreateJspn(), url);
            System.out.println("result-" + result);
            return null;
        }
    }

    /**
     * Builds the request body {"otp": typed code, "mobilenumber": intent extra}. A JSONException
     * is only printed, so the returned object may lack keys.
     */
    public JSONObject CreateJspn(){
        JSONObject obj = new JSONObject();
        String otp = mOTPView.getText().toString();
        String mobilenumber = getIntent().getStringExtra("mobilenumber");
        System.out.println(mobilenumber);
        try {
            obj.put("otp", mOTPView.getText().toString());
            obj.put("mobilenumber", mobilenumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts any active network as available.
        return activeNetworkInfo != null;
    }
}
