package com.jaltatec.taskcomps.mvvm.callback;

import com.jaltatec.taskcomps.mvvm.bean.TaskListBean;

import java.util.List;

/** What the bill list screen asks of its adapter, whichever way the bills are shown. */
public interface BillTaskListAdapterInterface {

    List getAdapterData();

    void setGroupID(String groupID);

    void setPerformCallBack(PerformCallBack performCallBack);

    /** The checked bills in list order, each with its current position. */
    List<TaskListBean> getCheckTastListBeanList();

    /** Checks or unchecks every bill. */
    void setStateCheckedMap(boolean checked);

    void notifyAdapterDataSetChanged();

    boolean hasSelected();

    /** Whether a checked bill has its approval asked for in the adapter's own dialog. */
    boolean hasSPQX();

    /** Asks for the opinion of an action ("submit", "back", "retake", "batchSubmit", "batchBack"); the bill is null for batches. */
    void showDialog(TaskListBean taskListBean, String spType, String title);

    Object getItemData(int position);

    void removeItem(int position);
}
