/*
 * Stand-in for the Google Play services Task type, as Google Sign-In and Firebase Instance ID
 * hand it out here: a task that is already complete, with a result or an exception.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
