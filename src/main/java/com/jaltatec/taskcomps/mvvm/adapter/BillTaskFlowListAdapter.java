package com.jaltatec.taskcomps.mvvm.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jaltatec.taskcomps.mvvm.bean.TaskListBean;

import java.util.List;

/**
 * The bills grouped by flow: as BillTaskListAdapter, with the flow's name above the first bill
 * of each run of one flow.
 */
public class BillTaskFlowListAdapter extends BillTaskListAdapter {

    public BillTaskFlowListAdapter(List<TaskListBean> data, Context context, String billStatus, String product, String flowId) {
        super(data, context, billStatus, product, flowId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String flowId = data.get(position).getTaskData().getFLOW_ID();
        boolean first = position == 0 || flowId == null
                || !flowId.equals(data.get(position - 1).getTaskData().getFLOW_ID());
        holder.tvFlowName.setVisibility(first ? View.VISIBLE : View.GONE);
    }
}
