/*
 * Stand-in for the Facebook login SDK, which signs in against a service that cannot be reached
 * here. The sign-in Intent that LoginManager starts is answered as the person would: its result
 * carries the account in the extras "id", "name" and "email" (RESULT_OK), or is cancelled.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
