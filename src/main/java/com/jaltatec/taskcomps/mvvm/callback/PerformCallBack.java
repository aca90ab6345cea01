package com.jaltatec.taskcomps.mvvm.callback;

import com.jaltatec.taskcomps.mvvm.bean.TaskListBean;

/** What the bill list's rows ask of their screen: approvals, rejections, retakes and details. */
public interface PerformCallBack {

    void submitCallBack(TaskListBean taskListBean, String taskRemark, String remark, String userId);

    void retakeCallBack(TaskListBean taskListBean, String remark);

    void resetCallBack(TaskListBean taskListBean, String remark);

    void batchSubmitCallBack(String remark);

    void batchResetCallBack(String remark);

    void toDetalisCallBack(int posititon);
}
