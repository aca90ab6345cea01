/*
 * Callback that receives a form row's item descriptor when the row is clicked.
 */
package com.landalin.tpformlib;

import com.landalin.tpformlib.descriptor.FormItemDescriptor;

public interface OnFormRowClickListener {
    /**
     * click the form row
     */
    void onFormRowClick(FormItemDescriptor item);
}
