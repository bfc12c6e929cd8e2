/*
 * Exercises PermissionUtils with a Host activity that records each callback it receives as a line
 * of text. setUp asks for storage and camera under request code 7; the tests then feed
 * onRequestPermissionsResult their answers, press buttons on the rationale dialog and compare the
 * recorded lines. The main looper is idled after every answer and button press, so dialogs and
 * callbacks posted to it have run before any assertion.
 */
package com.velvorix.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String CAMERA = Manifest.permission.CAMERA, STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    /** An activity that records the outcomes it is told of. */
    public static class Host extends AppCompatActivity implements PermissionResultCallback {
        /**
         * Lines are kept in arrival order, so tests compare whole sequences.
         */
        final ArrayList<String> outcomes = new ArrayList<>();

        public void PermissionGranted(int requestCode) {
            outcomes.add("granted " + requestCode);
        }

        public void PartialPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
            outcomes.add("partial " + requestCode + " " + grantedPermissions);
        }

        public void PermissionDenied(int requestCode) {
            outcomes.add("denied " + requestCode);
        }

        public void NeverAskAgain(int requestCode) {
            outcomes.add("never " + requestCode);
        }
    }

    private Host host;
    private PermissionUtils permissionUtils;

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(Host.class);
        permissionUtils = new PermissionUtils(host);
        // Code 7 is echoed in every recorded line from this request.
        permissionUtils.check_permission(new ArrayList<>(Arrays.asList(STORAGE, CAMERA)), "Please allow", 7);
    }

    private void answer(int storage, int camera) {
        // Results are given in the same order as the permissions were requested.
        permissionUtils.onRequestPermissionsResult(7, new String[]{STORAGE, CAMERA}, new int[]{storage, camera});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionsReportAtOnceOrAfterTheRequest() {
        // The first check requested both permissions, in the order they were passed.
        assertEquals(Arrays.asList(STORAGE, CAMERA), Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions));
        answer(GRANTED, GRANTED);
        // With both granted by the system, the second check reports "granted 8" at once, with no
        // request in between.
        shadowOf(host.getApplication()).grantPermissions(STORAGE, CAMERA);
        permissionUtils.check_permission(new ArrayList<>(Arrays.asList(STORAGE, CAMERA)), "Please allow", 8);
        assertEquals(Arrays.asList("granted 7", "granted 8"), host.outcomes);
    }

    @Test
    public void refusalThatMayBeAskedAgainShowsMessageThenAsksAgainOrReports() {
        // With rationale allowed, a refusal brings up a dialog instead of NeverAskAgain.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // Camera refused and the dialog's negative button pressed gives a partial report listing
        // only storage.
        answer(GRANTED, DENIED);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // Both refused and the negative button pressed gives "denied 7".
        answer(DENIED, DENIED);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("partial 7 [" + STORAGE + "]", "denied 7"), host.outcomes);

        // Storage is now granted by the system, so the positive button asks again for camera alone
        // and records nothing new, leaving two lines.
        shadowOf(host.getApplication()).grantPermissions(STORAGE);
        answer(GRANTED, DENIED);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions));
        assertEquals(2, host.outcomes.size());
    }

    @Test
    public void refusalThatWillNotBeAskedAgainReportsNeverAskAgain() {
        // With no rationale flags set, the refused camera is reported as never ask again, without
        // a dialog.
        answer(GRANTED, DENIED);
        assertEquals(Arrays.asList("never 7"), host.outcomes);
    }
}
