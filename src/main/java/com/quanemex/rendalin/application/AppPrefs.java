/*
 * Reads and clears the first-install flag through FirstUtil with the application context, so
 * BaseApplication.onCreate must have run first.
 */
package com.quanemex.rendalin.application;

import com.quanemex.rendalin.util.FirstUtil;

/**
 * The first-install flag, kept by FirstUtil in the app's preferences.
 */
public class AppPrefs {

	public static boolean isFirstInstall() {
		return FirstUtil.isFirst(BaseApplication.getContext());
	}

	public static void clearFirstInstall() {
		FirstUtil.setFirst(BaseApplication.getContext(), false);
	}
}
