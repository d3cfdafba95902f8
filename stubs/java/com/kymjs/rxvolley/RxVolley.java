/*
 * Replacement for RxVolley (com.kymjs.rxvolley is not served): own code, only RxVolley.post.
 * Sends the form POST on a background thread and delivers the answer on the main thread.
 */
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RxVolley {

    public static void post(final String url, final HttpParams params, final HttpCallback callback) {
        callback.onPreStart();
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a new thread of its own, whereas the RxVolley library hands its
        // requests to a shared request queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(params.getFormBody().getBytes(StandardCharsets.UTF_8));
                    }
                    final int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        main.post(() -> callback.onFailure(status, "HTTP " + status));
                        return;
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        in.transferTo(buf);
                    }
                    final String body = buf.toString(StandardCharsets.UTF_8);
                    main.post(() -> callback.onSuccess(body));
                } catch (final Exception e) {
                    main.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
                }
            }
        }, "rxvolley").start();
    }
}
