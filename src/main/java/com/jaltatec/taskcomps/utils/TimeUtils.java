package com.jaltatec.taskcomps.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting of the task screens. */
public class TimeUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds since 1970 as a date in the given format (yyyy-MM-dd HH:mm:ss when null); other text stays. */
    public static String timeStamp2Date(String millis, String format) {
        if (millis == null || !millis.trim().matches("\\d+")) {
            return millis;
        }
        String pattern = format == null || format.isEmpty() ? DEFAULT_FORMAT : format;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
    }
}
