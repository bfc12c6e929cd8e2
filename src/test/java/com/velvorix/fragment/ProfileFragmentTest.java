/*
 * Tests the profile and password screens opened from DashboardActivity's menu. loggedInAs
 * registers a fresh user on TestBackend, takes its keyid from the reply, stores login_id and
 * LOGIN_TYPE as a login would, then opens a menu screen and waits until its views are attached.
 * The tests cover checking and saving name and mobile, picking a gallery picture through
 * AlbumSelectActivity and keeping it across a failed save, changing the password against the
 * server, and the screens shown instead for a login type other than isApp.
 */
package com.velvorix.fragment;

import static com.velvorix.TestBackend.dialogMessage;
import static com.velvorix.TestBackend.pick;
import static com.velvorix.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.TestBackend;
import com.velvorix.activity.DashboardActivity;
import com.velvorix.utils.Utils;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private DashboardActivity dashboard;
    private String email;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.clearFileProviderRoots();
        // Clears dialogs left from earlier tests, so dialogMessage and getLatestDialog see only
        // this test's.
        ShadowDialog.reset();
    }

    /** Registers a user and stores it as a login would, then opens the given dashboard screen. */
    private void loggedInAs(String loginType, int screen) throws Exception {
        email = UUID.randomUUID() + "@example.com";
        // The reply is expected to contain "keyid":"<digits>"; group 1 is the id later stored as
        // login_id.
        Matcher id = Pattern.compile("\"keyid\":\"(\\d+)\"").matcher(TestBackend.post("user_register.php",
                "keyname=Ann&keyemail=" + email + "&keypassword=old&keymobile=555&keyimage=http://pictures/ann.jpg&keylogin_type=" + loginType));
        assertTrue(id.find());
        Utils utils = new Utils(org.robolectric.RuntimeEnvironment.getApplication());
        utils.setPreference("login_id", id.group(1));
        utils.setPreference("LOGIN_TYPE", loginType);
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
        shadowOf(dashboard).clickMenuItem(screen);
        // The password screen and the profile screen each have one of these views, so either shows
        // that the chosen screen is attached.
        waitFor(() -> dashboard.findViewById(R.id.txt_login_type_password) != null || dashboard.findViewById(R.id.edt_profile_name) != null);
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) dashboard.findViewById(id)).setText(text);
    }

    /**
     * The dialog read right after the click is only meaningful for checks made before any request.
     */
    private String click(int id) {
        dashboard.findViewById(id).performClick();
        return dialogMessage();
    }

    @Test
    public void profileShowsUserAndSavesWithAndWithoutNewPicture() throws Exception {
        loggedInAs("isApp", R.id.menu_profile);
        // The profile fields are filled from the server asynchronously.
        waitFor(() -> text(R.id.edt_profile_name).equals("Ann"));
        assertEquals("555", text(R.id.edt_profile_mobile));
        assertEquals("Email : " + email, text(R.id.txt_profile_email));
        type(R.id.edt_profile_name, "");
        assertEquals("User Name Required", click(R.id.ly_save_profile));
        type(R.id.edt_profile_name, "Ann B");
        type(R.id.edt_profile_mobile, "");
        assertEquals("Mobile Number Required", click(R.id.ly_save_profile));

        type(R.id.edt_profile_mobile, "556");
        click(R.id.ly_save_profile);
        waitFor(() -> "Profile Update Succssfully".equals(dialogMessage()));
        Utils utils = new Utils(dashboard);
        assertEquals("Ann B", utils.getPreference("KEYNAME"));
        assertEquals("556", utils.getPreference("MOBILE"));

        // Dismissing the success dialog keeps the later wait for the same message from matching
        // this old one.
        ShadowDialog.getLatestDialog().dismiss();
        // Puts an image file in the public pictures folder, so the album picker has an item at
        // position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "me.png").toPath(), new byte[]{7, 8, 9});
        click(R.id.img_add_profile);
        pick("Gallery");
        Intent gallery = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // Runs the picker on the Intent the dashboard sent, clicks its first item, then returns
        // its result code and Intent to the dashboard.
        ActivityController<AlbumSelectActivity> album = Robolectric.buildActivity(AlbumSelectActivity.class, gallery).setup();
        ListView images = (ListView) shadowOf(album.get()).getContentView();
        images.performItemClick(null, 0, 0);
        shadowOf(dashboard).receiveResult(gallery, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());
        type(R.id.edt_profile_name, "Ann C");
        // A save that fails keeps the new picture for the next one.
        TestBackend.startFailing();
        click(R.id.ly_save_profile);
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.start();
        click(R.id.ly_save_profile);
        waitFor(() -> "Profile Update Succssfully".equals(dialogMessage()));
        assertEquals("Ann C", utils.getPreference("KEYNAME"));
        try (InputStream in = new URL(utils.getPreference("KEY_IIMAGE")).openStream()) {
            // Each read returns one byte as an int, so 7, 8 and 9 join to "789", which shows the
            // uploaded picture is the picked file.
            assertEquals("789", String.valueOf(in.read()) + in.read() + in.read());
        }
    }

    @Test
    public void passwordChangeChecksFieldsThenAsksServer() throws Exception {
        loggedInAs("isApp", R.id.menu_profile);
        // Opening the password change hides the profile data and shows the password form in its
        // place.
        click(R.id.txt_change_password);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ly_get_password).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ly_profile_data).getVisibility());
        // Empty fields are reported in the order old, new, confirm, then a confirm that differs
        // from the new password.
        assertEquals("Required Old Password", click(R.id.ly_update_pass_btn));
        type(R.id.edt_old_password, "wrong");
        assertEquals("Required New Password", click(R.id.ly_update_pass_btn));
        type(R.id.edt_new_password, "new");
        assertEquals("Required Confirm Password", click(R.id.ly_update_pass_btn));
        type(R.id.edt_cofirm_new_password, "other");
        assertEquals("Password not match with confirm passwrd", click(R.id.ly_update_pass_btn));
        type(R.id.edt_cofirm_new_password, "new");
        click(R.id.ly_update_pass_btn);
        // Only the server knows the old password, so "wrong" is refused asynchronously.
        waitFor(() -> "Old password is wrong".equals(dialogMessage()));

        type(R.id.edt_old_password, "old");
        click(R.id.ly_update_pass_btn);
        waitFor(() -> "Password Change Successfully".equals(dialogMessage()));
        // All three password fields are cleared after a successful change.
        assertEquals("", text(R.id.edt_old_password) + text(R.id.edt_new_password) + text(R.id.edt_cofirm_new_password));
        // The new password now logs in.
        assertTrue(TestBackend.post("user_login.php", "keyemail=" + email + "&keypassword=new&keylogin_type=isApp")
                .contains("\"success\":\"1\""));

        // The password menu item opens its own screen, which shows the form and hides the row used
        // for other login types.
        shadowOf(dashboard).clickMenuItem(R.id.menu_password);
        waitFor(() -> dashboard.findViewById(R.id.ly_password_profile) == null);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ly_get_password).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ly_password_not).getVisibility());
    }

    @Test
    public void otherLoginTypesSeeTheirLoginInsteadOfChanges() throws Exception {
        loggedInAs("isFb", R.id.menu_profile);
        // For isFb the add-picture button is hidden, and the password screen names the login type
        // instead of showing the form.
        assertEquals(View.GONE, dashboard.findViewById(R.id.img_add_profile).getVisibility());
        click(R.id.txt_change_password);
        assertEquals("Your Login with isFb", text(R.id.txt_login_type_password));
        assertEquals(View.GONE, dashboard.findViewById(R.id.ly_get_password).getVisibility());

        shadowOf(dashboard).clickMenuItem(R.id.menu_view_profile);
        waitFor(() -> dashboard.findViewById(R.id.txt_change_password) == null && text(R.id.edt_profile_name).equals("Ann"));
        assertEquals("555", text(R.id.edt_profile_mobile));
        // This screen formats the email without a space after the colon, unlike the profile
        // screen.
        assertEquals("Email :" + email, text(R.id.txt_profile_email));
        // Here the picture button still answers a click, but only with a refusal dialog.
        assertEquals("Profile Image Can't Change", click(R.id.img_add_profile));

        shadowOf(dashboard).clickMenuItem(R.id.menu_password);
        // The profile screen is gone once its email view has left the layout.
        waitFor(() -> dashboard.findViewById(R.id.txt_profile_email) == null);
        assertEquals("Your Login with isFb", text(R.id.txt_login_type_password));
        assertEquals(View.GONE, dashboard.findViewById(R.id.ly_get_password).getVisibility());
    }
}
