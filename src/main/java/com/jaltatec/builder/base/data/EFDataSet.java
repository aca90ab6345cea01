package com.jaltatec.builder.base.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Rows of one table, with the data sets that hang under it by name. */
public class EFDataSet implements Serializable {

    private List<EFRowSet> rowSetList = new ArrayList<>();

    private Map<String, EFDataSet> dataSetMap;

    public List<EFRowSet> getRowSetList() {
        return rowSetList;
    }

    public List<EFRowSet> getRowSetArray() {
        return rowSetList;
    }

    public EFRowSet getRowSet(int index) {
        return rowSetList.get(index);
    }

    public Map<String, EFDataSet> getDataSetMap() {
        return dataSetMap;
    }

    public void setDataSetMap(Map<String, EFDataSet> dataSetMap) {
        this.dataSetMap = dataSetMap;
    }
}
