package com.velvorix.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and reports the outcome to the activity, which implements
 * PermissionResultCallback. The activity hands its onRequestPermissionsResult on to this class.
 */
public class PermissionUtils {
    private Activity current_activity;
    private PermissionResultCallback permissionResultCallback;
    private ArrayList<String> permission_list = new ArrayList<>();
    private String dialog_content = "";
    private int req_code;

    public PermissionUtils(Activity context) {
        this.current_activity = context;
        permissionResultCallback = (PermissionResultCallback) context;
    }

    /**
     * Reports PermissionGranted at once when every permission is held already; otherwise asks the
     * system for the missing ones.
     */
    public void check_permission(ArrayList<String> permissions, String dialog_content, int request_code) {
        this.permission_list = permissions;
        this.dialog_content = dialog_content;
        this.req_code = request_code;

        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(current_activity, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (listPermissionsNeeded.isEmpty()) {
            permissionResultCallback.PermissionGranted(request_code);
        } else {
            ActivityCompat.requestPermissions(current_activity,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), request_code);
        }
    }

    /**
     * A full grant reports PermissionGranted. Where the system may still ask, the message is shown
     * and OK asks again, while Cancel reports PartialPermissionGranted with the granted ones, or
     * PermissionDenied when none is. Where it will not ask again, NeverAskAgain.
     */
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != req_code || grantResults.length == 0) {
            return;
        }
        final ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> pending = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                pending.add(permissions[i]);
            }
        }
        if (pending.isEmpty()) {
            permissionResultCallback.PermissionGranted(requestCode);
            return;
        }
        boolean canAskAgain = false;
        for (String permission : pending) {
            canAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(current_activity, permission);
        }
        if (!canAskAgain) {
            permissionResultCallback.NeverAskAgain(requestCode);
            return;
        }
        new AlertDialog.Builder(current_activity)
                .setMessage(dialog_content)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        check_permission(permission_list, dialog_content, requestCode);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (granted.isEmpty()) {
                            permissionResultCallback.PermissionDenied(requestCode);
                        } else {
                            permissionResultCallback.PartialPermissionGranted(requestCode, granted);
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }
}
