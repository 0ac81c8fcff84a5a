/*
 * Drives the app's account screens under Robolectric by typing into views by id, tapping buttons
 * and menu items, and then checking toasts, the next started screen, and the "sq_user" and
 * "contact" shared preferences. The view helpers are thin wrappers. toast, nextScreen and next
 * poll through the inherited waitFor, which idles the main looper so that server replies are
 * handled before anything is asserted. next checks the started screen's class and then builds that
 * screen from the captured intent, so the extras the app attached reach it. Each test chains
 * screens in the order a user would, and relies on the backend keeping state between steps, such
 * as issued OTPs, activations and changed passwords.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgotten password, change password, profile and new mobile number, log out. */
public class AccountsTest extends AppTest {

    /**
     * Casts to TextView so it also serves EditText fields; setText replaces the whole content, so
     * typing into a field again overwrites the earlier value instead of appending.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // performClick runs the click listener synchronously; any request it starts is only
        // answered when a later waitFor idles the main looper.
        a.findViewById(id).performClick();
    }

    private static void toast(String text) {
        // Polls until the latest toast equals the text exactly, failing after waitFor's ten
        // seconds; only the most recent toast is compared, so a matching toast followed by another
        // one is missed.
        waitFor(() -> text.equals(lastToast()));
    }

    /** Waits until the screen starts another one and gives the started screen's class name. */
    private static String nextScreen(Activity from) {
        // Peeking leaves the intent queued; the get on the next line then removes it, so a later
        // call waits for a newer start rather than seeing this one again.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits until the screen starts the given one and opens it with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Same peek-then-take order as nextScreen, so this intent is consumed exactly once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails at once when the app started a different screen from the one the test expects.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new screen; setup takes it
        // through create, start and resume so its views can be found and typed into.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static Login2Activity logIn(String mobile, String password) {
        // Starts a fresh login screen on every call, so earlier typed text never carries over; the
        // screen is returned so callers can wait on what it starts or retype a field.
        Login2Activity login = start(Login2Activity.class);
        type(login, R.id.login_mobilenumber, mobile);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_button);
        return login;
    }

    @Test
    public void logInChecksPasswordAndKeepsSession() {
        // A wrong password must give the error toast, start no screen and store no uid; the
        // correct one must open Wall and store the session and profile fields in "sq_user".
        Login2Activity login = logIn("9876543210", "asha124");
        toast("Invalid Mobile Number or Password");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs("sq_user").contains("uid"));
        // Only the password is retyped; the mobile number typed by logIn is still in its field.
        type(login, R.id.login_password, "asha123");
        tap(login, R.id.login_button);
        assertEquals(Wall.class.getName(), nextScreen(login));
        assertEquals("1", prefs("sq_user").getString("uid", null));
        assertEquals("ck-asha-1", prefs("sq_user").getString("connection_key", null));
        assertEquals("Asha Verma", prefs("sq_user").getString("first_name", null));
        assertEquals("9876543210", prefs("sq_user").getString("contact_no", null));
    }

    @Test
    public void registerConfirmWithOtpThenLogIn() {
        Login2Activity login = start(Login2Activity.class);
        tap(login, R.id.login_register);
        NewRegistrationActivity reg = next(login, NewRegistrationActivity.class);
        type(reg, R.id.fullname, "Meena Singh");
        type(reg, R.id.emailid, "meena@mail.example");
        type(reg, R.id.city, "Ajmer");
        type(reg, R.id.mobilenumber, "9000000001");
        type(reg, R.id.password, "meena123");
        type(reg, R.id.confirmpassword, "meena321");
        // The mismatch is caught before any request: lastToast is read directly without waiting,
        // so the toast must appear within the click itself.
        tap(reg, R.id.btnSendSMS);
        assertEquals("Password Mismatch!", lastToast());
        type(reg, R.id.confirmpassword, "meena123");
        tap(reg, R.id.btnSendSMS);
        OTPView otp = next(reg, OTPView.class);

        // While the OTP screen is still open, logging in with the new account is refused because
        // the number is not yet verified.
        logIn("9000000001", "meena123");
        toast("Please verify your mobile number first.");

        type(otp, R.id.otp_view, "0");
        tap(otp, R.id.sendOTP);
        toast("Invalid OTP");
        // backend.lastOtp returns the code the backend issued for this number, the same code the
        // SMS would carry, so the test can confirm it.
        type(otp, R.id.otp_view, backend.lastOtp("9000000001"));
        tap(otp, R.id.sendOTP);
        toast("Account activated");
        // After activation the OTP screen returns to login, and only then does the new account
        // reach Wall.
        login = next(otp, Login2Activity.class);
        type(login, R.id.login_mobilenumber, "9000000001");
        type(login, R.id.login_password, "meena123");
        tap(login, R.id.login_button);
        assertEquals(Wall.class.getName(), nextScreen(login));
        assertEquals("Meena Singh", prefs("sq_user").getString("first_name", null));
    }

    @Test
    public void forgottenPasswordOtpNewPasswordLogIn() {
        Login2Activity login = start(Login2Activity.class);
        type(login, R.id.login_mobilenumber, "9000000009");
        tap(login, R.id.login_forgot);
        // An unregistered number is refused before any OTP screen opens; a registered number then
        // leads through OTP and new password back to login.
        toast("This mobile number is not registered.");
        type(login, R.id.login_mobilenumber, "9123456780");
        tap(login, R.id.login_forgot);
        OTPView otp = next(login, OTPView.class);
        type(otp, R.id.otp_view, backend.lastOtp("9123456780"));
        tap(otp, R.id.sendOTP);
        EnterNewPassword enter = next(otp, EnterNewPassword.class);
        // The new-password screen reuses the otp_view and sendOTP ids for its password field and
        // its button.
        type(enter, R.id.otp_view, "ravi456");
        tap(enter, R.id.sendOTP);
        toast("Password changed");
        login = next(enter, Login2Activity.class);
        type(login, R.id.login_mobilenumber, "9123456780");
        // The old password must now fail and the new one succeed, which shows that the change
        // reached the server and not just the screen.
        type(login, R.id.login_password, "ravi123");
        tap(login, R.id.login_button);
        toast("Invalid Mobile Number or Password");
        type(login, R.id.login_password, "ravi456");
        tap(login, R.id.login_button);
        assertEquals(Wall.class.getName(), nextScreen(login));
    }

    @Test
    public void changePasswordHoldsForNextLogIn() {
        // Logs in first so that the profile and change-password screens have a stored session.
        assertEquals(Wall.class.getName(), nextScreen(logIn("9811122233", "karan123")));
        Student_profile profile = start(Student_profile.class);
        shadowOf(profile).clickMenuItem(R.id.changepassword);
        Changepwd change = next(profile, Changepwd.class);
        // Only checks that the current-password field has a typeface set.
        assertNotNull(((EditText) change.findViewById(R.id.currentpwd)).getTypeface());
        type(change, R.id.currentpwd, "karan000");
        type(change, R.id.changepwd, "karan456");
        type(change, R.id.confirmpwd, "karan456");
        tap(change, R.id.btnSendSMS);
        toast("Current password is wrong.");
        type(change, R.id.currentpwd, "karan123");
        tap(change, R.id.btnSendSMS);
        toast("Password updated.");
        // After a successful change, the new password is also kept locally under "userpassword".
        assertEquals("karan456", prefs("sq_user").getString("userpassword", null));

        // logIn starts a fresh login screen while the earlier session stays in the preferences;
        // the server must reject the old password.
        logIn("9811122233", "karan123");
        toast("Invalid Mobile Number or Password");
        assertEquals(Wall.class.getName(), nextScreen(logIn("9811122233", "karan456")));
    }

    @Test
    public void newMobileNumberConfirmedByOtp() {
        assertEquals(Wall.class.getName(), nextScreen(logIn("9988776655", "neha123")));
        Student_profile profile = start(Student_profile.class);
        assertEquals("Neha Gupta", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("9988776655", ((TextView) profile.findViewById(R.id.profile_mobile)).getText().toString());
        // A number already held by another registered user is refused before any OTP is sent.
        type(profile, R.id.profile_new_mobile, "9876543210");
        tap(profile, R.id.profile_update);
        toast("This mobile number is already registered.");
        type(profile, R.id.profile_new_mobile, "9000000002");
        tap(profile, R.id.profile_update);
        OTP_Profile otp = next(profile, OTP_Profile.class);
        type(otp, R.id.otp_view, "0");
        tap(otp, R.id.sendOTP);
        toast("Invalid OTP");
        type(otp, R.id.otp_view, backend.lastOtp("9000000002"));
        tap(otp, R.id.sendOTP);
        toast("Mobile number updated.");
        // Confirming the OTP returns to a newly built profile screen, which must show the new
        // number.
        profile = next(otp, Student_profile.class);
        assertEquals("9000000002", ((TextView) profile.findViewById(R.id.profile_mobile)).getText().toString());

        // The old number must no longer log in, while the new number works with the unchanged
        // password.
        logIn("9988776655", "neha123");
        toast("Invalid Mobile Number or Password");
        assertEquals(Wall.class.getName(), nextScreen(logIn("9000000002", "neha123")));
    }

    @Test
    public void logOutFromMenusAndDrawers() {
        // Wall and Student_profile offer logout in their options menu; the other two offer it only
        // in the navigation drawer, which the else branch reaches through the drawer menu.
        for (Class<? extends Activity> screen : Arrays.asList(Wall.class, Student_profile.class, Changepwd.class, Bookmark_list_menu.class)) {
            // The session and "suid" are written again each round because the previous round's
            // logout removed them.
            loggedInAs("1", "ck-asha-1");
            prefs("contact").edit().putString("suid", "1").commit();
            Activity a = start(screen);
            if (screen == Wall.class || screen == Student_profile.class) {
                shadowOf(a).clickMenuItem(R.id.logout);
            } else {
                ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
            }
            // There is no wait here, so logout must start SplashScreen within the click; the
            // screen name is passed as the assertion message so a failure names the screen.
            assertEquals(screen.getSimpleName(), SplashScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertFalse(screen.getSimpleName(), prefs("sq_user").contains("uid") || prefs("sq_user").contains("connection_key"));
            assertFalse(screen.getSimpleName(), prefs("contact").contains("suid"));
        }

        loggedInAs("1", "ck-asha-1");
        Activity bookmarks = start(Bookmark_list_menu.class);
        // With no active network, logout must be refused with a toast, start nothing and keep the
        // stored uid.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((NavigationView) bookmarks.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals("Sorry,please check your internet connection!", lastToast());
        assertNull(shadowOf(bookmarks).getNextStartedActivity());
        assertEquals("1", prefs("sq_user").getString("uid", null));
    }

    @Test
    public void refusalsAndUnusableReplies() throws Exception {
        // a new number taken by someone else before its OTP is confirmed: the reply is a message, not user data
        loggedInAs("1", "ck-asha-1");
        Student_profile profile = start(Student_profile.class);
        type(profile, R.id.profile_new_mobile, "9000000003");
        tap(profile, R.id.profile_update);
        OTP_Profile otp = next(profile, OTP_Profile.class);
        // Inserts a confirmed user holding the same number directly into the backend after the OTP
        // was sent, so the confirmation finds the number taken and the screen stays open.
        backend.list("users").add(JsonParser.parseString("{\"id\":\"9\",\"mobile\":\"9000000003\",\"confirmed\":true}"));
        type(otp, R.id.otp_view, backend.lastOtp("9000000003"));
        tap(otp, R.id.sendOTP);
        toast("This mobile number is already registered.");
        assertNull(shadowOf(otp).getNextStartedActivity());

        // the server cannot be reached: no reply at all
        int dead;
        // Binding port 0 gets a free port, and closing the socket straight away leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        // Saves the proxy ports set in startBackend so the finally block can restore them; both
        // schemes are redirected so a request fails whichever scheme the app uses.
        String port = System.getProperty("http.proxyPort");
        String httpsPort = System.getProperty("https.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(dead));
        System.setProperty("https.proxyPort", String.valueOf(dead));
        try {
            NewRegistrationActivity reg = start(NewRegistrationActivity.class);
            type(reg, R.id.fullname, "Meena Singh");
            type(reg, R.id.emailid, "meena@mail.example");
            type(reg, R.id.city, "Ajmer");
            type(reg, R.id.mobilenumber, "9000000004");
            type(reg, R.id.password, "meena123");
            type(reg, R.id.confirmpassword, "meena123");
            tap(reg, R.id.btnSendSMS);
            toast("Something going wrong, please try again later");
            // Clears recorded toasts so the second, identical message can only come from the
            // password change, not from the failed registration.
            ShadowToast.reset();
            Changepwd change = start(Changepwd.class);
            type(change, R.id.currentpwd, "asha123");
            type(change, R.id.changepwd, "asha456");
            type(change, R.id.confirmpwd, "asha456");
            tap(change, R.id.btnSendSMS);
            toast("Something going wrong, please try again later");
        } finally {
            // Restoring is needed so later tests reach the backend again; both saved values are
            // non-null because startBackend set them, and setProperty throws on null.
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", httpsPort);
        }

        // An empty mobile number is refused locally, so the toast is read without waiting.
        Login2Activity login = logIn("", "asha123");
        assertEquals("Please enter your Mobile Number .", lastToast());
        // Once the network is switched off, a complete login is refused before any request is made
        // and starts no screen.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(login, R.id.login_mobilenumber, "9876543210");
        tap(login, R.id.login_button);
        assertEquals("Sorry,please check your internet connection!", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
