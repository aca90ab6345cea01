package com.jaltatec.form;

import com.jaltatec.builder.base.data.EFDataSet;
import com.jaltatec.builder.base.data.EFRowSet;

/**
 * The data of one form: a row set whose bill data set hangs under it by its table name, so
 * JSONUtil.RowSet2JSON writes the bill rows with the form.
 */
public class EFFormDataModel extends EFRowSet {

    private EFDataSet billDataSet;

    public EFDataSet getBillDataSet() {
        return billDataSet;
    }

    public void setBillDataSet(EFDataSet billDataSet) {
        if (this.billDataSet != null) {
            getDataSetMap().remove(this.billDataSet.getTableName());
        }
        this.billDataSet = billDataSet;
        if (billDataSet != null) {
            getDataSetMap().put(billDataSet.getTableName(), billDataSet);
        }
    }
}
