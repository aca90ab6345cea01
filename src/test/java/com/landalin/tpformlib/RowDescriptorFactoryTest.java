/*
 * Builds a form row from a column definition and a data row set, checks the row's type, value and
 * title, then shows that the positive-number validator rejects the row as built but accepts one
 * holding the same amount as a number.
 */
package com.landalin.tpformlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.model.Column;
import com.landalin.tpformlib.annotation.validators.PositiveNumberValidator;
import com.landalin.tpformlib.descriptor.RowDescriptor;
import com.landalin.tpformlib.descriptor.Value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowDescriptorFactoryTest {

    @Test
    public void columnAndRowSetMakeARowThatIsValidatedByItsValue() {
        Column column = new Column();
        column.setDataSetColID("F_JE");
        // Editor type "25" maps to the "numberMoneyInline" row type, as asserted below.
        column.setEditorType("25");
        column.setHeaderText("金额");
        EFRowSet rowSet = new EFRowSet();
        // The row set holds 12.5 as a double under the column's data id F_JE, and the factory's
        // row carries it as the string "12.5".
        rowSet.put("F_JE", 12.5);

        RowDescriptor row = RowDescriptorFactory.getRowDescriptor(column, rowSet);
        assertEquals("numberMoneyInline", RowDescriptorFactory.getRowTypeByColumnType("25"));
        assertEquals("12.5", row.getValue().getValue());
        assertEquals("金额", row.getTitle());

        // The factory hands the value on as text, which the positive-number rule refuses
        PositiveNumberValidator validator = new PositiveNumberValidator();
        // A non-null result from validate is a rejection.
        assertNotNull(validator.validate(row));
        // The same id, type, title, row set and column but with a numeric Value of 12.5 validates
        // to null, meaning no error.
        assertNull(validator.validate(RowDescriptor.newInstance("F_JE", "numberMoneyInline", "金额", new Value<>(12.5), rowSet, column)));
    }
}
