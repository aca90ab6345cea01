package com.landalin.tpformlib.descriptor;

import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.model.Column;

/**
 * One row of a form: its row type (see RowDescriptorFactory.getRowTypeByColumnType), its value,
 * and the column and row set the value comes from.
 */
public class RowDescriptor extends FormItemDescriptor {

    private final String rowType;

    private final Value value;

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

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
