/*
 * Passes a string between screens through one static field for the whole process; the value is
 * null until the first set.
 */
package com.quanemex.rendalin.util;

/**
 * Holds the size last picked in the size dialog until the fitting room reads it.
 */
public class InputUtil {

    private static String str;

    public static void setStr(String s) {
        str = s;
    }

    public static String getStr() {
        return str;
    }
}
