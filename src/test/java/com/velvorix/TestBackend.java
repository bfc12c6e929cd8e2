package com.velvorix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.velvorix.api.RetrofitClient;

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
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
