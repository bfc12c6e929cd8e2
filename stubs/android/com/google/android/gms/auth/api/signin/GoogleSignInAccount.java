/*
 * Stand-in for Google Sign-In, which signs in against a service that cannot be reached here. The
 * sign-in Intent is answered as the person would: its result carries the account in the extras
 * "displayName", "email" and "photoUrl"; no account, or a cancelled result, fails the Task.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String displayName, email;
    private final Uri photoUrl;

    GoogleSignInAccount(String displayName, String email, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
