package com.utilcode.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for shared texts.
 */
public class JFStringUtil {

    private static final Pattern URL = Pattern.compile(
            "(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");

    /**
     * The first complete URL (with its scheme) in the text, or "" when it holds none.
     */
    public static String getCompleteUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
