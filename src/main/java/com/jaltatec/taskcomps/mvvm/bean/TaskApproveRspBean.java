package com.jaltatec.taskcomps.mvvm.bean;

import com.jaltatec.taskcomps.bean.TaskListDataBean;

import java.util.List;

/**
 * The flow server's answer to an approval, rejection or retake of one or more bills: a non-zero
 * errorCode refuses the whole call, otherwise each bill is in the success or the error list.
 */
public class TaskApproveRspBean {

    private int errorCode;
    private String errorString;
    private List<ApproveData> successList;
    private List<ApproveData> errorList;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public List<ApproveData> getSuccessList() {
        return successList;
    }

    public List<ApproveData> getErrorList() {
        return errorList;
    }

    /** One bill of the answer, with the reason when it failed. */
    public static class ApproveData {
        private TaskListDataBean.TaskListBean.TaskDataBean taskData;
        private String errorString;

        public TaskListDataBean.TaskListBean.TaskDataBean getTaskData() {
            return taskData;
        }

        public String getErrorString() {
            return errorString;
        }
    }
}
