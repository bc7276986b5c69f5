/*
 * Stand-in for the EaseUI kit's log helper.
 */
package com.hyphenate.easeui.vo;

import android.util.Log;

public class LogHelper {

    public static void logE(String message) {
        Log.e("LogHelper", message);
    }
}
