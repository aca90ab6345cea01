/*
 * Behaves exactly as AppCompatEditText; only the two-argument constructor used by layout inflation
 * is declared.
 */
package com.ef.common.contacts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text box for filter input.
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
