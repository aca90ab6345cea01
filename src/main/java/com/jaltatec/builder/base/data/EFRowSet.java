package com.jaltatec.builder.base.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** One row: column name to value, with the data sets that hang under it by name. */
public class EFRowSet implements Serializable, ESPRowSet {

    private Map<String, Object> dataMap = new HashMap<>();

    private Map<String, EFDataSet> dataSetMap = new LinkedHashMap<>();

    /** The data set this row belongs to, told of each put. */
    private transient EFDataSet dataSet;

    public static EFRowSet getInstance() {
        return new EFRowSet();
    }

    /** Sets one column; a row in a data set tells that data set's listeners. */
    public void put(String key, Object value) {
        dataMap.put(key, value);
        if (dataSet != null) {
            dataSet.fireDataSetChanged(new DataSetEvent(dataSet, this, key));
        }
    }

    void setDataSet(EFDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public Map<String, EFDataSet> getDataSetMap() {
        return dataSetMap;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    @Override
    public Object getObject(String key, Object def) {
        Object value = dataMap.get(key);
        return value == null ? def : value;
    }

    public String getString(String key, String def) {
        Object value = dataMap.get(key);
        return value == null ? def : value.toString();
    }
}
