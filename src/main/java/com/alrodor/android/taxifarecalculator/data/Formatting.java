/*
 * Small static text helpers used across the app.
 */
package com.alrodor.android.taxifarecalculator.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Formatting {

    /**
     * Groups digits by the default locale and adds a dollar sign in front, so 12500 gives $12,500
     * under an English locale.
     */
    public static String formatCurrency(long number) {
        NumberFormat nf = DecimalFormat.getInstance();
        nf.setGroupingUsed(true);
        nf.setParseIntegerOnly(true);
        return "$" + nf.format(number);
    }

    /**
     * null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
