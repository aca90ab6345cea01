package com.jaltatec.builder.base.data;

/** Told of each change to a data set it was added to (EFDataSet.addDataSetListener). */
public interface DataSetListener {

    void dataSetChanged(DataSetEvent event);
}
