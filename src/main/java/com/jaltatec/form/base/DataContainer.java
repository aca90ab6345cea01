package com.jaltatec.form.base;

import java.util.HashMap;
import java.util.Map;

/** A data component that also carries named values from the form definition. */
public class DataContainer extends DataComponent {

    private final Map<String, Object> valueMap = new HashMap<>();

    /** The value stored under key, or def when there is none. */
    public Object getValue(String key, Object def) {
        Object value = valueMap.get(key);
        return value == null ? def : value;
    }

    public void setValue(String key, Object value) {
        valueMap.put(key, value);
    }
}
