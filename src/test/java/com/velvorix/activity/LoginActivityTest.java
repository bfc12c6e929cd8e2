/*
 * Drives LoginActivity under Robolectric against TestBackend, covering email and password checks,
 * sign-in with a provider for an unknown account, and the forgot-password round trip. Each test
 * restarts the backend, makes a fresh email from a random UUID so its registration cannot clash
 * with earlier ones, and builds a new LoginActivity. Clicks that reach the server finish
 * asynchronously, so the tests poll with waitFor for a toast, a dialog or a started activity, then
 * call follow to move into the next screen. The stored profile is read back afterwards through
 * Utils preferences.
 */
package com.velvorix.activity;

import static com.velvorix.TestBackend.dialogMessage;
import static com.velvorix.TestBackend.follow;
import static com.velvorix.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.TestBackend;
import com.velvorix.utils.Utils;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The activity under test; newAccountSignsUpThenLogsIn replaces it with a new one before its
     * second sign-in.
     */
    private LoginActivity login;
    private String email;

    @Before
    public void setUp() throws Exception {
        // Restarting here also undoes a startFailing left by an earlier test, as the restore after
        // the failing click shows.
        TestBackend.start();
        email = UUID.randomUUID() + "@example.com";
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Uses the application context, so the value can be read even after follow has moved on from
     * the activity that stored it.
     */
    private static String preference(String key) {
        return new Utils(org.robolectric.RuntimeEnvironment.getApplication()).getPreference(key);
    }

    /**
     * peekNextStartedActivity leaves the Intent in the queue, so follow can still read it
     * afterwards.
     */
    private void waitForNextActivity(final Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void emailLoginChecksFieldsThenStoresProfile() throws Exception {
        // Registers the account straight through the backend, so only the login path is exercised;
        // these posted fields are what the preference checks at the end expect back.
        TestBackend.post("user_register.php", "keyname=Ann&keyemail=" + email
                + "&keypassword=secret&keymobile=555&keylogin_type=isApp&keyimage=http://pictures/ann.jpg");
        View button = login.findViewById(R.id.btnLogin);
        button.performClick();
        // An empty email is refused before any request, so the dialog can be read right after the
        // click, without waiting.
        assertEquals("Email id required", dialogMessage());
        type(login, R.id.edtUserName, email);
        button.performClick();
        assertEquals("Password required", dialogMessage());

        // A wrong password does reach the server, and its refusal comes back later as a toast,
        // hence waitFor rather than a direct read.
        type(login, R.id.edtPassword, "wrong");
        button.performClick();
        waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        // While the backend fails, the same click must end in the generic error toast; start()
        // then restores normal replies for the real login.
        TestBackend.startFailing();
        button.performClick();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.start();

        type(login, R.id.edtPassword, "secret");
        button.performClick();
        waitForNextActivity(login);
        // Only once the dashboard has started are all the registered fields expected in
        // preferences.
        follow(login, DashboardActivity.class);
        assertEquals("Ann", preference("KEYNAME"));
        assertEquals(email, preference("EMAIL"));
        assertEquals("555", preference("MOBILE"));
        assertEquals("isApp", preference("LOGIN_TYPE"));
        assertEquals("http://pictures/ann.jpg", preference("KEY_IIMAGE"));
        // The id comes from the server, so only its presence is checked.
        assertEquals(false, preference("login_id").isEmpty());
    }

    /** Signs in through the stand-in's sign-in Intent, answered as the person would. */
    private void signIn(int button, String action, Intent account) {
        // The provider button must start an Intent carrying that provider's action, and
        // receiveResult returns the account extras to the activity as an OK result.
        login.findViewById(button).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals(action, signIn.getAction());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
    }

    /** A new account opens sign-up prefilled, without password rows; once signed up, it logs in. */
    private void newAccountSignsUpThenLogsIn(int button, String action, Intent account, String loginType, String picture)
            throws Exception {
        signIn(button, action, account);
        waitForNextActivity(login);
        // An account the server does not know leads to SignupActivity, with name and email filled
        // in from the provider extras and both password rows hidden.
        SignupActivity signup = follow(login, SignupActivity.class);
        assertEquals("Ann Lee", ((TextView) signup.findViewById(R.id.edtUserName4register)).getText().toString());
        assertEquals(email, ((TextView) signup.findViewById(R.id.edtEmail4register)).getText().toString());
        assertEquals(View.GONE, signup.findViewById(R.id.lypassword_reg).getVisibility());
        assertEquals(View.GONE, signup.findViewById(R.id.lyconfirm_password_reg).getVisibility());

        // The mobile number is the only field left empty, so typing it is enough for sign-up to go
        // through.
        type(signup, R.id.edtMobile4register, "777");
        signup.findViewById(R.id.btnSignUp4register).performClick();
        waitFor(() -> "Registered successfully".equals(dialogMessage()));
        // Each caller passes the picture and login type it expects; for the Facebook case the
        // picture URL contains the same 4242 as the id extra.
        assertEquals(picture, preference("KEY_IIMAGE"));
        assertEquals(loginType, preference("LOGIN_TYPE"));

        // A new LoginActivity repeats the same sign-in; the account now exists, so it goes
        // straight to the dashboard, and the stored mobile is the 777 typed at sign-up.
        login = Robolectric.setupActivity(LoginActivity.class);
        signIn(button, action, account);
        waitForNextActivity(login);
        follow(login, DashboardActivity.class);
        assertEquals("777", preference("MOBILE"));
    }

    @Test
    public void facebookNewAccountSignsUpThenLogsIn() throws Exception {
        newAccountSignsUpThenLogsIn(R.id.layFbLogin, LoginManager.ACTION_LOGIN,
                new Intent().putExtra("id", "4242").putExtra("name", "Ann Lee").putExtra("email", email),
                "isFb", "https://graph.facebook.com/4242/picture?type=large");
    }

    @Test
    public void googleNewAccountSignsUpThenLogsIn() throws Exception {
        // The Google extras carry the photo URL itself, so the stored picture is expected to equal
        // it unchanged.
        newAccountSignsUpThenLogsIn(R.id.layGoogleLogin, GoogleSignInClient.ACTION_SIGN_IN,
                new Intent().putExtra("displayName", "Ann Lee").putExtra("email", email).putExtra("photoUrl", "https://photos/ann.jpg"),
                "isGplus", "https://photos/ann.jpg");
    }

    @Test
    public void forgotPasswordShowsServerMessageOnLogin() throws Exception {
        // The account must exist before the server can answer with its success message.
        TestBackend.post("user_register.php", "keyname=Ann&keyemail=" + email + "&keypassword=secret&keylogin_type=isApp");
        login.findViewById(R.id.btnForgotPassword4Login).performClick();
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        View send = forgot.findViewById(R.id.btnSend4forgot);
        send.performClick();
        // The empty field is caught before any request, so the dialog is read at once.
        assertEquals("Email id required", dialogMessage());

        type(forgot, R.id.edtEmail4forgot, "nobody@example.com");
        send.performClick();
        // An address without an account reaches the server, which answers with a toast.
        waitFor(() -> "No account for this email".equals(ShadowToast.getTextOfLatestToast()));

        type(forgot, R.id.edtEmail4forgot, email);
        send.performClick();
        // On success ForgotPasswordActivity starts LoginActivity, and the server's message is
        // shown there in a dialog.
        waitForNextActivity(forgot);
        follow(forgot, LoginActivity.class);
        assertEquals("Your password has been sent to " + email, dialogMessage());
    }
}
