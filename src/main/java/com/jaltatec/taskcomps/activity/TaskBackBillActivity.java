/*
 * Lets the user pick an earlier workflow node and roll the current task back to it. onCreate reads
 * the task from the launching intent, wires the views and calls getData, which posts the task's
 * flow, node and object ids and fills SelectNodeAdapter with the candidate nodes, preselecting the
 * first. The adapter keeps the single selected position that submit later reads. Tapping the
 * rollback button needs a non-empty opinion and a confirmation before submit posts the chosen node
 * with the task's fields. On code 0 the screen returns RESULT_OK with the position it was launched
 * with.
 */
package com.jaltatec.taskcomps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.bean.TaskBackBillBean;
import com.jaltatec.taskcomps.bean.TaskListDataBean;
import com.jaltatec.taskcomps.utils.TaskConstant;
import com.jaltatec.taskcomps.utils.TaskStringUtil;
import com.jaltatec.taskcomps.utils.TaskUserUtils;
import com.google.gson.Gson;
import com.pf.utilcode.util.ToastUtils;
import com.pf.xmlparse.MobileFormatUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * desc 撤回任务节点
 */

@Deprecated
public class TaskBackBillActivity extends TaskBaseActivity {

    /**
     * Pull-to-refresh reloads the node list through getData; load-more has no paging and is closed
     * at once.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvNode;
    private QMUIEmptyView emptyView;
    private LinearLayout rlPending;
    private EditText etYj;
    private TextView tvBackBill;//撤回至所选节点
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    /**
     * Holds the loaded nodes and the selected index; submit takes the rollback target from it.
     */
    private SelectNodeAdapter selectNodeAdapter;
    /**
     * The task being rolled back; its FLOW_ID, NODE_TAG and OBJ_GUID feed both the node query and
     * the rollback request.
     */
    private TaskListDataBean.TaskListBean.TaskDataBean taskDataBean;
    private LinearLayout rootView;

    /**
     * The context is cast to Activity, so callers must pass one; the result arrives under request
     * code 88, and position is echoed back in the result intent so the caller can find its row.
     */
    public static void start(Context context, TaskListDataBean.TaskListBean.TaskDataBean taskDataBean, String taskFlowId, int position) {

        Intent intent = new Intent(context, TaskBackBillActivity.class);
        intent.putExtra("TaskDataBean", taskDataBean);
        intent.putExtra("taskFlowId", taskFlowId);
        intent.putExtra("position", position);
        ((Activity) context).startActivityForResult(intent, 88);
    }

    /**
     * 根布局只保留底部系统窗口边距，顶部边距交给系统处理
     */
    private void setStatusBar() {

        // The root view applies only the bottom system inset to itself, with the other sides
        // zeroed; the returned insets carry only the top value.
        findViewById(R.id.root_view).setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                view.onApplyWindowInsets(windowInsets.replaceSystemWindowInsets(0, 0, 0, windowInsets.getSystemWindowInsetBottom()));
                return windowInsets.replaceSystemWindowInsets(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
            }
        });

    }

    /**
     * initIntent must run before getData, which reads taskDataBean, and initView before it too,
     * since its callbacks use refreshLayout and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_back_bill);

        initIntent();
        initView();
        setStatusBar();
        getData();//获取数据
        initData();

    }


    /**
     * A failed cast falls back to an empty bean rather than ending the screen.
     */
    private void initIntent() {
        try {
            taskDataBean = (TaskListDataBean.TaskListBean.TaskDataBean) getIntent().getSerializableExtra("TaskDataBean");
        } catch (Exception e) {
            taskDataBean = new TaskListDataBean.TaskListBean.TaskDataBean();
            e.printStackTrace();
        }
    }


    private void initView() {
        rootView = findViewById(R.id.root_view);
        refreshLayout = findViewById(R.id.smartrefreshLayout);
        rvNode = findViewById(R.id.rv_node);
        emptyView = findViewById(R.id.emptyView);
        rlPending = findViewById(R.id.rl_pending);
        etYj = findViewById(R.id.et_yj);
        tvBackBill = findViewById(R.id.tv_back_bill);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSave = findViewById(R.id.tv_save);
        ivBack.setOnClickListener(v -> finish());
        bindEmptyView(emptyView, rvNode);
        tvTitle.setText(R.string.task_select_back_node);

        // The adapter starts with no data; getData supplies the list after the request returns.
        selectNodeAdapter = new SelectNodeAdapter(null, this);
        rvNode.setLayoutManager(new LinearLayoutManager(this));
        rvNode.setAdapter(selectNodeAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });



        // A tap moves the single selection; setSelectPos rebinds every row so the old check mark
        // clears.
        selectNodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectNodeAdapter.setSelectPos(position);
            }
        });



        tvBackBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty opinion only shows a toast; non-empty text opens a non-cancelable
                // dialog that repeats it, and submit runs only from its positive button.
                String backYj = TaskStringUtil.null2Length0(etYj.getText());
                if("".equals(backYj)){
                    ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_common_text_please_wright_yj));
                }else{
                    new AlertDialog.Builder(TaskBackBillActivity.this).setTitle(ResStringUtil.getString(R.string.task_list_common_text_back)).setMessage(etYj.getText().toString())
                            .setPositiveButton(ResStringUtil.getString(R.string.task_list_common_text_back), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submit();
                                }
                            }).setNegativeButton(getResources().getString(com.ef.chat.R.string.common_text_cancel), new DialogInterface.OnClickListener() {//添加取消
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false).create().show();
                }
            }
        });

    }


    /**
     * 提交撤回
     */
    private void submit() {

        showLoading(ResStringUtil.getString(R.string.task_list_common_text_is_processing));
        // If no node was ever loaded, selectPos is still -1 and getSelectBean returns a fresh
        // empty bean, so the RollBack2 fields come from that blank bean.
        TaskBackBillBean.NodeTagListBean selectNodeBean = selectNodeAdapter.getSelectBean();
        JSONObject jsonObject = new JSONObject();
        // RollBack2Node and RollBack2Flow name the target node; the keys after them identify the
        // task's current node.
        jsonObject.put("RollBack2Node", selectNodeBean.getNODE_TAG());
        jsonObject.put("RollBack2Flow", selectNodeBean.getFLOW_ID());
        jsonObject.put("OP_PROC_NOTE", TaskStringUtil.null2Length0(etYj.getText()));
        jsonObject.put("FLOW_ID", taskDataBean.getFLOW_ID());
        jsonObject.put("NODE_ID", taskDataBean.getNODE_TAG());
        jsonObject.put("OBJ_GUID", taskDataBean.getOBJ_GUID());
        // BIZ_MDL and MDL_ID are both filled from the same MDL_ID value.
        jsonObject.put("BIZ_MDL", taskDataBean.getMDL_ID());
        jsonObject.put("MDL_ID", taskDataBean.getMDL_ID());
        jsonObject.put("BIZ_UNIT", taskDataBean.getBIZ_UNIT());
        jsonObject.put("BIZ_DATE", taskDataBean.getBIZ_DATE());
        jsonObject.put("BIZ_DJBH", taskDataBean.getBIZ_DJBH());
        jsonObject.put("LOOP_ID", taskDataBean.getLOOP_ID());
        jsonObject.put("OP_ID", taskDataBean.getOP_ID());
        jsonObject.put("OP_RESOURCE", "Android");
        jsonObject.put("TASK_UNIT", taskDataBean.getTASK_UNIT());
        jsonObject.put("UserName", TaskUserUtils.getInstance().getTaskUserId());
        jsonObject.put("UserCaption", EnvironmentVariable.getProperty("UserCaption"));
        jsonObject.put("FORM_SERVER", taskDataBean.getFORM_SERVER());



        // Both callbacks dismiss the loading indicator shown at the start of submit.
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG, TaskConstant.getTaskBack2nodeUrl(), jsonObject.toString(), new BaseRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                dismissLoading();
                try {
                    org.json.JSONObject resut = new org.json.JSONObject(result);
                    // A missing or non-numeric code reads as -1 and is handled as a failure.
                    int code = resut.optInt("code", -1);
                    if (code == 0) {
                        //表示成功
                        ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_back_success));
                        Intent intent = new Intent();
                        // Returns the launch position, or -1 if none was passed, so the caller can
                        // update that list row.
                        intent.putExtra("position", getIntent().getIntExtra("position", -1));
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        String message = resut.optString("message");
                        // A blank server message falls back to the generic failure text; either
                        // way it is shown in a dialog the user must confirm.
                        message = "".equals(message) ? ResStringUtil.getString(R.string.task_list_back_failed) : message;
                        showAlert(message);
                    }

                } catch (Exception e) {
                    // A response that cannot be parsed only shows a toast; the screen stays open.
                    ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_back_failed));

                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_back_failed));
            }
        });


    }


    /**
     * 获取数据
     */
    private void getData() {
        // Runs on create and on every refresh; the empty view is hidden before each request.
        hideEmptyView();
        //获取界面xml
        String taskFlowId = getIntent().getStringExtra("taskFlowId");
        // showVirtualTask comes from the format table keyed by the launch extra taskFlowId; when
        // the field is absent it becomes "" and is sent as "0".
        String showVirtualTask = TaskStringUtil.null2Length0(MobileFormatUtil.getInstance().getFormatSet()
                .getFormatTableById(taskFlowId).getFieldMap().get("showVirtualTask"));

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("FLOW_ID", taskDataBean.getFLOW_ID());
        jsonObject.put("showVirtualTask", "".equals(showVirtualTask) ? "0" : showVirtualTask);
        jsonObject.put("NODE_ID", taskDataBean.getNODE_TAG());
        jsonObject.put("OBJ_GUID", taskDataBean.getOBJ_GUID());


        // Each outcome closes both refresh indicators so the layout does not stay spinning.
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG, TaskConstant.getTaskBackNodeUrl(), jsonObject.toString(), new BaseRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                try {
                    TaskBackBillBean taskBackBillBean = new Gson().fromJson(result, TaskBackBillBean.class);

                    if (taskBackBillBean.getCode() == 0) {
                        // A non-empty list replaces the adapter data and selects row 0, so a
                        // target is always preselected; an empty or null list leaves the earlier
                        // data and selection untouched.
                        if (taskBackBillBean.getNodeTagList() != null && taskBackBillBean.getNodeTagList().size() > 0) {
                            selectNodeAdapter.setList(taskBackBillBean.getNodeTagList());
                            selectNodeAdapter.setSelectPos(0);
                        }


                    } else {
                        //表示失败

                        String message = TaskStringUtil.null2Length0(taskBackBillBean.getMessage());

                        // A failure code with a blank message shows the generic "no data, refresh"
                        // title; otherwise the server message is shown as the detail text.
                        if ("".equals(message)) {
                            showEmptyView(ResStringUtil.getString(R.string.task_request_no_data_please_refresh), "");

                        } else {
                            showEmptyView("", message);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error shows the empty view only when nothing was loaded before, so a
                    // list from an earlier request stays visible.
                    if (selectNodeAdapter.getData().size() == 0) {
                        showEmptyView(ResStringUtil.getString(R.string.task_request_no_data_please_refresh), "");

                    }

                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A network failure shows the empty view even when a list is already loaded.
                showEmptyView(ResStringUtil.getString(R.string.task_search_failed), ResStringUtil.getString(R.string.task_search_please_check_net));

            }
        });

    }

    /**
     * Shows a non-cancelable dialog whose only button just closes it.
     */
    private void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.common_text_hint)).setMessage(message)
                .setPositiveButton(getResources().getString(R.string.common_text_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false).create().show();
    }


    /**
     * Has no body, so the last call in onCreate does nothing.
     */
    private void initData() {

    }

    /**
     * Single-selection list of rollback candidates; selectPos of -1 means nothing is selected.
     */
    private class SelectNodeAdapter extends BaseQuickAdapter<TaskBackBillBean.NodeTagListBean, BaseViewHolder> {
        /**
         * Keeps the list given to the constructor; getSelectBean reads the adapter's getData()
         * instead, which setList replaces.
         */
        List<TaskBackBillBean.NodeTagListBean> data;
        Context context;
        /**
         * 选中的item
         */
        private int selectPos = -1;

        public SelectNodeAdapter(List<TaskBackBillBean.NodeTagListBean> data, Context context) {
            super(R.layout.task_item_select_back_node, data);
            this.data = data;
            this.context = context;


        }

        /**
         * The check mark iv_image shows only on the row whose position equals selectPos; for
         * example, with selectPos 2 only the third row shows it, and -1 hides it on all rows. A
         * bad item is caught so it cannot break binding.
         */
        @Override
        protected void convert(BaseViewHolder helper, TaskBackBillBean.NodeTagListBean item) {

            try {

                if (selectPos == -1) {
                    helper.setVisible(R.id.iv_image, false);

                } else {
                    if (selectPos == helper.getPosition()) {
                        helper.setVisible(R.id.iv_image, true);

                    } else {
                        helper.setVisible(R.id.iv_image, false);
                    }
                }
                helper.setText(R.id.tv_node_tag_name, TaskStringUtil.null2Length0(item.getNODE_TAG_NAME()));
                helper.setText(R.id.tv_node_tag, TaskStringUtil.null2Length0(item.getNODE_TAG()));
                helper.setText(R.id.tv_flow_name, TaskStringUtil.null2Length0(item.getFLOW_NAME()));
                helper.setText(R.id.tv_flow_id, TaskStringUtil.null2Length0(item.getFLOW_ID()));

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * notifyDataSetChanged rebinds all rows, so the old row hides its mark and the new one
         * shows it.
         */
        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
            notifyDataSetChanged();
        }

        public int getSelectPos() {
            return selectPos;
        }

        /**
         * Returns an empty bean when nothing is selected; otherwise selectPos indexes the current
         * adapter data.
         */
        public TaskBackBillBean.NodeTagListBean getSelectBean() {
            if (selectPos == -1) {
                return new TaskBackBillBean.NodeTagListBean();
            }
            return getData().get(selectPos);

        }
    }


}
