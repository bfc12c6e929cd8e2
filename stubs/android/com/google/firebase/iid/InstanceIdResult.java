/*
 * Stand-in for Firebase Instance ID, whose push-token service cannot be reached here. The token is
 * made on this device and stays the same for the whole run.
 */
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
