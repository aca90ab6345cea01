package com.ef.common.contacts;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Pinyin of Chinese text, through the platform's ICU Han-Latin transliteration. */
public class ChineseCharacterUtils {

    private static Transliterator hanToLatin;

    /**
     * The lower-case pinyin initial of every Chinese character, other characters kept as they
     * are (lower case): "请假单" gives "qjd", "OA审批" gives "oasp".
     */
    public static String getJianPin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                String pinyin = transliterator().transliterate(String.valueOf(c));
                sb.append(pinyin.isEmpty() ? c : pinyin.charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static synchronized Transliterator transliterator() {
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanToLatin;
    }
}
