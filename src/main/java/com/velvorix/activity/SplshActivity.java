/*
 * Shows a splash screen with a gradient window background and makes sure storage and camera
 * permissions are granted on API 23 and later. Then it opens the dashboard after one second.
 * Permission results pass from onRequestPermissionsResult into PermissionUtils, which reports back
 * through the PermissionResultCallback methods. Among those methods only PermissionGranted starts
 * the timer; the other three are empty. onDestroy cancels any pending timer, and printKeyHash is a
 * static helper that logs the app's signing certificate digests.
 */
package com.velvorix.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.velvorix.R;
import com.velvorix.permission.PermissionResultCallback;
import com.velvorix.permission.PermissionUtils;
import com.velvorix.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SplshActivity extends AppCompatActivity implements PermissionResultCallback {
    //Class  Declaration
    PermissionUtils permissionUtils;
    private Utils utils;
    /**
     * Filled once in setPermissions and passed whole to check_permission.
     */
    ArrayList<String> permissions = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel a pending dashboard launch.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar is made transparent and the gradient becomes the window
        // background, so it shows behind the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = this.getResources().getDrawable(R.drawable.toolbar_gradiant);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_splsh);

        // permissionUtils and the list must exist before the check below; utils is created
        // separately in init.
        setPermissions();
        init();

       // Request the required permissions on API 23+
        if (Build.VERSION.SDK_INT>22) {
            // Request code 1 comes back through the callbacks as request_code.
            permissionUtils.check_permission(permissions,"Please allow all the permissions.",1);
        } else {
            // Below API 23 permissions are granted at install, so the timer starts at once.
            splashStart();
        }

    }
//Class Initialized
    private void init() {
        utils = new Utils(SplshActivity.this);
    }
//Compulsory Permission Method
    private void setPermissions() {
        permissionUtils=new PermissionUtils(SplshActivity.this);
        permissions.add(permission.READ_EXTERNAL_STORAGE);
        permissions.add(permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(permission.CAMERA);
    }

    private void splashStart() {
            // One second in total with a single tick interval. onTick is empty, so only onFinish
            // matters.
            timer = new CountDownTimer(1000, 1000){
                @Override
                public void onFinish() {
                      // finish() removes the splash, so Back from the dashboard does not return to
                      // it.
                      Intent mainIntent = new Intent(SplshActivity.this,DashboardActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
                @Override
                public void onTick(long millisUntilFinished) {
                }
            }.start();

    }

    @Override
    protected void onDestroy() {
        // A splash left or recreated during the delay opens no dashboard.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionUtils, which reports back through the callback methods
        // below.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void PermissionGranted(int request_code) {
        splashStart();
    }

    /**
     * Does nothing here: a partial grant does not start the timer.
     */
    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {

    }

    @Override
    public void PermissionDenied(int request_code) {
    }

    @Override
    public void NeverAskAgain(int request_code) {
    }

    /**
     * Logs the Base64 SHA-1 digest of each signing certificate and returns the last one. It
     * returns null if the package lookup or the digest fails. Base64.DEFAULT ends the string with a
     * line break.
     */
    public static String printKeyHash(Activity context) {
        String key = null;
        PackageInfo packageInfo = null;
        try {
            // getting application package name, as defined in manifest
            String packageName =context.getApplicationContext().getPackageName();
            // Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
            Log.e("Package Name=",context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                // "SHA" names SHA-1 in the standard Java providers. A fresh digest per signature
                // keeps each result independent, and key is overwritten on every pass.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                key = new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));

                Log.e("Key Hash====", key);
            }

        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }
}
