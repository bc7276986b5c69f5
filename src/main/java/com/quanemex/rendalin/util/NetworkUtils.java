/*
 * Reports on the active network from ConnectivityManager: its state, whether that state is
 * CONNECTED, and whether it is available.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * 获取当前网络连接状态
	 */
	public static NetworkInfo.State getNetworkState(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
		// Returns null when there is no active network; isConnected then compares null with
		// CONNECTED and returns false.
		return activeNetworkInfo != null ? activeNetworkInfo.getState() : null;
	}

	/**
	 * 网络是否已连接
	 */
	public static boolean isConnected(Context context) {
		return getNetworkState(context) == NetworkInfo.State.CONNECTED;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork;
		// Unlike getNetworkState, this also guards against a null ConnectivityManager, and it
		// returns false when either the manager or the active network is missing.
		if (connectivity != null
				&& (activeNetwork = connectivity.getActiveNetworkInfo()) != null) {
			return activeNetwork.isAvailable();
		}
		return false;
	}
}
