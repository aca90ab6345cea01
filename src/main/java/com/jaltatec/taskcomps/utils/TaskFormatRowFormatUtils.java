package com.jaltatec.taskcomps.utils;

import android.view.View;
import android.widget.TextView;

import com.pf.xmlparse.FormatCol;

import java.util.Map;

/**
 * Shows a bill value the way its format column asks: alignment, money (columnType and textFormat
 * "1" with numberPrecision), dates (dateFormat) and the "key:label;…" mask.
 */
public class TaskFormatRowFormatUtils {

    /** left, right or center; anything else aligns to the end. */
    public static void setValueViewAlign(TextView view, String textAlign) {
        if ("left".equals(textAlign)) {
            view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if ("center".equals(textAlign)) {
            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }
    }

    /** The cell value formatted for display; a missing value ("null" included) is "". */
    public static String getFormattedRowValue(FormatCol formatCol, String value) {
        if (value == null || "null".equals(value)) {
            return "";
        }
        Map<String, String> fields = formatCol.getFieldMap();
        String result = value;
        if ("1".equals(fields.get("columnType")) && "1".equals(fields.get("textFormat"))) {
            result = TaskDownloadUtils.bigDecimalMoney(result, fields.get("numberPrecision"));
        }
        String dateFormat = fields.get("dateFormat");
        if (dateFormat != null && !dateFormat.isEmpty()) {
            result = TimeUtils.timeStamp2Date(result, dateFormat);
        }
        String mask = fields.get("mask");
        if (mask != null && !mask.isEmpty()) {
            for (String entry : mask.split(";")) {
                int colon = entry.indexOf(':');
                if (colon > 0 && entry.substring(0, colon).equals(result)) {
                    return entry.substring(colon + 1);
                }
            }
        }
        return result;
    }
}
