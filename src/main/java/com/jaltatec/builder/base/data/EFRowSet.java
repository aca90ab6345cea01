package com.jaltatec.builder.base.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** One row: column name to value. */
public class EFRowSet implements Serializable {

    private Map<String, Object> dataMap = new HashMap<>();

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public String getString(String key, String def) {
        Object value = dataMap.get(key);
        return value == null ? def : value.toString();
    }
}
