package com.jaltatec.taskcomps.utils;

/** String helpers of the task screens. */
public class TaskStringUtil {

    /** The value as text, "" for null. */
    public static String null2Length0(Object value) {
        return value == null ? "" : value.toString();
    }
}
