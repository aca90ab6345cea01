package com.jaltatec.form;

import com.jaltatec.builder.base.data.DataSetListener;
import com.jaltatec.builder.base.data.EFDataSet;

/** A view component bound to the data set whose table name is its data set ID. */
public interface DMComponent extends DataSetListener {

    String getDataSetID();

    void setDataSet(EFDataSet dataSet);
}
