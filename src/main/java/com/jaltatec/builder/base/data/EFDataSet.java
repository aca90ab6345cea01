package com.jaltatec.builder.base.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Rows of one table, with the data sets that hang under it by name. */
public class EFDataSet implements Serializable {

    private List<EFRowSet> rowSetList = new ArrayList<>();

    private Map<String, EFDataSet> dataSetMap;

    private String tableName;

    private transient List<DataSetListener> listeners;

    public List<EFRowSet> getRowSetList() {
        return rowSetList;
    }

    public List<EFRowSet> getRowSetArray() {
        return rowSetList;
    }

    public EFRowSet getRowSet(int index) {
        return rowSetList.get(index);
    }

    /** Adds the row set at the end, makes this its data set and tells the listeners. */
    public void insertRowSet(EFRowSet rowSet) {
        rowSet.setDataSet(this);
        rowSetList.add(rowSet);
        fireDataSetChanged(new DataSetEvent(this, rowSet, null));
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** A listener already added is not added again, so it is told of each change once. */
    public void addDataSetListener(DataSetListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    void fireDataSetChanged(DataSetEvent event) {
        if (listeners == null) {
            return;
        }
        for (DataSetListener listener : new ArrayList<>(listeners)) {
            listener.dataSetChanged(event);
        }
    }

    public Map<String, EFDataSet> getDataSetMap() {
        return dataSetMap;
    }

    public void setDataSetMap(Map<String, EFDataSet> dataSetMap) {
        this.dataSetMap = dataSetMap;
    }
}
