package com.velvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.api.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Runs the stand-in backend of stubs/backend on a free loopback port and points the app at it.
 */
public final class TestBackend {
    private static final Map<String, String> URLS = new HashMap<>();

    /** Starts the backend with the given minimum app version, once a JVM, and points the app at it. */
    public static String start(String minVersion) throws Exception {
        String url = URLS.get(minVersion);
        if (url == null) {
            final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-Dmin.version=" + minVersion, "stubs/backend/Backend.java", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            url = "http://127.0.0.1:" + line.substring("port ".length()) + "/app/";
            URLS.put(minVersion, url);
        }
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, url);
        return url;
    }

    public static String start() throws Exception {
        return start("1.0");
    }

    /** Points the app at a path that the backend doesn't serve, so that every reply is an HTTP error. */
    public static void startFailing() throws Exception {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, start() + "gone/");
    }

    /** Posts a form straight to the backend, as a test's setup, and gives the reply. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until the condition holds, as the app waits for a network reply. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the given one started last, which must be of the given type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Picks the given item of the latest "Select Photo!" list dialog. */
    public static void pick(String item) {
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemAtPosition(i).toString().equals(item)) {
                options.performItemClick(options.getChildAt(i), i, i);
            }
        }
    }

    /** FileProvider keeps its roots in a static map, while each test gets a new storage folder. */
    public static void clearFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The message of the latest app dialog (dialog_alert or dialog_business_msg), or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.txtMsg);
        if (message == null) {
            message = dialog.findViewById(R.id.txt_dialog_forgot_password);
        }
        return message == null ? null : message.getText().toString();
    }
}
