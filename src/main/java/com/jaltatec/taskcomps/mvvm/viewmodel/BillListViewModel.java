/*
 * Loads pages of the task user's bills and carries out approve, reject and retake actions against
 * the flow server. requestBillList posts a query for page pageNum, which the caller sets
 * beforehand; on a code-0 reply it updates ALLCOUNT and billShowType before publishing the page's
 * bills, and any failure goes to errorStringLiveData. The five action methods all pass through
 * perform, which sends the bills' task keys with the opinion and shows the loading view, then
 * hides it again. It publishes the unparsed answer with its spType and bills, or posts a toast
 * message when the request fails.
 */
package com.jaltatec.taskcomps.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ef.base.mvvm.viewmodel.BaseViewModel;
import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.utils.ResStringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.mvvm.bean.TaskListBean;
import com.jaltatec.taskcomps.utils.TaskConstant;
import com.jaltatec.taskcomps.utils.TaskUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bill list's data: pages of the task user's bills from the flow server (TaskConstant), and
 * approvals, rejections and retakes of one or more bills, whose raw answers go to
 * spResultLiveData.
 */
public class BillListViewModel extends BaseViewModel {

    private static final String TAG = "BillListViewModel";
    /**
     * With 20 bills a page, an ALLCOUNT of 45 spans pages 0, 1 and 2, the last holding 5.
     */
    private static final int PAGE_SIZE = 20;

    private final Gson gson = new Gson();

    /**
     * Each reply replaces the value with that one page's bills; nothing here joins pages together.
     */
    public MutableLiveData<List<TaskListBean>> billListMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorStringLiveData = new MutableLiveData<>();
    public MutableLiveData<String> qmuiToastLiveData = new MutableLiveData<>();
    /** spType (submit, back, retake, batchSubmit, batchBack), response (the raw answer), data (the bill or bills). */
    public MutableLiveData<Map<String, Object>> spResultLiveData = new MutableLiveData<>();
    /** The number of bills the server holds for the current query. */
    public int ALLCOUNT;
    /** The page asked for, from 0. */
    public int pageNum;
    /** 1 when the bills are to be shown grouped by flow. */
    public int billShowType;

    /** One page of the list's answer. */
    private static class BillListReply {
        /**
         * Filled by Gson by field name, and a key missing from the reply leaves 0 or null, so a
         * reply without code counts as success with an empty list.
         */
        int code;
        String message;
        int ALLCOUNT;
        int billShowType;
        List<TaskListBean> taskList;
    }

    public void requestBillList(String status, String groupId, String flowId, String loadMyBillType, String search,
                                String minNum, String maxNum, String billNumber, String bizFlowCenter) {
        // LinkedHashMap keeps the keys in insertion order in the JSON body.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("UserName", TaskUserUtils.getInstance().getTaskUserId());
        body.put("status", status);
        body.put("groupId", groupId);
        body.put("flowId", flowId);
        body.put("LoadMyBillType", loadMyBillType);
        body.put("search", search);
        body.put("minNum", minNum);
        body.put("maxNum", maxNum);
        body.put("billNumber", billNumber);
        body.put("BIZ_FLOW_CENTER", bizFlowCenter);
        body.put("pageNum", pageNum);
        body.put("pageSize", PAGE_SIZE);
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG, TaskConstant.getTaskListUrl(), gson.toJson(body),
                new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        BillListReply reply;
                        try {
                            // Malformed JSON is caught and treated like an absent reply; Gson also
                            // returns null for an empty result, so both cases post a null error
                            // message.
                            reply = gson.fromJson(result, BillListReply.class);
                        } catch (JsonSyntaxException e) {
                            reply = null;
                        }
                        if (reply == null || reply.code != 0) {
                            errorStringLiveData.setValue(reply == null ? null : reply.message);
                            return;
                        }
                        // Set before the list is published, so an observer reacting to the new
                        // page already sees that page's count and show type.
                        ALLCOUNT = reply.ALLCOUNT;
                        billShowType = reply.billShowType;
                        // A reply with no taskList still publishes an empty list, so the observer
                        // always receives a list.
                        billListMutableLiveData.setValue(reply.taskList == null ? new ArrayList<>() : reply.taskList);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        errorStringLiveData.setValue(errorMsg);
                    }
                });
    }

    public void commitBillAgree(TaskListBean taskListBean, String product, String remark) {
        // Single actions wrap the bean in a one-element list for the request but hand on the bean
        // itself as data, while batch actions hand on the list; the observer tells them apart by
        // spType.
        perform(TaskConstant.getTaskSubmitUrl(), "submit", Collections.singletonList(taskListBean), taskListBean, product, remark);
    }

    public void retakeBill(TaskListBean taskListBean, String product, String remark) {
        perform(TaskConstant.getTaskRetakeUrl(), "retake", Collections.singletonList(taskListBean), taskListBean, product, remark);
    }

    public void backBill(TaskListBean taskListBean, String product, String remark) {
        perform(TaskConstant.getTaskBackUrl(), "back", Collections.singletonList(taskListBean), taskListBean, product, remark);
    }

    public void batchAgreeBill(List<TaskListBean> taskListBeans, String product, String remark) {
        perform(TaskConstant.getTaskSubmitUrl(), "batchSubmit", taskListBeans, taskListBeans, product, remark);
    }

    public void batchResetBill(List<TaskListBean> taskListBeans, String product, String remark) {
        perform(TaskConstant.getTaskBackUrl(), "batchBack", taskListBeans, taskListBeans, product, remark);
    }

    /** Sends the bills' task keys with the opinion; the answer goes to spResultLiveData with data. */
    private void perform(String url, String spType, List<TaskListBean> beans, Object data, String product, String remark) {
        List<Object> tasks = new ArrayList<>();
        for (TaskListBean bean : beans) {
            // Only each bill's taskData is sent; title, amount and flow name stay with the row.
            tasks.add(bean.getTaskData());
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("UserName", TaskUserUtils.getInstance().getTaskUserId());
        body.put("UserCaption", EnvironmentVariable.getProperty("UserCaption"));
        body.put("product", product);
        body.put("OP_PROC_NOTE", remark);
        body.put("OP_RESOURCE", "Android");
        body.put("taskList", tasks);
        // Shown before the request and hidden first thing in both callbacks, so it is cleared
        // whichever way the call ends.
        getUiChangeLiveData().getShowLoadViewEvent().setValue(
                new LoadView(true, ResStringUtil.getString(R.string.common_text_please_wait)));
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG, url, gson.toJson(body),
                new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        getUiChangeLiveData().getShowLoadViewEvent().setValue(new LoadView(false, null));
                        Map<String, Object> spResult = new HashMap<>();
                        spResult.put("spType", spType);
                        spResult.put("response", result);
                        spResult.put("data", data);
                        // response stays the raw string; it is not parsed here.
                        spResultLiveData.setValue(spResult);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        getUiChangeLiveData().getShowLoadViewEvent().setValue(new LoadView(false, null));
                        // A null or empty failure message is replaced with the generic
                        // request-failure text.
                        qmuiToastLiveData.setValue(errorMsg == null || errorMsg.isEmpty()
                                ? ResStringUtil.getString(R.string.common_text_http_request_fail_abnormal) : errorMsg);
                    }
                });
    }
}
