/*
 * Stand-in for Google Sign-In, which signs in against a service that cannot be reached here. The
 * sign-in Intent is answered as the person would: its result carries the account in the extras
 * "displayName", "email" and "photoUrl"; no account, or a cancelled result, fails the Task.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The action of the sign-in Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("requestEmail", options.requestEmail);
    }
}
