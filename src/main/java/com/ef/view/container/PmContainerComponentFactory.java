/*
 * Builds container children from string ids. A static id-to-class-name table is filled at class
 * load and by register. getContainerChildView instantiates the mapped class reflectively with a
 * Context. getViewsByJsonString does this for each entry of a JSON array and attaches that entry's
 * data string.
 */
package com.ef.view.container;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.ReflectUtils;
import com.pf.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PmContainerComponentFactory {

    private static final Map<String, String> containerChildMap = new HashMap<>();

    static {
        containerChildMap.put("1", "com.ef.view.container.simple.PmTestItemView");
        containerChildMap.put("menu", "com.ef.common.editmenu.ContainerMenuRecyclerview");
    }

    public static void register(String id, String classPath) {
        // A repeated id replaces the earlier class name.
        containerChildMap.put(id, classPath);
    }

    public static IPmContainerChildView getContainerChildView(String id, Context context) {
        if (id == null) return null;
        String className = containerChildMap.get(id);
        if (StringUtils.isTrimEmpty(className)) {
            LogUtils.e(id);
            return null;
        }
        // The mapped class needs a public constructor taking one Context.
        return (IPmContainerChildView) ReflectUtils.reflect(className).newInstance(context).get();
    }

    public static List<IPmContainerChildView> getViewsByJsonString(String jsonString, Context context) {
        try {
            List<IPmContainerChildView> list = new ArrayList<>();
            List<PmContainerBean> beans = new Gson().fromJson(jsonString, new TypeToken<List<PmContainerBean>>() {
            }.getType());
            for (int i = 0; i < beans.size(); i++) {
                PmContainerBean bean = beans.get(i);
                // An unknown id yields null here, and the exception on setData drops the whole
                // list: the catch returns an empty one.
                IPmContainerChildView view = getContainerChildView(bean.getId(), context);
                // Null data becomes an empty string.
                view.setData(StringUtils.null2Length0(bean.getData()));
                list.add(view);
            }
            return list;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return new ArrayList<>();
    }
}
