/*
 * Fixed table from short names to fully qualified class names, filled once in the static block and
 * handed out as a whole by getScriptRegistryMap.
 */
package com.jaltatec.form.util;

import java.util.HashMap;
import java.util.Map;

public class ScriptRegistry {
    private static final Map<String, String> map = new HashMap<>();
    static {
        map.put("StubObject", "com.core.xml.StubObject");
        map.put("AppContext", "com.jaltatec.util.AppContext");
        map.put("EFFormDataModel", "com.jaltatec.form.EFFormDataModel");
        map.put("EFDataSet", "com.jaltatec.builder.base.data.EFDataSet");
        map.put("EFRowSet", "com.jaltatec.builder.base.data.EFRowSet");
        map.put("StringUtil", "com.jaltatec.util.StringUtil");
        map.put("EnvironmentVariable", "com.jaltatec.constant.EnvironmentVariable");
        map.put("DateUtil", "com.jaltatec.util.DateUtil");
        map.put("ToastUtil", "com.jaltatec.util.ToastUtil");
        map.put("DialogUtils", "com.jaltatec.form.util.DialogUtils");
        map.put("Log", "android.util.Log");
        map.put("ShoppingUtils", "com.jaltatec.form.comp.shoppingcar.ShoppingUtils");
        map.put("ShoppingCar", "com.jaltatec.form.comp.shoppingcar.ShoppingCar");




    }



    /**
     * Returns the map itself rather than a copy, so a put by any caller changes what every later
     * caller sees.
     */
    public static Map<String,String> getScriptRegistryMap() {
        return map;
    }
}
