package com.jaltatec.form;

import com.jaltatec.builder.base.data.EFDataSet;

import java.util.List;

/** A form model that holds data sets and the view components bound to them. */
public interface DataSetComponent {

    List<String> getDOMetaData(String dataSetID);

    EFDataSet getDataSet(String dataSetID);

    List<String> getDataSetKey();

    Object loadByParam(Object key, Object param);

    void insertDMComponent(DMComponent dmComponent);

    void removeDMComponent(DMComponent dmComponent);
}
