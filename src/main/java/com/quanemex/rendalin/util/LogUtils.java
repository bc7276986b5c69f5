/*
 * Logs debug and error messages under the tag "TAG" only while logEnabled is true; that flag is
 * copied from BaseApplication.debug when the class loads.
 */
package com.quanemex.rendalin.util;

import android.util.Log;

import com.quanemex.rendalin.application.BaseApplication;

public class LogUtils {
	public static boolean logEnabled = BaseApplication.debug;

	public static void logDebug(String str) {
		if (LogUtils.logEnabled) {
			Log.d("TAG", str);
		}
	}
	
	public static void logError(String str) {
		if (LogUtils.logEnabled) {
			Log.e("TAG", str);
		}
	}
}
