package com.jaltatec.taskcomps.mvvm.bean;

import com.jaltatec.taskcomps.bean.TaskListDataBean;

/**
 * One bill of the bill list: the task keys it is approved with, what its row shows, and the row
 * it stands on (set by the list's adapter).
 */
public class TaskListBean {

    private TaskListDataBean.TaskListBean.TaskDataBean taskData;
    private String FLOW_MC;
    private String BILL_TITLE;
    private String BILL_AMOUNT;
    /** Non-empty when the bill's approval is asked for in the adapter's own dialog. */
    private String SPQX;
    private transient int currentPosition;

    public TaskListDataBean.TaskListBean.TaskDataBean getTaskData() {
        return taskData;
    }

    public String getFLOW_MC() {
        return FLOW_MC;
    }

    public String getBILL_TITLE() {
        return BILL_TITLE;
    }

    public String getBILL_AMOUNT() {
        return BILL_AMOUNT;
    }

    public String getSPQX() {
        return SPQX;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
