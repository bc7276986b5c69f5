/*
 * Stand-in for the Baidu map SDK: there is no app store to fetch the map app from here.
 */
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {

    public static void getLatestBaiduMapApp(Context context) {
    }
}
