package com.jaltatec.form.application.util;

import android.util.Log;

import com.core.xml.StubObject;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.application.ApplicationContainer;
import com.jaltatec.form.application.FormApplication;
import com.jaltatec.form.application.FormViewContainer;
import com.jaltatec.form.model.Column;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.StringUtil;
import com.jaltatec.v8.ConcurrentV8;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds forms from their files and runs the scripts a form component carries for its events.
 */
public class FormAppUtil {
    private static final String TAG = "FormAppUtil";

    /**
     * Builds each form file into a FormApplication, kept under the form's name. The fields bind to
     * dataRowSet, or, when it is null, to a row set holding the bill's values. Views are made with
     * the current activity (the application when there is none), so call this on the main thread.
     */
    public static ApplicationContainer generateForm(List<Form> forms, StubObject stub, ConcurrentV8 v8,
                                                    EFRowSet dataRowSet) throws Exception {
        EFRowSet rowSet = dataRowSet;
        if (rowSet == null) {
            rowSet = EFRowSet.getInstance();
            for (Map.Entry<Object, Object> entry : stub.getStubTable().entrySet()) {
                rowSet.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        android.content.Context context = AppContext.getCurrentActivity() != null
                ? AppContext.getCurrentActivity() : AppContext.getInstance();
        ApplicationContainer container = new ApplicationContainer();
        for (Form form : forms) {
            FormXMLParser parser = new FormXMLParser(context, form, rowSet, stub, v8);
            parser.parse();
            FormApplication application = new FormApplication(rowSet);
            for (Object view : parser.getForms().values()) {
                application.getFormContainerList().add((FormViewContainer) view);
            }
            container.addFormApplication(form.getFormName(), application);
        }
        return container;
    }

    /**
     * Runs the column's script for the event, if it has one. The script sees the context map's
     * entries, the classes of ScriptRegistry under their short names, the column as "column" and
     * the argument as "param". A failing script is logged, not thrown.
     */
    public static void executeCompScripts(Column column, Map scriptContext, String eventName, Object param) {
        String script = column.getEventScript(eventName);
        if (StringUtil.isEmpty(script)) {
            return;
        }
        Map<String, Object> variables = new LinkedHashMap<>();
        if (scriptContext != null) {
            for (Object o : scriptContext.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                variables.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        variables.put("column", column);
        variables.put("param", param);
        try {
            new ConcurrentV8().executeScript(script, eventName, variables);
        } catch (Exception e) {
            Log.e(TAG, "script " + eventName + " failed", e);
        }
    }
}
