/*
 * Shows a screen of styled texts and four buttons. Two buttons need a connection: one goes to
 * Login2Activity and closes this screen, the other opens an app store listing. A third button also
 * needs a connection and opens another store listing. The fourth button first checks for an active
 * network. When one exists, it logs the app's signing key hashes, creates a Facebook callback
 * manager, registers login callbacks on it and opens a Facebook page. The page opens in the
 * Facebook app when that is installed, otherwise in the browser. initialize must run before
 * loginWithFB, because the callbacks are registered with the manager it creates.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import bolts.AppLinks;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity {
    /**
     * Page opened by the fourth button and used as the prefix of the logged app-link target.
     */
    String facebookUrl = "https://www.facebook.com/samplepage";
    /**
     * Created in initialize(); null until the fourth button is tapped with a network available.
     */
    CallbackManager callbackManager;
    Button back;
    /**
     * Reused for every view; each createFromAsset call loads a new Typeface from assets.
     */
    Typeface face;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kd_secondscreen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView kd = (TextView) findViewById(R.id.kd);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        kd.setTypeface(face);
        TextView text = (TextView) findViewById(R.id.text);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        text.setTypeface(face);
        TextView t = (TextView) findViewById(R.id.text3);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        t.setTypeface(face);
        TextView t3 = (TextView) findViewById(R.id.text4);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        t3.setTypeface(face);
        TextView t4 = (TextView) findViewById(R.id.text1);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        t4.setTypeface(face);
        TextView t5 = (TextView) findViewById(R.id.text5);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        t5.setTypeface(face);
        TextView t6 = (TextView) findViewById(R.id.text6);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        t6.setTypeface(face);

        Button backhome = (Button) findViewById(R.id.btnfirst);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        backhome.setTypeface(face);
        // finish() removes this screen, so going back from Login2Activity does not return here.
        backhome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isConnected = Check_Connection.checkingMyNetworkConncetion(MainActivity.this);
                if (isConnected) {
                    Intent m = new Intent(MainActivity.this, Login2Activity.class);
                    startActivity(m);
                    finish();
                } else {
                    Toast.makeText(MainActivity.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button back = (Button) findViewById(R.id.btnsecond);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        back.setTypeface(face);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isConnected = Check_Connection.checkingMyNetworkConncetion(MainActivity.this);
                if (isConnected) {
                    final String appPackageName = "com.onlinetestpanel.paramount";
                    // Opens the store listing as a web URL with the listing language set to
                    // English.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en"));
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button backk = (Button) findViewById(R.id.btnthird);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        backk.setTypeface(face);
        backk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one uses isNetworkAvailable; the dialog cannot be
                // cancelled, and Retry only closes it, so the user has to tap the button again.
                if (!isNetworkAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            MainActivity.this);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {

                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // initialize() must come before loginWithFB(), because the login callback is
                    // registered with the callbackManager that initialize() creates.
                    printhashkey();
                    initialize();
                    loginWithFB();
                    FacebookSdk.sdkInitialize(getApplicationContext());
                    // getPackageInfo serves only as a probe: it throws NameNotFoundException when
                    // the Facebook app is absent, and the version code itself is not used.
                    try {
                        // get the Facebook App is installed or not
                        int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;

                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent2);
                    }

                    // App isn't on this phone, open up the browser instead
                    catch (PackageManager.NameNotFoundException e) {
                        // Fallback path: the page URL opens in whatever app handles web links.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                        startActivity(browserIntent);
                    }
                }
            }
        });
        Button backk1 = (Button) findViewById(R.id.btnfirst1);
        face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        backk1.setTypeface(face);
        backk1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isConnected = Check_Connection.checkingMyNetworkConncetion(MainActivity.this);
                if (isConnected) {
                    final String appPackageName = "com.kdpublication.kdpublication";
                    // Unlike the second button, this listing URL has no language parameter.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * For each signature the package is signed with, takes a SHA-1 digest ("SHA" is the JDK alias)
     * and logs it Base64-encoded under "KeyHash:". Lookup and digest failures are swallowed. The
     * returned key is never assigned, so the result is null and the hashes reach only the log.
     */
    private String printhashkey() {
        String key = null;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "velnovia.velnovia.testapp",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));

            }

        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        return key;
    }

    /**
     * Logs any app-link target carried by the launching intent, then registers login callbacks. On
     * success and on error these only toast; on cancel they open Wall and close this screen.
     */
    private void loginWithFB() {

        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (targetUrl != null) {
            Log.i("Activity", facebookUrl + targetUrl.toString());
        }
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        Toast.makeText(MainActivity.this, "Success", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {

                        Intent myIntent = new Intent(MainActivity.this, Wall.class);
                        // CLEAR_TOP removes any activities above an existing Wall instance in the
                        // task instead of stacking a new copy on top.
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                        Toast.makeText(MainActivity.this, "Cancel", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(FacebookException error) {

                        Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initialize() {

        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Returns true whenever an active network entry exists; it does not check that the network is
     * actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
