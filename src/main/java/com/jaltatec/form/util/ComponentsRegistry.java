/*
 * Translates the component, model, service and action class names found in form definitions into
 * the class names used on this side. One static HashMap, filled in the static block, holds the
 * pairs. Several source names with different package prefixes lead to the same target.
 * getComponentName returns null and logs an error for a name it does not know. registerComponent
 * lets callers add entries or replace existing ones at runtime.
 */
package com.jaltatec.form.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ComponentsRegistry {
    /**
     * Keys are source names and values are target class names; a later put with an existing key
     * replaces its value.
     */
    private static final Map<String, String> map = new HashMap<>();

    static {
        // Both container names resolve to the same class, and the identity entry below also lets
        // an already-translated name be looked up.
        map.put("com.jaltatec.gwt.form.application.FormViewContainer", "com.jaltatec.form.application.FormViewContainer");
        map.put("com.jaltatec.form.application.FormViewContainer", "com.jaltatec.form.application.FormViewContainer");

        map.put("com.jaltatec.controls.FormTextInput", "com.jaltatec.form.comp.FormTextInput");
        map.put("com.jaltatec.controls.FormButton", "com.jaltatec.form.comp.FormButton");
        // The gwt name maps to FormCardButton, while com.jaltatec.controls.FormButton maps to
        // FormButton.
        map.put("com.jaltatec.gwt.controls.FormButton", "com.jaltatec.form.comp.FormCardButton");
        map.put("com.jaltatec.controls.FormImage", "com.jaltatec.form.comp.FormImage");
        // Layout groups arrive under spark names, box-container names and the
        // FormVGroup/FormHGroup names further down, and all of them land on VGroup or HGroup.
        map.put("spark.components.VGroup", "com.jaltatec.form.comp.VGroup");
        map.put("com.jaltatec.gwt.comp.container.FormVBoxLayoutContainer", "com.jaltatec.form.comp.VGroup");
        map.put("spark.components.HGroup", "com.jaltatec.form.comp.HGroup");
        map.put("com.jaltatec.gwt.comp.container.FormHBoxLayoutContainer", "com.jaltatec.form.comp.HGroup");
        map.put("com.jaltatec.controls.FormLabel", "com.jaltatec.form.comp.FormLabel");
        map.put("com.jaltatec.controls.FormCheckBox", "com.jaltatec.form.comp.FormCheckBox");
        map.put("com.jaltatec.controls.FormRadioButtonGroup", "com.jaltatec.form.comp.FormRadioGroup");
        map.put("com.jaltatec.controls.FormDateTimeField", "com.jaltatec.form.comp.FormYMDHMText");
        // A combo box is rendered by FormSpinner, not by a class of matching name.
        map.put("com.jaltatec.controls.FormComboBox", "com.jaltatec.form.comp.FormSpinner");
        map.put("com.jaltatec.comp.help.DataSetFieldComboBox", "com.jaltatec.form.comp.FormDataSetFieldComboBox");
        //购物车组件
        map.put("com.jaltatec.form.ShoppingCar", "com.jaltatec.form.comp.shoppingcar.ShoppingCar");
        //商品选择组件
        map.put("com.jaltatec.form.Commodity", "com.jaltatec.form.comp.commodity.Commodity");
        map.put("com.jaltatec.form.CommodityOld", "com.jaltatec.form.comp.commodity.Commodity_old");
        //文件选择组件
        map.put("com.jaltatec.comp.FormAffixServer.AffixServerButton", "com.jaltatec.form.comp.FormAffixServerButton");
        //签字组件
        map.put("com.jaltatec.comp.FormSign", "com.jaltatec.form.comp.sign.FormSign");
        //导购组件
        map.put("com.jaltatec.comp.ShoppingShow", "com.jaltatec.form.comp.shoppingshow.ShoppingShow");
        //提供单独显示卡片的组件
        map.put("com.jaltatec.gwt.controls.FormCard", "com.landalin.tpformlib.custum.view.FormCardView");
        //流式布局
        map.put("com.jaltatec.gwt.comp.container.FormVWrapBoxLayoutContainer", "com.jaltatec.form.comp.VWrapGroup");
        map.put("com.jaltatec.containers.FormVGroup", "com.jaltatec.form.comp.VGroup");
        map.put("com.jaltatec.containers.FormHGroup", "com.jaltatec.form.comp.HGroup");
        //横向流程图组件
        map.put("com.jaltatec.form.HorizontalFlowChart", "com.jaltatec.form.comp.HorizontalFlowChart");
        //时间卡组件
        map.put("com.jaltatec.form.FormTimeCard", "com.jaltatec.form.comp.FormTimeCard");

        // Model classes follow; the gwt and non-gwt column names resolve to the same ColumnModel
        // and Column classes.
        map.put("com.jaltatec.model.column.ColumnModel", "com.jaltatec.form.model.ColumnModel");
        map.put("com.jaltatec.model.column.Column", "com.jaltatec.form.model.Column");

        map.put("com.jaltatec.gwt.model.MColumnModel", "com.jaltatec.form.model.ColumnModel");
        map.put("com.jaltatec.gwt.model.Column", "com.jaltatec.form.model.Column");
        map.put("com.jaltatec.gwt.model.FormModel", "com.jaltatec.form.model.JSONFormModel");
        map.put("com.jaltatec.model.column.ColumnGroup", "com.jaltatec.form.model.ColumnGroup");

        map.put("com.jaltatec.form.model.ModelContainer", "com.jaltatec.form.model.ModelContainer");
        map.put("com.jaltatec.gwt.form.model.ModelContainer", "com.jaltatec.form.model.ModelContainer");


        // Both FormModel names, here and in the gwt entry above, resolve to JSONFormModel.
        map.put("com.jaltatec.model.FormModel", "com.jaltatec.form.model.JSONFormModel");
        map.put("com.jaltatec.model.ShoppingCarFormModel", "com.jaltatec.form.model.ShoppingCarFormModel");
        map.put("com.jaltatec.model.MDModel", "com.jaltatec.form.model.MDModel");


        // Services map to themselves, so their full names pass the lookup unchanged.
        map.put("com.jaltatec.form.service.JSONFormModelLoadService", "com.jaltatec.form.service.JSONFormModelLoadService");
        map.put("com.jaltatec.form.service.JSONFormModelDBLoadService", "com.jaltatec.form.service.JSONFormModelDBLoadService");
        map.put("com.jaltatec.form.service.MDModelLoadService", "com.jaltatec.form.service.MDModelLoadService");


        map.put("com.jaltatec.gwt.action.FormSaveAction", "com.jaltatec.form.action.FormSaveAction");
        // The flow submit name maps to FormSubmitAction, whose name differs from the source.
        map.put("com.jaltatec.gwt.action.FlowSubmitAction", "com.jaltatec.form.action.FormSubmitAction");


        map.put("com.jaltatec.constant.EnvironmentVariable", "com.jaltatec.constant.EnvironmentVariable");



    }
    /**
     * 根据传入的Name从map中返回对应的组件名
     *
     * @param name
     * @return String 组件名
     */
    public static String getComponentName(String name) {
        // A missing key and a key stored with a null value both give null here, so the error is
        // logged and the caller receives null, which it must handle.
        if (map.get(name) == null) {
            Log.e("form", name + "未匹配到相应组件");
        }
        return map.get(name);

    }


    /**
     * 注册Name与对应的组件类名，任一为空时不注册
     *
     * @param name
     * @param className
     */
    public static void registerComponent(String name, String className) {
        // TextUtils.isEmpty is true for null or zero length, so either such argument leaves the
        // map untouched. An existing name is overwritten; registering "spark.components.VGroup"
        // with another class replaces the default.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(className)){
            map.put(name,className);
        }
    }

}
