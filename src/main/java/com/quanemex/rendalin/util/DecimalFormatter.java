/*
 * Formats a number with exactly two decimals and at least one integer digit, 0.5 giving "0.50".
 */
package com.quanemex.rendalin.util;

import java.text.DecimalFormat;

public class DecimalFormatter {

    public static String formatTwoDecimals(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        return decimalFormat.format(number);
    }

}
