/*
 * Holds the scripts folder name as a mutable static string.
 */
package com.quanemex.rendalin.activity.room;

public class UnityConfig {
    public static String scriptsFolder = "Scripts";
}
