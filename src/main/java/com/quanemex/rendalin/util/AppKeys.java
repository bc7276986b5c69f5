/*
 * Keeps the preference key names as constants, so the code that writes these values and the code
 * that reads them use the same strings.
 */
package com.quanemex.rendalin.util;

/**
 * Keys of the values the app keeps in its preferences.
 */
public class AppKeys {

    /** The last located latitude, longitude and address, for the stores screen. */
    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String ADDRESS_KEY = "address";
}
