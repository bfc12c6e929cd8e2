/*
 * Reports a permission request's outcome as granted, partly granted with the granted list, denied,
 * or never-ask-again, each keyed by request code.
 */
package com.velvorix.permission;

import java.util.ArrayList;

public interface PermissionResultCallback {
    void PermissionGranted(int requestCode);
    void PartialPermissionGranted(int requestCode, ArrayList<String> grantedPermissions);
    void PermissionDenied(int requestCode);
    void NeverAskAgain(int requestCode);
}
