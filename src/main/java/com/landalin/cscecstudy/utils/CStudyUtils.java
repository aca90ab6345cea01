package com.landalin.cscecstudy.utils;

import com.jaltatec.constant.EnvironmentVariable;

/** The signed-in user as the study server knows it. */
public class CStudyUtils {

    /** The user code (F_ZGBH): the sign-in name. */
    public static String getUserId() {
        return EnvironmentVariable.getUserName();
    }
}
