package com.jaltatec.form.util;

import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.model.Column;

/** Reads a column's value out of a row set. */
public class RowSetValueUtils {

    /** The row set's value under the column's data set column ID, as text; null when it has none. */
    public static String getString(EFRowSet rowSet, Column column) {
        return rowSet.getString(column.getDataSetColID(), null);
    }
}
