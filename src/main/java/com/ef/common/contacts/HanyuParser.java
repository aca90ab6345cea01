package com.ef.common.contacts;

/** Parser of Chinese text into pinyin; the search screens hold one, ChineseCharacterUtils does the work. */
public class HanyuParser {
}
