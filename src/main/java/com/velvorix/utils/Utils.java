/*
 * Each instance is bound to one Context, which every helper uses: toasts and dialogs appear on it,
 * and preferences come from its private "velvorix" file. The progress dialog is held per instance,
 * so a Utils can dismiss only the dialog it started itself.
 */
package com.velvorix.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velvorix.R;

import java.util.TimeZone;

/**
 * Messages, progress, preferences and device facts shared by every screen.
 */
public class Utils {
    private static final String PREF_FILE = "velvorix";
    private Context context;
    /**
     * Null when no progress shows; startProgress sets it and dismissProgress clears it.
     */
    private ProgressDialog progressDialog;

    public Utils(Context context) {
        this.context = context;
    }

    public boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which counts as disconnected.
        return info != null && info.isConnected();
    }

    public void Toast(String message) {
        Toast(message, null);
    }

    /**
     * Shows the message from the given context, or from this one when it is null.
     */
    public void Toast(String message, Context toastContext) {
        android.widget.Toast.makeText(toastContext == null ? context : toastContext, message,
                android.widget.Toast.LENGTH_SHORT).show();
    }

    public void dialogToastRequired(String message) {
        // A dialog with no title bar built from dialog_alert; its txtMsg shows the text, and OK
        // only dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        TextView txtMsg = dialog.findViewById(R.id.txtMsg);
        txtMsg.setText(message);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void startProgress() {
        // Closing the previous dialog first keeps at most one progress dialog per instance.
        dismissProgress();
        // Indeterminate and not cancelable, so the user can't close it; the caller must call
        // dismissProgress on every path.
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a repeated call does nothing.
        progressDialog = null;
    }

    /**
     * Gives "" for a key never set.
     */
    public String getPreference(String key) {
        return preferences().getString(key, "");
    }

    public void setPreference(String key, String value) {
        // apply writes to disk in the background, while getPreference sees the new value at once.
        preferences().edit().putString(key, value).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public String timeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty name rather than letting the checked exception out.
            return "";
        }
    }
}
