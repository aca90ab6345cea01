/*
 * Shows a bill header as a vertical list of caption/value rows. Each entry of formatRows is a list
 * of column maps, and only the first map of each entry is used: its "caption" becomes the key, and
 * its "dataSetColID" selects the value from the bill JSON. The value is then aligned, optionally
 * formatted as money, and translated through the column's mask before display. Tapping a row
 * reports the holder and bound position to the callback set with setOnItemCilckCallBack.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskDownloadUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class TaskBillHeaderAdapter extends RecyclerView.Adapter<TaskBillHeaderAdapter.ViewHolder> {
    private Context mContext;
    private Map map;
    private List<List<Map>> list;
    /**
     * Bill data keyed by dataSetColID; each row reads its value from here.
     */
    private JSONObject value;
    private OnItemCilck onItemCilckCallBack;

    public void setOnItemCilckCallBack(OnItemCilck onItemCilckCallBack) {
        this.onItemCilckCallBack = onItemCilckCallBack;
    }
    public TaskBillHeaderAdapter(Context mContext, List<List<Map>> formatRows, JSONObject value) {

        this.mContext = mContext;
        this.value = value;
        this.list = formatRows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_bill_header, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row list needs at least one map, because index 0 is read for both the caption and
        // the column settings.
        holder.tvKey.setText((CharSequence) list.get(position).get(0).get("caption"));
        Map map = list.get(position).get(0);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCilckCallBack != null) {
                    // Reports the position captured when the row was bound.
                    onItemCilckCallBack.onItemClick(holder, position);
                }
            }
        });

        if (map != null) {
            String dataSetColID = (String) map.get("dataSetColID");
            String columnType = (String) map.get("columnType");
            String textAlign = (String) map.get("textAlign");
            String numberPrecision = (String) map.get("numberPrecision");
            String textFormat = (String) map.get("textFormat");
            String dateFormat = (String) map.get("dateFormat");
            String mask = (String) map.get("mask");
            // optString returns "" when the column ID is absent, so a missing value displays as
            // empty.
            String cellValue = value.optString(dataSetColID);
            // "left", "right" and "center" map to start, end and centre alignment. Any other or
            // missing value aligns to the end.
            if ("left".equals(textAlign) && textAlign != null) {
                holder.tvValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            } else if ("right".equals(textAlign) && textAlign != null) {
                holder.tvValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            } else if ("center".equals(textAlign) && textAlign != null) {
                holder.tvValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                holder.tvValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            }
            holder.tvValue.setPadding(20, 0, 0, 0);
            // Only columnType "1" with textFormat "1" is passed to bigDecimalMoney with the
            // column's numberPrecision. Every other combination keeps the raw cell value.
            if ("1".equals(columnType) && columnType != null) {
                Float.parseFloat(columnType);
                if ("1".equals(textFormat) && textFormat != null) {
                    cellValue = TaskDownloadUtils.bigDecimalMoney(cellValue, numberPrecision);
                }
            }
            // The mask is a ";"-separated list of "key:label" entries. Every entry whose key (the
            // text before the first ":") equals the value replaces it with the part after the
            // first ":". For example, value "2" with mask "1:Yes;2:No" becomes "No". An entry
            // without ":" yields the whole entry.
            if (!"".equals(mask) && mask != null) {
                String[] mask_c = mask.split("[;]");
                if (mask_c.length > 0) {
                    for (int i = 0; i < mask_c.length; i++) {
                        // The split limit of 2 keeps any later colons inside the label. Entries
                        // are checked in order against the current value, so mappings chain: with
                        // value "1" and mask "1:2;2:No", the result is "2" and then "No".
                        if (mask_c[i].split(":", 2)[0].equals(cellValue)) {
                            cellValue = mask_c[i].substring(mask_c[i].indexOf(":") + 1, mask_c[i].length());
                        }
                    }
                }
            }
            holder.tvValue.setText(cellValue);

        }

    }

    @Override
    public int getItemCount() {
        // A null row list yields zero rows instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvKey;
        public TextView tvValue;
        public View llItem;

        public ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvKey = (TextView) view.findViewById(R.id.tv_key);//key
            tvValue = (TextView) view.findViewById(R.id.tv_value);  //value
            llItem = view.findViewById(R.id.ll_item);  //单个表头说所在的布局
        }
    }

    /**
     * Package-private, so only classes in this package can implement the callback.
     */
    interface OnItemCilck {
        void onItemClick(ViewHolder holder, int postion);
    }
}
