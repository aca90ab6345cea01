/*
 * Shows the bill list, one task_item_bill_list row per TaskListBean, and keeps the checked bills
 * in a set that outlives row recycling. A row's buttons open a TaskPerformDialog through
 * showDialog, and the dialog's answer goes to the PerformCallBack the screen set, which carries
 * out the approval, rejection or retake; a row tap asks that callback for details. billStatus
 * decides which controls a row shows and groupID whether rejection is offered. The screen reads
 * the selection back through getCheckTastListBeanList, hasSelected and hasSPQX.
 */
package com.jaltatec.taskcomps.mvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.mvvm.bean.TaskListBean;
import com.jaltatec.taskcomps.mvvm.callback.BillTaskListAdapterInterface;
import com.jaltatec.taskcomps.mvvm.callback.PerformCallBack;
import com.jaltatec.taskcomps.utils.TaskStringUtil;
import com.jaltatec.taskcomps.utils.TaskUserUtils;
import com.jaltatec.taskcomps.view.TaskPerformDialog;
import com.pf.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bills of the bill list, one row each. Pending bills can be checked for batch actions and
 * approved or rejected one by one; processed bills can be taken back.
 */
public class BillTaskListAdapter extends RecyclerView.Adapter<BillTaskListAdapter.ViewHolder>
        implements BillTaskListAdapterInterface {

    protected final List<TaskListBean> data;
    protected final Context context;
    protected final String billStatus;
    /**
     * Keyed by the bean objects themselves: TaskListBean overrides neither equals nor hashCode, so
     * beans with equal contents are checked separately, and new bean objects start unchecked.
     */
    private final Set<TaskListBean> checkedSet = new HashSet<>();
    private String groupID;
    private PerformCallBack performCallBack;

    public BillTaskListAdapter(List<TaskListBean> data, Context context, String billStatus, String product, String flowId) {
        this.data = data;
        this.context = context;
        this.billStatus = billStatus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.task_item_bill_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskListBean bean = data.get(position);
        bean.setCurrentPosition(position);
        // Hidden by default but filled anyway, so BillTaskFlowListAdapter only has to make it
        // visible for the first bill of a flow.
        holder.tvFlowName.setVisibility(View.GONE);
        holder.tvFlowName.setText(TaskStringUtil.null2Length0(bean.getFLOW_MC()));
        holder.tvTitle.setText(TaskStringUtil.null2Length0(bean.getBILL_TITLE()));
        holder.tvBillNo.setText(TaskStringUtil.null2Length0(bean.getTaskData().getBIZ_DJBH()));
        holder.tvAmount.setText(TaskStringUtil.null2Length0(bean.getBILL_AMOUNT()));
        holder.tvDate.setText(TaskStringUtil.null2Length0(bean.getTaskData().getBIZ_DATE()));

        boolean pending = "pending".equals(billStatus);
        holder.cbSelect.setVisibility(pending ? View.VISIBLE : View.GONE);
        // Removed before setChecked because a recycled holder still carries the listener of the
        // bean it showed before; setChecked would fire that listener and add or remove the other
        // bean from checkedSet.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(checkedSet.contains(bean));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedSet.add(bean);
            } else {
                checkedSet.remove(bean);
            }
        });
        holder.tvSubmit.setVisibility(pending ? View.VISIBLE : View.GONE);
        // Rejection needs both a pending list and isBackAllowed; retake is offered only on the
        // processed list, so a list of any other status shows no action buttons and no checkbox.
        holder.tvBack.setVisibility(pending && isBackAllowed() ? View.VISIBLE : View.GONE);
        holder.tvRetake.setVisibility("processed".equals(billStatus) ? View.VISIBLE : View.GONE);
        holder.tvSubmit.setOnClickListener(v -> showDialog(bean, "submit", null));
        holder.tvBack.setOnClickListener(v -> showDialog(bean, "back", null));
        holder.tvRetake.setOnClickListener(v -> showDialog(bean, "retake", null));
        holder.itemView.setOnClickListener(v -> {
            if (performCallBack != null) {
                // getAdapterPosition is read at click time rather than capturing position, since
                // removeItem shifts later rows without binding them again.
                performCallBack.toDetalisCallBack(holder.getAdapterPosition());
            }
        });
    }

    /** Groups whose id starts with 1003 may not reject. */
    private boolean isBackAllowed() {
        // For example, groupID "10035" hides the reject button, while "20010" or an empty id keeps
        // it.
        return StringUtils.isEmpty(groupID) || !groupID.startsWith("1003");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public List getAdapterData() {
        return data;
    }

    @Override
    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    @Override
    public void setPerformCallBack(PerformCallBack performCallBack) {
        this.performCallBack = performCallBack;
    }

    @Override
    public List<TaskListBean> getCheckTastListBeanList() {
        List<TaskListBean> checked = new ArrayList<>();
        // Walks data rather than the set, so the result follows list order and each checked bean's
        // currentPosition is refreshed, since it may lag after removals.
        for (int i = 0; i < data.size(); i++) {
            if (checkedSet.contains(data.get(i))) {
                data.get(i).setCurrentPosition(i);
                checked.add(data.get(i));
            }
        }
        return checked;
    }

    @Override
    public void setStateCheckedMap(boolean checked) {
        // Only changes the set; the checkboxes on screen follow once the caller calls
        // notifyAdapterDataSetChanged.
        checkedSet.clear();
        if (checked) {
            checkedSet.addAll(data);
        }
    }

    @Override
    public void notifyAdapterDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public boolean hasSelected() {
        return !getCheckTastListBeanList().isEmpty();
    }

    @Override
    public boolean hasSPQX() {
        // True as soon as one checked bill has a non-empty SPQX; with nothing checked it is false.
        for (TaskListBean bean : getCheckTastListBeanList()) {
            if (!StringUtils.isEmpty(bean.getSPQX())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showDialog(TaskListBean taskListBean, String spType, String title) {
        // Chosen by suffix: "submit" and "batchSubmit" both end in "ubmit" and give CONFORM,
        // "retake" gives RETAKE, and every other type, such as "back" or "batchBack", gives BACK.
        int type = spType.endsWith("ubmit") ? TaskPerformDialog.CONFORM
                : "retake".equals(spType) ? TaskPerformDialog.RETAKE : TaskPerformDialog.BACK;
        new TaskPerformDialog(context, R.style.dialog_style, type, new TaskPerformDialog.CallBack() {
            @Override
            public void confirm(String reMark) {
                // A null bean marks a batch and goes to the batch callback; performCallBack is
                // called directly here, so it must be set before a dialog can be confirmed.
                if (taskListBean == null) {
                    performCallBack.batchSubmitCallBack(reMark);
                } else {
                    // The one opinion is passed as both taskRemark and remark, together with the
                    // task user's id.
                    performCallBack.submitCallBack(taskListBean, reMark, reMark, TaskUserUtils.getInstance().getTaskUserId());
                }
            }

            @Override
            public void backBill(String reMark) {
                if (taskListBean == null) {
                    performCallBack.batchResetCallBack(reMark);
                } else {
                    performCallBack.resetCallBack(taskListBean, reMark);
                }
            }

            @Override
            public void retake(String reMark) {
                performCallBack.retakeCallBack(taskListBean, reMark);
            }
        }).show();
    }

    @Override
    public Object getItemData(int position) {
        return data.get(position);
    }

    @Override
    public void removeItem(int position) {
        // The removed bean also leaves checkedSet, so a later batch never includes a bill that is
        // no longer listed.
        checkedSet.remove(data.remove(position));
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFlowName;
        final CheckBox cbSelect;
        final TextView tvTitle;
        final TextView tvBillNo;
        final TextView tvAmount;
        final TextView tvDate;
        final TextView tvSubmit;
        final TextView tvBack;
        final TextView tvRetake;

        ViewHolder(View itemView) {
            super(itemView);
            tvFlowName = itemView.findViewById(R.id.tv_flow_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvBillNo = itemView.findViewById(R.id.tv_bill_no);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvSubmit = itemView.findViewById(R.id.tv_submit);
            tvBack = itemView.findViewById(R.id.tv_back);
            tvRetake = itemView.findViewById(R.id.tv_retake);
        }
    }
}
