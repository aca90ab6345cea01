package com.jaltatec.form.application;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.builder.base.data.EFRowSet;
import com.landalin.tpformlib.descriptor.RowDescriptor;

/**
 * The view of one form: its fields one under another, each a title and a text field that writes
 * what is typed back into the form's row set.
 */
public class FormViewContainer extends LinearLayout {

    public FormViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the row's field; its title takes titleWidth pixels, or its own width when that is not
     * positive. A column that is not editable gives a field that can't be edited.
     */
    public void addField(final RowDescriptor row, final EFRowSet rowSet, int titleWidth) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        TextView title = new TextView(getContext());
        title.setText(row.getTitle());
        line.addView(title, new LayoutParams(titleWidth > 0 ? titleWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText field = new EditText(getContext());
        Object value = row.getValue().getValue();
        field.setText(value == null ? "" : value.toString());
        field.setEnabled(row.getColumn().isEditable());
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rowSet.put(row.getColumn().getDataSetColID(), s.toString());
            }
        });
        line.addView(field, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
