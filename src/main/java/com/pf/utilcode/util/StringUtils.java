package com.pf.utilcode.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null and for text that is only whitespace.
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }

    public static String format(String str, Object... args) {
        return String.format(str, args);
    }
}
