package com.jaltatec.builder.base.data;

/** One change to a data set: a row inserted (column null) or one column of a row set. */
public class DataSetEvent {

    private final EFDataSet dataSet;

    private final EFRowSet rowSet;

    private final String column;

    public DataSetEvent(EFDataSet dataSet, EFRowSet rowSet, String column) {
        this.dataSet = dataSet;
        this.rowSet = rowSet;
        this.column = column;
    }

    public EFDataSet getDataSet() {
        return dataSet;
    }

    public EFRowSet getRowSet() {
        return rowSet;
    }

    public String getColumn() {
        return column;
    }
}
