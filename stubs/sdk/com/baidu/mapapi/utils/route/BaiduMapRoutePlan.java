/*
 * Stand-in for the Baidu map SDK (the map app is not rebuilt here). No map app is on the device,
 * so asking it for a route fails as the SDK does then.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        throw new IllegalStateException("the Baidu map app is not installed");
    }

    public static void finish(Context context) {
    }
}
