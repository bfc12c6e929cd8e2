/*
 * Stand-in for Google Sign-In, which signs in against a service that cannot be reached here. The
 * sign-in Intent is answered as the person would: its result carries the account in the extras
 * "displayName", "email" and "photoUrl"; no account, or a cancelled result, fails the Task.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** The status of a sign-in that gave no account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra("displayName"),
                data.getStringExtra("email"), photoUrl == null ? null : android.net.Uri.parse(photoUrl)));
    }
}
