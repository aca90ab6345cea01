package com.ef.imsdklib.message.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Pinyin of Chinese text, through the platform's ICU "Han-Latin" transliterator. */
public class PinYinUtils {

    private static Transliterator transliterator;

    private static synchronized String[] syllables(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).trim().split("\\s+");
    }

    /** The initials, e.g. "张三" gives "zs"; other characters are kept. */
    public static String getJianPin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String syllable : syllables(text)) {
            if (!syllable.isEmpty()) {
                builder.append(syllable.charAt(0));
            }
        }
        return builder.toString();
    }

    /** The full pinyin without tones or spaces, e.g. "张三" gives "zhangsan". */
    public static String getQuanPin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return String.join("", syllables(text)).toLowerCase(Locale.ROOT);
    }
}
