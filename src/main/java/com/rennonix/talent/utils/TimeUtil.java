package com.rennonix.talent.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of chat messages, to the minute.
 */
public class TimeUtil {

    /** HH:mm today, 昨天 HH:mm yesterday, MM-dd HH:mm this year, else yyyy-MM-dd HH:mm. */
    public static String getChatTime(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        String pattern;
        if (time.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) - 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
