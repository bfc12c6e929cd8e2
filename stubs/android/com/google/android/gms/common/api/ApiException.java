/*
 * Stand-in for Google Sign-In, which signs in against a service that cannot be reached here. The
 * sign-in Intent is answered as the person would: its result carries the account in the extras
 * "displayName", "email" and "photoUrl"; no account, or a cancelled result, fails the Task.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
