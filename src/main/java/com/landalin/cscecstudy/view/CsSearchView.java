package com.landalin.cscecstudy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The study search box: a one-line text field whose keyboard action is "search". */
public class CsSearchView extends LinearLayout {

    private final EditText etSearch;

    public CsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(etSearch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    /** Whether the box takes the focus and opens the keyboard when shown. */
    public void setDefaultShowKeyBorard(boolean show) {
        if (show) {
            etSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
        } else {
            etSearch.clearFocus();
        }
    }
}
