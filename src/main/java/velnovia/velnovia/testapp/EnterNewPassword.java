/*
 * Lets a user set a new password for the mobile number passed in the launching Intent under
 * "mobilenumber". Tapping the send button first checks for an active network; without one a dialog
 * appears, otherwise OTPActivityTask posts a JSON body with the typed password and the number to
 * the set_password endpoint through WebUtils. The response text is kept in the shared result
 * field. On completion "1" shows success and opens the login screen, while any other text is shown
 * as a toast.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class EnterNewPassword extends Activity implements IConstants
{

    EditText otp_view;
    private EditText mOTPView;
    String result="";
    TextView textView3, bottom;
    /**
     * Reused for each font load below; each view keeps the typeface it was given.
     */
    Typeface face;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_view);

        textView3 = (TextView) findViewById(R.id.textView3);
        // Typeface.createFromAsset throws if the named font file is missing from the assets.
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        textView3.setTypeface(face);
        bottom = (TextView) findViewById(R.id.bottom);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        bottom.setTypeface(face);
        mOTPView = (EditText) findViewById(R.id.otp_view);

        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        mOTPView.setTypeface(face);

        Button mEmailSignInButton = (Button) findViewById(R.id.sendOTP);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        mEmailSignInButton.setTypeface(face);

        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (isNetworkAvailable()==false)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            EnterNewPassword.this);
                    // The Retry listener is empty, so pressing it only closes the dialog;
                    // setCancelable(false) makes that button the sole way out.
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id)
                                        {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else {
                    // A fresh task is created on each tap, since an AsyncTask instance can run
                    // only once.
                    new OTPActivityTask().execute();
                }

            }

        });

    }
    private void sendOTP()
    {
        String otp=mOTPView.getText().toString();

        System.out.println("My otp is " + otp);
    }
    public void ShowMessage(String msg)
    {
        Toast.makeText(EnterNewPassword.this, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Builds {"password": ..., "mobilenumber": ...}; org.json's put removes the key when the value
     * is null, so a missing extra leaves only the password.
     */
    public JSONObject CreateJspn()
    {
        String mobilenumber=getIntent().getStringExtra("mobilenumber");
        System.out.println(mobilenumber);
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("password", mOTPView.getText().toString());
            obj.put("mobilenumber",mobilenumber);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return obj;
    }
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // Returns true whenever the system reports an active network entry at all.
        return activeNetworkInfo != null;
    }
    class OTPActivityTask extends AsyncTask<String, Void, Bundle>
    {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EnterNewPassword.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            progressDialog.dismiss();
            // The null case covers a call that produced no response text.
            if (result != null)
            {
                System.out.println("result = " + result);
                // Trimming lets a reply such as "1" followed by a newline still count as success.
                result = result.trim();
                if ("1".equals(result))
                {
                    ShowMessage("Password changed");
                    // The login screen is started while this one stays open on the back stack.
                    Intent h= new Intent(EnterNewPassword.this, Login2Activity.class);
                    startActivity(h);

                }
                else
                {
                    ShowMessage(result);
                }

            }
            else
            {
                ShowMessage("Something going wrong, please try again later");
            }
        }

        @Override
        protected Bundle doInBackground(String... otp)
        {

            // Writes the outer result field from the worker thread; onPostExecute reads it
            // afterwards and ignores the null Bundle returned here.
            result = WebUtils.getPostResponce(EnterNewPassword.this, CreateJspn(), "https://quizportal.example/ptspdesk/android/".concat("Login/set_password"));
            System.out.println("result-" + result);
            return null;
        }
    }

}
