/*
 * Stand-in for the Facebook login SDK, which signs in against a service that cannot be reached
 * here. The sign-in Intent that LoginManager starts is answered as the person would: its result
 * carries the account in the extras "id", "name" and "email" (RESULT_OK), or is cancelled.
 */
package com.facebook;

/**
 * The signed-in account: its id, name and email.
 */
public class AccessToken {
    private static AccessToken currentAccessToken;
    final String userId, name, email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
