/*
 * Shows bill header rows as caption/value pairs built from parsed FormatRow objects and a map of
 * bill values. Each row uses the first FormatCol of its FormatRow. The caption is shown as the
 * key, and the value is looked up by data-set column ID. Alignment and value formatting come from
 * TaskFormatRowFormatUtils. A row tap reports the holder and bound position to the callback set
 * with setOnItemCilckCallBack.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskFormatRowFormatUtils;
import com.jaltatec.taskcomps.utils.TaskStringUtil;
import com.pf.utilcode.util.LogUtils;
import com.pf.xmlparse.FormatCol;
import com.pf.xmlparse.FormatRow;

import java.util.List;
import java.util.Map;

public class TaskBillHeaderNewAdapter extends RecyclerView.Adapter<TaskBillHeaderNewAdapter.ViewHolder> {
    private Context mContext;
    private List<FormatRow> formatRowList;
    /**
     * Bill values keyed by FormatCol data-set column ID.
     */
    private Map billMap;
    private OnItemCilck onItemCilckCallBack;

    public void setOnItemCilckCallBack(OnItemCilck onItemCilckCallBack) {
        this.onItemCilckCallBack = onItemCilckCallBack;
    }
    public TaskBillHeaderNewAdapter(Context mContext, List<FormatRow> formatRowList, Map billMap) {
        this.mContext = mContext;
        this.billMap = billMap;
        this.formatRowList = formatRowList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_bill_header, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the first column of each format row is shown, and its list element must be a
        // FormatCol.
        FormatCol formatCol = (FormatCol) formatRowList.get(position).getList().get(0);
        holder.tvKey.setText(formatCol.getCaption());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCilckCallBack != null) {
                    onItemCilckCallBack.onItemClick(holder, position);
                }
            }
        });
        if (formatCol != null) {

            String cellValue = "";
            try {
              // String concatenation turns a missing key, which gives a null map value, into the
              // text "null". If billMap itself is null, the exception is caught and the value
              // stays "".
              cellValue = billMap.get(formatCol.getDataSetColID()) +"";
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d("表头数据  "+ formatCol.getCaption(),cellValue);
            // Alignment is applied before the formatted text is set, using the column's textAlign
            // setting.
            TaskFormatRowFormatUtils.setValueViewAlign(holder.tvValue,formatCol.getTextAlign());
            String formattedRowValue = TaskFormatRowFormatUtils.getFormattedRowValue(formatCol, cellValue);
            holder.tvValue.setText(TaskStringUtil.null2Length0(formattedRowValue));
        }

    }

    @Override
    public int getItemCount() {

        // formatRowList must be non-null; unlike the older header adapter, there is no null check
        // here.
        return formatRowList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvKey;
        public TextView tvValue;
        public RelativeLayout llItem;

        public ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvKey = (TextView) view.findViewById(R.id.tv_key);//key
            tvValue = (TextView) view.findViewById(R.id.tv_value);  //value
            llItem = (RelativeLayout) view.findViewById(R.id.ll_item);  //单个表头说所在的布局
        }
    }

    /**
     * Public, so callers outside this package can register row-click handlers.
     */
    public interface OnItemCilck {
        void onItemClick(ViewHolder holder, int postion);
    }
}
