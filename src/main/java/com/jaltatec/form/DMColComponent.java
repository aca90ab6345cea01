/*
 * Declares what a form column must expose: the IDs of the data set columns it binds to for its own
 * value, for an internal data set and for a view data set with its shown and value columns. It
 * also carries number precision, an edit mask, a formula, loose properties and a callback for data
 * set changes. The interface holds no state; implementers keep every value.
 */
package com.jaltatec.form;

import com.jaltatec.builder.base.data.EFDataSet;

/** A column bound to data set columns: where its value, view and help data come from. */
public interface DMColComponent {

    /**
     * Only the setter of the column ID is declared here.
     */
    void setDataSetColID(String dataSetColID);

    String getInternalDataSetID();

    void setInternalDataSetID(String internalDataSetID);

    String getViewDataSetID();

    void setViewDataSetID(String viewDataSetID);

    String getViewDataSetColID();

    void setViewDataSetColID(String viewDataSetColID);

    String getValueDataSetColID();

    void setValueDataSetColID(String valueDataSetColID);

    /**
     * A boxed Boolean, so null is a possible third value.
     */
    Boolean getIsUserInternalDataSetID();

    void setIsUserInternalDataSetID(Boolean isUserInternalDataSetID);

    int getNumberPrecision();

    void seNumberPrecision(int numberPrecision);

    DataSetComponent getDataSetComponent();

    /**
     * Receives the data set whose data changed.
     */
    void dataChanged(EFDataSet dataSet);

    String getEditMask();

    void setEditMask(String editMask);

    /**
     * The property map is typed only as Object.
     */
    Object getPropertyMap();

    void setPropertyMap(Object propertyMap);

    String getDataSetNameColID();

    void setDataSetNameColID(String dataSetNameColID);

    Object getProperty(String propertyKey, Object defVal);

    void setProperty(String key, Object value);

    String getFormulaOne();

    void setFormulaOne(String formulaOne);

    String getFkeyID();

    void setFkeyID(String fkeyID);

    String getRlglID();

    void setRlglID(String rlglID);

    /**
     * Read-only: no setter is declared.
     */
    String getIdentifier();
}
