/*
 * Stores the application context in a static field, then starts the image loader and
 * RequestSender, all in onCreate, which runs before any activity of the process.
 */
package com.quanemex.rendalin.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.toolbox.RequestSender;
import com.quanemex.rendalin.util.ImageLoaderUtils;

import java.lang.ref.WeakReference;

/**
 * The app's start: sets up the image loader and the request queue before any screen opens.
 */
public class BaseApplication extends Application {

	/**
	 * True points ServerUrls at the LAN test server and turns logging on; read once when they load.
	 */
	public static boolean debug = false;

	/**
	 * The fitting room while it is open.
	 */
	public static WeakReference<Activity> currentActivity;

	/**
	 * Null until onCreate runs; getContext hands it out app-wide, and holding the application
	 * context rather than an activity keeps no screen alive.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ImageLoaderUtils.initImageLoader(this);
		RequestSender.init(this);
	}

	public static Context getContext() {
		return context;
	}
}
