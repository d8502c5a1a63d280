package com.meldetec.www.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times, which are Unix timestamps in seconds sent as text.
 */
public class TimeUtils {

    /**
     * As "yyyy-MM-dd HH:mm:ss" in the device's time zone; text that is not a number is returned
     * as it is.
     */
    public static String stampToDate(String seconds) {
        return formatData("yyyy-MM-dd HH:mm:ss", seconds);
    }

    /**
     * Formats the timestamp with the given SimpleDateFormat pattern; text that is not a number is
     * returned as it is.
     */
    public static String formatData(String pattern, String seconds) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (Exception e) {
            return seconds;
        }
    }
}
