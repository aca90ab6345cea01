package com.ef.imsdklib.message.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public class DateUtil {

    /** Formats epoch milliseconds with the pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}
