package com.jaltatec.eai.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one EAI call: environment values (who calls) and named parameters.
 */
public class JParamObject {

    private static JParamObject current;

    private final Map<String, String> env = new LinkedHashMap<>();

    private final Map<String, String> params = new LinkedHashMap<>();

    public static JParamObject Create() {
        return new JParamObject();
    }

    /** Makes PO the parameters of the calls that follow. */
    public static void assign(JParamObject PO) {
        current = PO;
    }

    public void setEnvValue(String key, String value) {
        env.put(key, value);
    }

    public void SetValueByParamName(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getEnv() {
        return env;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
