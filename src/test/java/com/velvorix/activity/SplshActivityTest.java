/*
 * Checks SplshActivity's permission gate, its delayed start of the dashboard and its key-hash
 * helper. With storage and camera permissions granted, the splash starts DashboardActivity after
 * between 500 and 1100 ms of main-looper time, and that dashboard then fills its category list
 * from TestBackend. With camera left out it asks for camera and, once refused, starts nothing.
 * printKeyHash is compared with a Base64 SHA-1 of a signature the test installs.
 */
package com.velvorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.velvorix.R;
import com.velvorix.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.MessageDigest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplshActivityTest {

    @Test
    public void fullGrantOpensDashboardAfterOneSecond() throws Exception {
        TestBackend.start();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SplshActivity splash = Robolectric.buildActivity(SplshActivity.class).setup().get();
        // Nothing has started after 500 ms but something has after 1100 ms, so the delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard is built from the very Intent the splash started.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        final RecyclerView categories = dashboard.findViewById(R.id.rey_home_main);
        // Categories arrive asynchronously, so wait until at least one row has been laid out.
        TestBackend.waitFor(() -> categories.getChildCount() > 0);
    }

    @Test
    public void refusedPermissionStaysOnSplash() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplshActivity> controller = Robolectric.buildActivity(SplshActivity.class).setup();
        SplshActivity splash = controller.get();
        // Storage is already granted, so camera is the first permission requested.
        assertEquals(Manifest.permission.CAMERA, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any Intent already queued, so the final null check sees only what follows the
        // refusal.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Two seconds is past the delay measured in the first test, so a start still pending would
        // have happened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void printKeyHashGivesBase64Sha1OfSigningCertificate() throws Exception {
        SplshActivity splash = Robolectric.buildActivity(SplshActivity.class).setup().get();
        byte[] certificate = {48, 1, 2, 3};
        // Installs the bytes as the package's only signature, where printKeyHash reads it.
        shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo("com.velvorix").signatures =
                new Signature[]{new Signature(certificate)};
        String expected = java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
        // The expected value carries a trailing newline that java.util.Base64 does not add, so it
        // is appended here.
        assertEquals(expected + "\n", SplshActivity.printKeyHash(splash));
    }
}
