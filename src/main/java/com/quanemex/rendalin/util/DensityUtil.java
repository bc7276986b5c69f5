/*
 * Converts dp to pixels using the display density, and reads the screen width and this app's own
 * package info.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5, then 5.0, then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, an empty PackageInfo is returned instead of null, so callers
            // get its default field values rather than an exception.
            return new PackageInfo();
        }
    }
}
