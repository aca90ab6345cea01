package com.jaltatec.form.builder;

import java.util.Map;

/** A form part with scripts by event name and a context those scripts run in. */
public interface IScriptObject {

    Map getScriptObject();

    void setScriptObject(Map scriptObject);

    String getEventScript(String eventName);

    void setEventScript(String eventName, String script);

    Map getScriptContext();

    void setScriptContext(Map scriptContext);
}
