/*
 * Tests SignupActivity for the in-app login type: required fields checked in a fixed order, a
 * profile photo taken with the camera and uploaded, then the server refusing a repeated email or
 * failing. setUp starts the backend, clears the FileProvider roots and builds the activity with
 * the Constant.loginType extra set to isApp. takePhoto plays the camera's part by writing bytes to
 * the Uri the capture Intent names and then returning RESULT_OK. Stored profile values are read
 * back through Utils preferences.
 */
package com.velvorix.activity;

import static com.velvorix.TestBackend.dialogMessage;
import static com.velvorix.TestBackend.follow;
import static com.velvorix.TestBackend.pick;
import static com.velvorix.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.velvorix.R;
import com.velvorix.TestBackend;
import com.velvorix.utils.Constant;
import com.velvorix.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    private SignupActivity signup;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.clearFileProviderRoots();
        // With loginType isApp the form requires both password rows, which the check sequence
        // below relies on.
        signup = Robolectric.buildActivity(SignupActivity.class, new Intent().putExtra(Constant.loginType, "isApp")).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) signup.findViewById(id)).setText(text);
    }

    /**
     * The text returned is only meaningful for checks that fail before a request is sent; later
     * callers ignore it and wait with waitFor instead.
     */
    private String signUp() {
        signup.findViewById(R.id.btnSignUp4register).performClick();
        return dialogMessage();
    }

    /** The camera writes its photo where the FileProvider Uri of its Intent points. */
    private void takePhoto(byte[] photo) throws Exception {
        signup.findViewById(R.id.imgProfile4register).performClick();
        // Choosing Camera in the picker dialog makes the activity start the capture Intent for a
        // result.
        pick("Camera");
        Intent camera = shadowOf(signup).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the bytes through the same Uri the activity handed to the camera, so the activity
        // finds exactly these bytes afterwards.
        try (OutputStream out = signup.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // The data Intent is null because the photo has already been written to EXTRA_OUTPUT.
        shadowOf(signup).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void inAppSignUpChecksInOrderThenUploadsCameraPicture() throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        // Filling one field at a time walks the messages in the order name, email, mobile,
        // password, confirm password, profile image.
        assertEquals("User name required", signUp());
        type(R.id.edtUserName4register, "Bo");
        assertEquals("Email required", signUp());
        type(R.id.edtEmail4register, email);
        assertEquals("Mobile required", signUp());
        type(R.id.edtMobile4register, "999");
        assertEquals("Password required", signUp());
        type(R.id.edtPassword4register, "pw1");
        assertEquals("Confirm password required", signUp());
        type(R.id.edtComfirmPassword4register, "pw2");
        assertEquals("Profile image required", signUp());

        byte[] photo = {1, 2, 3, 4, 5};
        takePhoto(photo);
        // The mismatch between pw1 and pw2 is only reported once a picture is present, since the
        // image check comes first.
        assertEquals("Password and confirm password not match", signUp());

        type(R.id.edtComfirmPassword4register, "pw1");
        // Sign-up is expected to succeed with no device token set.
        Constant.DeviceToken = null;
        signUp();
        waitFor(() -> "Registered successfully".equals(dialogMessage()));
        String picture = new Utils(signup).getPreference("KEY_IIMAGE");
        // The stored picture URL must serve back the five bytes the camera wrote, which shows the
        // photo was uploaded.
        try (InputStream in = new URL(picture).openStream()) {
            assertEquals(new String(photo), new String(in.readAllBytes()));
        }
        assertEquals("Bo", new Utils(signup).getPreference("KEYNAME"));
        // Pressing OK on the success dialog is what leads on to the dashboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        follow(signup, DashboardActivity.class);

        // The same email again: the server refuses it, and says so; a reply without a body says so too.
        signup = Robolectric.buildActivity(SignupActivity.class, new Intent().putExtra(Constant.loginType, "isApp")).setup().get();
        type(R.id.edtUserName4register, "Other");
        type(R.id.edtEmail4register, email);
        type(R.id.edtMobile4register, "1");
        type(R.id.edtPassword4register, "x");
        type(R.id.edtComfirmPassword4register, "x");
        takePhoto(photo);
        signUp();
        // The server's refusal of the repeated email arrives as a toast, not a dialog.
        waitFor(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.startFailing();
        signUp();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed attempt touches the stored profile or the first account: the name is
        // still Bo, and logging in with pw1 still returns Bo.
        assertEquals("Bo", new Utils(signup).getPreference("KEYNAME"));
        assertTrue(TestBackend.post("user_login.php", "keyemail=" + email + "&keypassword=pw1&keylogin_type=isApp").contains("\"Bo\""));
    }
}
