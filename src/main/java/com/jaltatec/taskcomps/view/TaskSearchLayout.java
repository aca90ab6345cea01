/*
 * Inflates the search layout into itself and exposes its four input fields through getters. The
 * search button only notifies the listener, which reads the fields itself. The view does no
 * validation or parsing of the text or the amount range.
 */
package com.jaltatec.taskcomps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltatec.taskcomps.R;

/** The bill list's search fields: free text, amount range and bill number, with a search button. */
public class TaskSearchLayout extends LinearLayout {

    public interface onSearchListener {
        void onSearchClick();
    }

    private final EditText searchEt;
    private final EditText minNumEt;
    private final EditText maxNumEt;
    private final EditText billNumberEt;
    /**
     * Null until setOnSearchListener is called; a tap on search before then does nothing.
     */
    private onSearchListener searchListener;

    public TaskSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true places the inflated views under this LinearLayout, so the findViewById
        // calls below find them. An id absent from task_view_search_layout would leave that field
        // null.
        LayoutInflater.from(context).inflate(R.layout.task_view_search_layout, this, true);
        searchEt = findViewById(R.id.et_search);
        minNumEt = findViewById(R.id.et_min_num);
        maxNumEt = findViewById(R.id.et_max_num);
        billNumberEt = findViewById(R.id.et_bill_number);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            if (searchListener != null) {
                searchListener.onSearchClick();
            }
        });
    }

    public void setOnSearchListener(onSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public EditText getSearchEt() {
        return searchEt;
    }

    public EditText getMinnumEt() {
        return minNumEt;
    }

    public EditText getMaxNumEt() {
        return maxNumEt;
    }

    public EditText getBillNumberEt() {
        return billNumberEt;
    }
}
