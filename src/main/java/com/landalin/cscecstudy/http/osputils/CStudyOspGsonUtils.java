/*
 * Parses JSON text with a new Gson per call; the Type argument is not checked against the declared
 * return type.
 */
package com.landalin.cscecstudy.http.osputils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * desc  解析 CStudyOspBaseResponse<T>，T 的具体类型由调用方传入的 Type 决定
 */

public class CStudyOspGsonUtils {
    public static <K> CStudyOspBaseResponse<K> jsonToBean(String jsonStr, Type type){
        return new Gson().fromJson(jsonStr, type);
    }
}
