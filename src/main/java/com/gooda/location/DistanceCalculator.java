/*
 * Computes great-circle distance with the haversine formula on a sphere of radius 6371 km, then
 * formats the result for display.
 */
package com.gooda.location;

import com.baidu.mapapi.model.LatLng;

/**
 * The distance between two positions over the earth's surface, as the stores list shows it.
 */
public class DistanceCalculator {

    private static final double EARTH_RADIUS_METRES = 6371000;

    /**
     * "850m" under a kilometre, else kilometres with one decimal, e.g. "12.3km".
     */
    public static String getDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Example: points 0.01 degrees of latitude apart give about 1112 m and show as "1.1km";
        // 0.005 degrees give about 556 m and show as "556m".
        double metres = 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
        if (metres < 1000) {
            return Math.round(metres) + "m";
        }
        // Locale.US keeps the point as the decimal separator whatever the device locale is.
        return String.format(java.util.Locale.US, "%.1fkm", metres / 1000);
    }
}
