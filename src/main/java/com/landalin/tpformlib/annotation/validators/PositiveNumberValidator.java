/*
 * Accepts a row only when its value is a number above zero; returns null to pass and a row-bound
 * error to fail.
 */
package com.landalin.tpformlib.annotation.validators;

import com.landalin.tpformlib.R;
import com.landalin.tpformlib.annotation.FormValidator;
import com.landalin.tpformlib.descriptor.RowDescriptor;
import com.landalin.tpformlib.descriptor.RowValidationError;

public class PositiveNumberValidator implements FormValidator {
    @Override
    public RowValidationError validate(RowDescriptor rowDescriptor) {
        Object value = rowDescriptor.getValue().getValue();

        if (value != null) {
            // Covers every Number subclass through doubleValue, e.g. Integer 3 becomes 3.0 and
            // passes, while 0, -2 and NaN do not.
            if (value instanceof Number && ((Number) value).doubleValue() > 0) {
                return null;
            }

            if (value instanceof Double && ((Double) value) > 0) {
                return null;
            }

            if (value instanceof Float && ((Float) value) > 0) {
                return null;
            }

            if (value instanceof Integer && ((Integer) value) > 0) {
                return null;
            }
        }

        // Reached for null, for non-numeric values such as the String "5", and for zero and
        // negatives.
        return new RowValidationError(rowDescriptor, R.string.nonpositive_number_error);
    }
}
