/*
 * Builds form row descriptors from column definitions and row-set data. getRowTypeByColumnType
 * maps a column's editor-type code string to a row-type name. getRowDescriptor uses that mapping,
 * reads the cell value from the row set as a string, and marks the descriptor disabled when the
 * column is not editable. Both methods are static, so the class keeps no shared mutable state
 * between calls.
 */
package com.landalin.tpformlib;

import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.model.Column;
import com.jaltatec.form.util.RowSetValueUtils;
import com.landalin.tpformlib.descriptor.RowDescriptor;
import com.landalin.tpformlib.descriptor.Value;

public class RowDescriptorFactory {
    private static final String TAG = "RowDescriptorFactory";


    /**
     * 根据 EditorType 得到 rowType
     */
    public static String getRowTypeByColumnType(String editorType) {
        // Default result, kept for any case that sets nothing in the switch.
        String rowType = "textInline";
        // Switching on a null string would throw a NullPointerException, so a missing code returns
        // the text default first.
        if (editorType == null) {
            return "textInline";
        }
        switch (editorType) {
            case "0":
                // TODO: "详细信息,不确定如何支持"
                rowType = "detailInline";
                break;
            // Code "1" only breaks, leaving the initial textInline value, so it renders the same
            // as an unknown code.
            case "1":
                // TODO: "复选输入框,不确定如何支持"
                break;
            case "3":
                // TODO: "数字输入框,不确定如何支持"
                rowType = "numberInline";
                break;
            case "4":
                // TODO: "逻辑选择框"
                rowType = "booleanSwitch";
                break;
            case "7":
                // TODO: "常规参照窗口"
                rowType = "helpField";
                break;
            case "10":
                // TODO: "日期选择"
                rowType = "date";
                break;
            case "14":
                // TODO: "时间选择"
                rowType = "time";
                break;
            case "20":
                // TODO: "显示图片"
                rowType = "imageShow";
                break;
            case "21":
                // TODO: "日期参照"
                rowType = "datePicker";
                break;

            case "22":
                // TODO: "税务机构参照"
                rowType = "userhelpField";
                break;
            case "16":
                // TODO: "详细参照窗口"
                // TODO: "上传图片" 暂时支持 详细参照窗口 效果
                rowType = "bottomSheet";
                break;
            case "17":
                // TODO: "复选框"
                rowType = "booleanCheck";
                break;
            case "18":
                // TODO: "下拉筛选参照窗口"
                rowType = "selectorPickerDialog";
                break;
            case "19":
                // TODO: "下拉选择框"
                rowType = "selectorSpinnerInline";
                break;
            case "23":
                rowType = "affix";
                break;
            case "24":
                rowType = "integerInline";
                break;
            case "25":
                rowType = "numberMoneyInline";
                break;
            // Unlisted codes such as "2" or "15" fall back to textInline; matching is exact, so
            // "07" does not match "7".
            default:
                rowType = "textInline";
                break;
        }
        return rowType;
    }

    /**
     * 根据表格列字段描述 与单据数据生成行描述
     * 判断是否可用
     */
    public static RowDescriptor getRowDescriptor(Column column, EFRowSet rowSet) {
        // The row type is worked out first because the descriptor needs it when it is created.
        String rowType = RowDescriptorFactory.getRowTypeByColumnType(column.getEditorType());

        // The dataset column ID serves as the row key and the header text as its label, and the
        // value wraps the cell text read for this column.
        RowDescriptor rowDescriptor = RowDescriptor.newInstance(column.getDataSetColID(), rowType, column.getHeaderText(), new Value(RowSetValueUtils.getString(rowSet, column)), rowSet, column);
        //是否可用
        if (!column.isEditable()) {
            rowDescriptor.setDisabled(true);
        }
        return rowDescriptor;
    }
}
