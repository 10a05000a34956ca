/*
 * Stand-in for the Hyphenate IM SDK's DateUtils, which no registry serves.
 */
package com.hyphenate.util;

public class DateUtils {

    /**
     * A length in seconds as minutes and seconds, "mm:ss".
     */
    public static String toTimeBySecond(int seconds) {
        return twoDigits(seconds / 60) + ":" + twoDigits(seconds % 60);
    }

    private static String twoDigits(int n) {
        return (n < 10 ? "0" : "") + n;
    }
}
