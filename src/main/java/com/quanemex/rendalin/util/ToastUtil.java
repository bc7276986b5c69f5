/*
 * Shows a short toast from any thread by posting the Toast call to a Handler bound to the main
 * looper.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /** Shows on the main thread, so web page bridges may call it from their own thread. */
    public static void show(final Context context, final String text) {
        // The toast appears after the caller returns, because the Runnable runs later on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
