package com.landalin.tpformlib.descriptor;

/** A form row whose value a validator refused, with the string resource that says why. */
public class RowValidationError {

    private final RowDescriptor rowDescriptor;

    private final int messageResId;

    public RowValidationError(RowDescriptor rowDescriptor, int messageResId) {
        this.rowDescriptor = rowDescriptor;
        this.messageResId = messageResId;
    }
}
