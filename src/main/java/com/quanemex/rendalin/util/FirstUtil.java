/*
 * Mixes flags that live only in memory with one flag that is saved to storage. isInit, isSuccess,
 * isShow and the SizeDialog reference are static and go back to their initial values when the
 * process restarts. isFirst and setFirst instead read and write the boolean "first" in the "login"
 * preferences file, so that value survives restarts.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanemex.rendalin.widget.SizeDialog;

public class FirstUtil {
	
	
	static boolean isInit=true;
	static boolean isSuccess=true;
	static boolean isShow=false;
	

	/**
	 * Null until setSizeDialog is called.
	 */
	static SizeDialog sizeDialog;


	public static SizeDialog getSizeDialog() {
		return sizeDialog;
	}

	public static void setSizeDialog(SizeDialog sizeDialog) {
		FirstUtil.sizeDialog = sizeDialog;
	}

	public static boolean isShow() {
		return isShow;
	}

	public static void setShow(boolean isShow) {
		FirstUtil.isShow = isShow;
	}

	public static boolean isSuccess() {
		return isSuccess;
	}

	public static void setSuccess(boolean isSuccess) {
		FirstUtil.isSuccess = isSuccess;
	}

	public static boolean isFirst(Context context){
		// A missing key yields true, so a fresh install reports first use until setFirst stores
		// false.
		SharedPreferences sp=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		return sp.getBoolean("first", true);
	}
	
	public static void setFirst(Context context,boolean first){
		SharedPreferences sp=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putBoolean("first", first);
		// apply writes to disk in the background, but it updates the in-memory preferences at
		// once, so an isFirst call right after this already sees the new value.
		editor.apply();
	}

	public static boolean isInit() {
		return isInit;
	}

	public static void setInit(boolean isInit) {
		FirstUtil.isInit = isInit;
	}
	

}
