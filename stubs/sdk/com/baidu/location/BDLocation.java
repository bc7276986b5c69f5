/*
 * Stand-in for the Baidu location SDK (a device service, not rebuilt here): a located position.
 */
package com.baidu.location;

public class BDLocation {

    /** A position was found. */
    public static final int TypeNetWorkLocation = 161;
    /** No position could be found. */
    public static final int TypeCriteriaException = 62;

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final int locType;

    public BDLocation(double latitude, double longitude, String addrStr, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }
}
