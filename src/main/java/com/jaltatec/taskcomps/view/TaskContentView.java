/*
 * Builds a vertical list of caption and value lines from format rows and one JSON record. addItems
 * first removes earlier lines, so it can be called again on a reused view. Each row adds one
 * inflated line that uses its first column's caption, alignment and data-set column. The value is
 * formatted by TaskFormatRowFormatUtils.
 */
package com.jaltatec.taskcomps.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskFormatRowFormatUtils;
import com.pf.xmlparse.FormatCol;
import com.pf.xmlparse.FormatRow;

import net.sf.json.JSONObject;

import java.util.List;

/** One row of a bill's detail table: a caption and value line for each format row. */
public class TaskContentView extends LinearLayout {

    public TaskContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addItems(Context context, List<FormatRow> formatRows, JSONObject value) {
        removeAllViews();
        if (formatRows == null) {
            return;
        }
        for (FormatRow row : formatRows) {
            // A row with no columns adds no line.
            if (row.getList() == null || row.getList().isEmpty()) {
                continue;
            }
            // Only the first column of each row is displayed; any further columns are not read.
            FormatCol col = (FormatCol) row.getList().get(0);
            View item = LayoutInflater.from(context).inflate(R.layout.task_item_bill_header, this, false);
            ((TextView) item.findViewById(R.id.tv_key)).setText(col.getCaption());
            TextView tvValue = item.findViewById(R.id.tv_value);
            TaskFormatRowFormatUtils.setValueViewAlign(tvValue, col.getTextAlign());
            // A null record, a column without a data-set id, or a key absent from the record gives
            // null. getFormattedRowValue turns that null into "".
            Object cell = value == null || col.getDataSetColID() == null ? null : value.opt(col.getDataSetColID());
            tvValue.setText(TaskFormatRowFormatUtils.getFormattedRowValue(col, cell == null ? null : cell.toString()));
            addView(item);
        }
    }
}
