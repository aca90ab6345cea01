/*
 * Turns a tap on a flow-type row into a BillListActivity launch. The listener keeps the screen's
 * status, product, flow-center and my-bill settings. It reads the tapped TaskTypeItemBean from the
 * adapter and packs those settings, with the item's flow or category, into an "args" map. That map
 * and the status go to the activity as Intent extras.
 */
package com.jaltatec.taskcomps.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaltatec.taskcomps.mvvm.bean.TaskTypeItemBean;
import com.jaltatec.taskcomps.mvvm.ui.billlist.BillListActivity;
import com.pf.utilcode.util.StringUtils;

import java.util.HashMap;

/**
 * A tap on a flow type opens its bill list: the user's own bills by flow, pending and processed
 * bills by business category (or by flow when the type has no category).
 */
public class MissionTypeListClickImpl implements OnItemClickListener {

    private final Context context;
    private final String status;
    private final String product;
    private final String bizFlowCenter;
    private final String loadMyBillType;

    public MissionTypeListClickImpl(Context context, String status, String product, String bizFlowCenter, String loadMyBillType) {
        this.context = context;
        this.status = status;
        this.product = product;
        this.bizFlowCenter = bizFlowCenter;
        this.loadMyBillType = loadMyBillType;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        TaskTypeItemBean item = (TaskTypeItemBean) adapter.getData().get(position);
        // Example: status "mybill" always queries by FLOW_ID. Any other status queries by
        // BUSINESS_CATEGORY, unless that is empty, in which case it also queries by flow.
        boolean byFlow = "mybill".equals(status) || StringUtils.isEmpty(item.getBUSINESS_CATEGORY());
        HashMap<String, Object> args = new HashMap<>();
        args.put("product", product);
        // Exactly one of task_flowId and task_groupId carries a value; the other is "".
        args.put("task_flowId", byFlow ? item.getFLOW_ID() : "");
        args.put("task_groupId", byFlow ? "" : item.getBUSINESS_CATEGORY());
        args.put("BIZ_FLOW_CENTER", bizFlowCenter);
        // The header is the category name only for a category query whose name is not empty;
        // otherwise it is the flow name.
        args.put("task_header", byFlow || StringUtils.isEmpty(item.getBUSINESS_CATEGORY_MC())
                ? item.getFLOW_MC() : item.getBUSINESS_CATEGORY_MC());
        args.put("LoadMyBillType", loadMyBillType);
        Intent intent = new Intent(context, BillListActivity.class);
        intent.putExtra("status", status);
        // HashMap is Serializable, so the whole map travels as one serializable extra.
        intent.putExtra("args", args);
        context.startActivity(intent);
    }
}
