/*
 * Stand-in for the Hyphenate IM SDK's TextFormater, which no registry serves.
 */
package com.hyphenate.util;

import java.util.Locale;

public class TextFormater {

    /**
     * A size in bytes as B, KB, MB or GB, two decimals above bytes.
     */
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
