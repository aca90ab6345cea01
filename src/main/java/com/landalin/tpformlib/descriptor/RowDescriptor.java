package com.landalin.tpformlib.descriptor;

import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.model.Column;

/**
 * One row of a form: its row type (see RowDescriptorFactory.getRowTypeByColumnType), its value,
 * and the column and row set the value comes from.
 */
public class RowDescriptor extends FormItemDescriptor {

    private final String rowType;

    private Value value;

    private final EFRowSet rowSet;

    private final Column column;

    private boolean disabled;

    private RowDescriptor(String tag, String rowType, String title, Value value, EFRowSet rowSet, Column column) {
        super(tag, title);
        this.rowType = rowType;
        this.value = value;
        this.rowSet = rowSet;
        this.column = column;
    }

    public static RowDescriptor newInstance(String tag, String rowType, String title, Value value, EFRowSet rowSet, Column column) {
        return new RowDescriptor(tag, rowType, title, value, rowSet, column);
    }

    public Value getValue() {
        return value;
    }

    public Column getColumn() {
        return column;
    }

    /**
     * Takes a chosen help item: the id becomes the row's value and goes into the row set under the
     * column's data set column, the name under its view data set column when it names one.
     */
    public void setValueObjectValue(String name, String id) {
        value = new Value(id);
        rowSet.put(column.getDataSetColID(), id);
        String viewColId = column.getViewDataSetColID();
        if (viewColId != null && viewColId.length() > 0) {
            rowSet.put(viewColId, name);
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
