/*
 * Writes messages to Android's error log, under the tag talent unless a tag is given; a null
 * message is logged as the text null.
 */
package com.rennonix.talent.net.xlog;

import android.util.Log;

/**
 * Debug logging only.
 */
public class LogUtil {

    private static final String TAG = "talent";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, String.valueOf(msg));
    }
}
