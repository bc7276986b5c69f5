/*
 * Stand-in for the EaseUI kit's preference helper: values kept as text in the app's preferences;
 * a key never written reads as "".
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? "" : value.toString()).apply();
    }

    public static Object get(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
