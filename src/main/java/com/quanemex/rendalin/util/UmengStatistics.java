/*
 * Static wrappers that pass page and lifecycle events straight to the Umeng MobclickAgent, keeping
 * no state of their own. Each call acts immediately, and onPageStartAndResume records the page
 * start before the context resume.
 */
package com.quanemex.rendalin.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng Statistics functions
 */
public class UmengStatistics {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPageStartAndResume(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPauseWithPage(Context context, String pageName) {
        MobclickAgent.onPause(context);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

}
