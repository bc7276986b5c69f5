/*
 * Replacement for AndBase's AbHttpUtil (not served by any registry), written from the app's calls:
 * a real HTTP GET off the main thread, its outcome handed to the listener on the main thread.
 */
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbHttpUtil {

    private static AbHttpUtil instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void get(String url, AbStringHttpResponseListener listener) {
        get(url, listener, null, null, null);
    }

    /**
     * The three trailing arguments (always null in the app) are not used.
     */
    public void get(final String url, final AbStringHttpResponseListener listener, Object params, Object headers, Object tag) {
        listener.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String content = null;
                Throwable error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    content = out.toString("UTF-8");
                    connection.disconnect();
                } catch (Exception e) {
                    error = e;
                }
                final int code = status;
                final String text = content;
                final Throwable failure = error != null ? error : code == 200 ? null : new Exception("HTTP " + code);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(code, text);
                        } else {
                            listener.onFailure(code, text, failure);
                        }
                        listener.onFinish();
                    }
                });
            }
        });
    }
}
