/*
 * Shows a paged, searchable list of workflow bills for one status and lets the user approve,
 * reject or re-enter them one at a time or in batches. initDataAndEvent runs setup in a fixed
 * order: views, then intent extras, then the adapter, then the title, then the first request,
 * because the adapter and every request read the values taken from the intent. BillListViewModel
 * does the requests and reports back through LiveData: list pages, error text, failure toasts and
 * approval results. Rows that were approved are removed from the shared dataList, the view model's
 * ALLCOUNT is lowered, and a "task_refresh" event is posted on EventBus.
 */
package com.jaltatec.taskcomps.mvvm.ui.billlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.base.mvvm.BaseMvvmActivity;
import com.ef.common.http.exception.ApiNetworkError;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.databinding.TaskActivityTaskBillListBinding;
import com.jaltatec.taskcomps.mvvm.adapter.BillTaskFlowListAdapter;
import com.jaltatec.taskcomps.mvvm.adapter.BillTaskListAdapter;
import com.jaltatec.taskcomps.mvvm.bean.TaskApproveRspBean;
import com.jaltatec.taskcomps.mvvm.bean.TaskListBean;
import com.jaltatec.taskcomps.mvvm.callback.BillTaskListAdapterInterface;
import com.jaltatec.taskcomps.mvvm.callback.PerformCallBack;
import com.jaltatec.taskcomps.mvvm.view.BillOperationPopView;
import com.jaltatec.taskcomps.mvvm.viewmodel.BillListViewModel;
import com.jaltatec.taskcomps.utils.QMToastUtils;
import com.jaltatec.taskcomps.utils.TaskStubObjectUtils;
import com.jaltatec.taskcomps.view.TaskConfirmDialog;
import com.jaltatec.taskcomps.view.TaskPerformDialog;
import com.jaltatec.taskcomps.view.TaskSearchLayout;
import com.pf.utilcode.util.ActivityUtils;
import com.pf.utilcode.util.ConvertUtils;
import com.pf.utilcode.util.GsonUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.StringUtils;
import com.pf.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作流单据列表界面
 */

public class BillListActivity extends BaseMvvmActivity<BillListViewModel, TaskActivityTaskBillListBinding> {
    /**
     * Default adapter, built in initAdpater over dataList; the list starts with this one until a
     * page-0 response asks for the flow layout.
     */
    protected BillTaskListAdapter billTaskListAdapter;
    /**
     * Created at most once, on a page-0 response when billShowType is 1, and then replaces the
     * default adapter in the RecyclerView for the rest of the screen's life.
     */
    protected BillTaskFlowListAdapter billTaskFlowListAdapter;
    /**
     * Taken from the "product" arg when it is non-empty, otherwise from the "Product" environment
     * property; passed to every list adapter and approval call.
     */
    protected String product;
    protected String taskFlowId;
    protected String taskGroupId;
    /**
     * From the "status" extra; initIntentData calls equals on it, so the extra is expected to be
     * present, and "pending" turns on the top-right batch menu.
     */
    private String billStatus;
    /**
     * The adapter currently attached, seen through the shared interface; assigned only in
     * setAdapter, so it follows any swap to the flow adapter.
     */
    private BillTaskListAdapterInterface mAdapter;
    /**
     * The serializable "args" extra; loadData and updataTitle read it again on every call, not
     * only during setup.
     */
    private HashMap argsMap;
    /**
     * 全选的状态.
     */
    private boolean selectedAll = false;

    /**
     * One list instance shared by reference with both adapters, so it is cleared and appended in
     * place rather than replaced.
     */
    private List<TaskListBean> dataList;

    /**
     * Read from the "BIZ_FLOW_CENTER" arg and forwarded on every list request.
     */
    protected String bizFlowCenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_task_bill_list;
    }

    @Override
    protected int onBindVariableId() {
        return 0;
    }


    @Override
    protected Class<BillListViewModel> onBindViewModel() {
        return BillListViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewObservable() {
        //订阅改变LiveData,改变UI
        mViewModel.billListMutableLiveData.observe(this, new Observer<List<TaskListBean>>() {
            @Override
            public void onChanged(@Nullable List<TaskListBean> taskListBeans) {
                // Both indicators are stopped because either a pull-to-refresh or a load-more may
                // have started this request.
                mBinding.smartrefreshLayout.finishLoadMore();
                mBinding.smartrefreshLayout.finishRefresh();

                dismissLoading();
                hideSkeleton();

                onLoadBillListResponse(taskListBeans);
            }
        });
        mViewModel.errorStringLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                mBinding.smartrefreshLayout.finishLoadMore();
                mBinding.smartrefreshLayout.finishRefresh();

                dismissLoading();
                hideSkeleton();

                // A null or empty error text is replaced by the generic "request failed, please
                // refresh" string before it is shown.
                String msg = s;
                if (TextUtils.isEmpty(s)) {
                    msg = ResStringUtil.getString(R.string.task_request_failed_please_refresh);
                }
                QMToastUtils.showQMUIToast(BillListActivity.this, msg, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
                // The full-page network error appears only when nothing is listed yet; otherwise
                // the toast alone is shown and the loaded rows stay visible.
                if (mAdapter != null && mAdapter.getAdapterData().size() == 0) {
                    showNetError(msg);
                }
            }
        });
        mViewModel.qmuiToastLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                QMToastUtils.showQMUIToast(BillListActivity.this, s, QMUITipDialog.Builder.ICON_TYPE_FAIL);
            }
        });
        // Approval results arrive as a map with "spType", "response" and "data" keys, which
        // onSpResult unpacks.
        mViewModel.spResultLiveData.observe(this, new Observer<Map<String, Object>>() {

            @Override
            public void onChanged(@Nullable Map<String, Object> stringObjectMap) {
                onSpResult(stringObjectMap);
            }
        });

    }

    @Override
    protected void commonNetworkErrorListener(Throwable throwable) {
        // Same rule as the error-string observer: the error page only when the list is empty,
        // otherwise just a toast.
        super.commonNetworkErrorListener(throwable);
        mBinding.smartrefreshLayout.finishLoadMore();
        mBinding.smartrefreshLayout.finishRefresh();
        dismissLoading();

        if (mAdapter != null && mAdapter.getAdapterData().size() == 0) {
            showNetError(throwable);
        } else {
            ApiNetworkError.toastError(null, throwable);
        }
    }

    @Override
    protected void initDataAndEvent() {
        super.initDataAndEvent();
        initView();
        initIntentData();
        initAdpater();
        updataTitle();
        showLoading(ResStringUtil.getString(R.string.common_text_loading));
        loadData();
    }

    /**
     * 查找布局对应的xml资源文件，如果找不到则给出提示
     *
     * @param xmlName 业务编码
     */
    private void checkXml(String xmlName) {
        if (!TaskStubObjectUtils.isXmlExist(xmlName)) {
            ToastUtils.showShort("未配置该流程资源文件，请在PC端处理或者联系管理员");
        }
    }

    private void initView() {
        bindEmptyView(mBinding.emptyView, mBinding.recyclerView);
        // With auto load-more off, onLoadMore runs only on an explicit pull-up, and touches are
        // blocked while a load is running.
        mBinding.smartrefreshLayout.setEnableAutoLoadMore(false);
        mBinding.smartrefreshLayout.setNestedScrollingEnabled(true);
        mBinding.smartrefreshLayout.setEnableNestedScroll(true);
        mBinding.smartrefreshLayout.setDisableContentWhenLoading(true);
        mBinding.smartrefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Paging stops once every row is loaded, for example 40 loaded of ALLCOUNT 40;
                // otherwise pageNum goes up and the response is appended, because only page 0
                // clears the list.
                if (dataList.size() == mViewModel.ALLCOUNT && dataList.size() != 0) {
                    //全部的数据===返回的数据
                    mBinding.smartrefreshLayout.finishLoadMore();
                    QMToastUtils.showQMUIToast(BillListActivity.this,
                            getResources().getString(R.string.common_text_no_more_data), QMUITipDialog.Builder.ICON_TYPE_NOTHING);
                } else {
                    mViewModel.pageNum++;
                    loadData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting pageNum to 0 makes onLoadBillListResponse clear dataList before adding
                // the fresh first page.
                mViewModel.pageNum = 0;
                loadData();
            }
        });

        mBinding.searchLayout.setOnSearchListener(new TaskSearchLayout.onSearchListener() {
            @Override
            public void onSearchClick() {
                // Searching starts a refresh, so onRefresh resets to page 0 and loadData reads the
                // current search fields.
                mBinding.smartrefreshLayout.autoRefresh();
            }
        });
    }

    private void initIntentData() {
        // 获取标题
        billStatus = getIntent().getStringExtra("status");
        // argsMap is used without a null check here and in later loads, so callers must supply the
        // "args" extra.
        argsMap = (HashMap) getIntent().getSerializableExtra("args");

        if (argsMap.get("product") != null && !(argsMap.get("product")
                .toString().equals(""))) {
            product = (String) argsMap.get("product");
        } else {
            product = EnvironmentVariable.getProperty("Product");
        }
        taskFlowId = (String) argsMap.get("task_flowId");
        taskGroupId = (String) argsMap.get("task_groupId");
        bizFlowCenter=(String) argsMap.get("BIZ_FLOW_CENTER");
        // This header-only title is overwritten by updataTitle once ALLCOUNT is known.
        mBinding.commonTitleBar.setCenterTextViewText(argsMap.get("task_header") != null ?
                argsMap.get("task_header").toString() : "");

        //待审批状态下显示右上角菜单
        if (billStatus.equals("pending")) {
            // Only the pending list shows the menu icon that opens the select-all and batch
            // approve/reject popup.
            mBinding.commonTitleBar.getRightImageView().setVisibility(View.VISIBLE);
            mBinding.commonTitleBar.setRightImageResource(getResources()
                    .getDrawable(R.drawable.right_top_menus));
            mBinding.commonTitleBar.getRightImageView().setOnClickListener(
                    view -> showPopWindow(view));
        }

        mBinding.commonTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillListActivity.this.finish();
            }
        });
    }

    private void initAdpater() {
        // Must exist before any response arrives, since onLoadMore and onLoadBillListResponse use
        // it directly.
        dataList = new ArrayList<>();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.task_list_divider));
                //在每个条目下方扩展15dp用来绘制间隔
                int left, right, top, bottom;
                int childCount = parent.getChildCount();
                // Stopping at childCount - 1 leaves the last visible child without a divider fill.
                // Each rectangle covers the item plus 15dp, and because onDraw paints beneath the
                // children, only the 15dp gap shows as the divider color.
                for (int i = 0; i < childCount - 1; i++) {
                    View view = parent.getChildAt(i);
                    left = view.getLeft();
                    right = view.getRight();
                    top = view.getTop();
                    bottom = view.getBottom() + ConvertUtils.dp2px(15);
                    c.drawRect(left, top, right, bottom, paint);
                }
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //这里相当于重新分配itemView所占的区域大小
                outRect.bottom = ConvertUtils.dp2px(15);
            }
        });

        // Needs billStatus, product and taskFlowId, which is why initIntentData must run before
        // initAdpater.
        billTaskListAdapter = new BillTaskListAdapter(dataList, this, billStatus, product, taskFlowId);
        setAdapter(billTaskListAdapter);

    }

    /**
     * Row the user last opened for details, or -1; the needRefresh result path uses it and resets
     * it to -1 after removal.
     */
    int toDetailsPos = -1;

    /**
     * Called at setup and again when the flow adapter replaces the default one. Each call re-wires
     * the group id and action callbacks onto the new adapter, which must implement
     * BillTaskListAdapterInterface or the cast fails.
     */
    private void setAdapter(RecyclerView.Adapter adapter) {
        mBinding.recyclerView.setAdapter(adapter);
        mAdapter = (BillTaskListAdapterInterface) adapter;
        mAdapter.setGroupID(this.taskGroupId);

        mAdapter.setPerformCallBack(new PerformCallBack() {
            @Override //点击提交
            public void submitCallBack(TaskListBean taskListBean, String taskRemark, String remark, String userId) {
                // Single approval sends taskRemark as the remark; the view model later reports the
                // result through spResultLiveData.
                mViewModel.commitBillAgree(taskListBean, product, taskRemark);
            }

            @Override //重新录入
            public void retakeCallBack(TaskListBean taskListBean, String remark) {
                mViewModel.retakeBill(taskListBean, product, remark);
            }

            @Override // 驳回
            public void resetCallBack(TaskListBean taskListBean, String remark) {
                mViewModel.backBill(taskListBean, product, remark);
            }

            @Override//批量提交
            public void batchSubmitCallBack(String remark) {
                // Batch actions use whatever rows are checked in the currently attached adapter.
                mViewModel.batchAgreeBill(mAdapter.getCheckTastListBeanList(), product, remark);
            }

            @Override//批量驳回
            public void batchResetCallBack(String remark) {
                mViewModel.batchResetBill(mAdapter.getCheckTastListBeanList(), product, remark);
            }

            @Override
            public void toDetalisCallBack(int posititon) {
                toDetailsPos = posititon;
            }

        });
    }

    private void loadData() {
        // Hidden first so a stale empty view does not stay over the reload; every search field is
        // read fresh on each request.
        hideEmptyView();
        mViewModel.requestBillList(billStatus, this.taskGroupId,
                this.taskFlowId, (String) argsMap.get("LoadMyBillType"),
                mBinding.searchLayout.getSearchEt().getText().toString(),
                mBinding.searchLayout.getMinnumEt().getText().toString(),
                mBinding.searchLayout.getMaxNumEt().getText().toString(),
                mBinding.searchLayout.getBillNumberEt().getText().toString(), bizFlowCenter);
    }

    private void onLoadBillListResponse(List<TaskListBean> taskListBeans) {
        // Responses that arrive after the activity is gone are dropped.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // An empty first page clears any earlier rows and shows the empty view; an empty later
        // page just appends nothing.
        if (mViewModel.pageNum == 0 && taskListBeans.size() == 0) {
            dataList.clear();
            mAdapter.notifyAdapterDataSetChanged();
            showNoDatas();
            return;
        }
        if (mViewModel.pageNum == 0) {
            dataList.clear();
            // The null check means the flow adapter is created only once and later refreshes reuse
            // it; checked states are then cleared so a stale select-all does not carry into the
            // new first page.
            if (mViewModel.billShowType == 1 && billTaskFlowListAdapter == null) {
                //流程形式展示
                billTaskFlowListAdapter = new BillTaskFlowListAdapter(dataList, this, billStatus, product, taskFlowId);
                setAdapter(billTaskFlowListAdapter);
            }
            // 取消adapter中的全选操作
            mAdapter.setStateCheckedMap(false);
        }
        // For example, on page 2 with 40 rows loaded, 20 more give dataList 60 rows, and the title
        // becomes header(60/ALLCOUNT).
        dataList.addAll(taskListBeans);
        mAdapter.notifyAdapterDataSetChanged();

        updataTitle();
    }

    private void updataTitle() {
        String headTitle = (String) argsMap.get("task_header");
        // A missing "task_header" becomes an empty string, giving titles such as "(20/57)".
        if (StringUtils.isEmpty(headTitle)) {
            headTitle = "";
        }
        // With ALLCOUNT 0 only the header is shown; otherwise loaded/total is added, for example
        // "Bills(20/57)".
        if (mViewModel.ALLCOUNT == 0) {
            mBinding.commonTitleBar.setCenterTextViewText(headTitle);
        } else {
            mBinding.commonTitleBar.setCenterTextViewText(headTitle + "(" + dataList.size() + "/" + mViewModel.ALLCOUNT + ")");
        }

    }

    /**
     * 弹出PopupWindow对话框
     */
    private void showPopWindow(View v) {
        //弹出框
        BillOperationPopView taskOperationPopView = new BillOperationPopView(BillListActivity.this, selectedAll);
        // The popup gets the current selectedAll flag, and its menu handlers below update that
        // flag and the adapter's checked states together.
        taskOperationPopView.showAsDropDown(v, 0, 0);
        //以1003开头的分组不显示驳回按钮
        taskOperationPopView.isShowBack(StringUtils.isEmpty(taskGroupId) || !taskGroupId.startsWith("1003"));

        //批量审批回调
        TaskPerformDialog.CallBack taskBatchPerformCallBack = new TaskPerformDialog.CallBack() {
            @Override
            public void confirm(String reMark) {
                // Batch approval from the popup dialog takes the rows checked at the moment the
                // dialog is confirmed.
                mViewModel.batchAgreeBill(mAdapter.getCheckTastListBeanList(), product, reMark);
            }

            @Override
            public void backBill(String reMark) {
                mViewModel.batchResetBill(mAdapter.getCheckTastListBeanList(), product, reMark);
            }

            @Override
            public void retake(String reMark) {

            }
        };
        taskOperationPopView.setOnMenuClickListener(new BillOperationPopView.OnMenuClickListener() {
            @Override
            public void onSelectAll() {
                // The flag is kept so the next popup opens with the current select-all state.
                selectedAll = true;
                mAdapter.setStateCheckedMap(true);
                mAdapter.notifyAdapterDataSetChanged();
            }

            @Override
            public void onCancelSelectAll() {
                selectedAll = false;
                mAdapter.setStateCheckedMap(false);
                mAdapter.notifyAdapterDataSetChanged();
            }

            @Override
            public void onBatchAgreed() {
                // With no checked rows the menu action does nothing at all.
                if (!mAdapter.hasSelected()) {
                    return;
                }
                // When mAdapter.hasSPQX() is true, the adapter's own dialog handles the batch
                // submit as "batchSubmit"; otherwise a confirm dialog opens a TaskPerformDialog,
                // whose confirm calls batchAgreeBill.
                if (mAdapter.hasSPQX()) {
                    mAdapter.showDialog(null, "batchSubmit", ResStringUtil.getString(R.string.common_text_confirm));
                } else {
                    new TaskConfirmDialog(BillListActivity.this, R.style.dialog_style, TaskPerformDialog.CONFORM, new TaskConfirmDialog.CallBack() {
                        @Override
                        public void confirm() {
                            new TaskPerformDialog(BillListActivity.this, R.style.dialog_style, TaskPerformDialog.CONFORM, taskBatchPerformCallBack).show();
                        }
                    }).show();

                }

            }

            @Override
            public void onBatchBack() {
                if (!mAdapter.hasSelected()) {
                    return;
                }
                // Batch reject always goes through confirm, then TaskPerformDialog in BACK mode,
                // whose backBill calls batchResetBill.
                new TaskConfirmDialog(BillListActivity.this, R.style.dialog_style, TaskPerformDialog.BACK, new TaskConfirmDialog.CallBack() {
                    @Override
                    public void confirm() {
                        new TaskPerformDialog(BillListActivity.this, R.style.dialog_style, TaskPerformDialog.BACK, taskBatchPerformCallBack).show();
                    }
                }).show();
            }

        });
    }


    /**
     * 列表审批回调, 从列表中删除已处理的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are not exclusive: a result carrying needRefresh and request code 99
        // runs both branches. In each branch, any exception during lookup or removal falls back to
        // a full refresh through autoRefresh.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (data.getBooleanExtra("needRefresh", false)) {
            try {
                // Uses the row recorded by toDetalisCallBack; if none was recorded it is -1, and
                // any resulting exception leads to a full refresh.
                TaskListBean taskListBean = (TaskListBean) mAdapter.getItemData(toDetailsPos);
                removeAndRefresh(taskListBean);
                toDetailsPos = -1;
            } catch (Exception e) {
                mBinding.smartrefreshLayout.autoRefresh();
                e.printStackTrace();
            }
        }
        //提交回调刷新
        if (requestCode == 99 && resultCode == RESULT_OK) {
            try {
                // These two branches take the row index from the returned "position" extra,
                // defaulting to -1.
                TaskListBean taskListBean = (TaskListBean) mAdapter.getItemData(data.getIntExtra("position", -1));
                removeAndRefresh(taskListBean);
                toDetailsPos = -1;
                QMToastUtils.showQMUIToast(this, ResStringUtil.getString(R.string.task_list_submit_success), QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
            } catch (Exception e) {
                mBinding.smartrefreshLayout.autoRefresh();
                e.printStackTrace();
            }
        }

        //重新录入回调
        if (requestCode == 88 && resultCode == RESULT_OK) {
            try {
                TaskListBean taskListBean = (TaskListBean) mAdapter.getItemData(data.getIntExtra("position", -1));
                removeAndRefresh(taskListBean);
                toDetailsPos = -1;
            } catch (Exception e) {
                mBinding.smartrefreshLayout.autoRefresh();
                e.printStackTrace();
            }
        }

    }

    /***
     * 刷新并移除单条数据
     */
    public void removeAndRefresh(TaskListBean taskListBean) {

        try {
            // The bean's stored position is used as the index, and removal happens only when it is
            // inside the current list.
            int position = taskListBean.getCurrentPosition();
            if (mAdapter.getAdapterData().size() > position) {
                mAdapter.removeItem(position);
                mAdapter.setStateCheckedMap(false);
                // ALLCOUNT is lowered and the title updated only when rows remain; an emptied list
                // shows the empty view instead.
                if (mAdapter.getAdapterData().size() == 0) {
                    showNoDatas();
                } else {
                    mViewModel.ALLCOUNT--;
                    updataTitle();
                }
                mAdapter.notifyAdapterDataSetChanged();
                // Posts the string "task_refresh" on the default EventBus so other subscribers can
                // reload.
                EventBus.getDefault().post("task_refresh");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除列表中的选中项并刷新
     */
    public void removeAndRefresh(List<TaskListBean> taskListBeanList) {
        try {
            // Removing from the end backwards keeps earlier indices valid when the list is in
            // ascending position order. For example, with positions 2 and 5, removing 5 first
            // leaves 2 in place, whereas removing 2 first would move the old row 5 to index 4.
            for (int i = taskListBeanList.size() - 1; i >= 0; i--) {
                int position = taskListBeanList.get(i).getCurrentPosition();
                if (mAdapter.getAdapterData().size() > position) {
                    mAdapter.removeItem(position);
                }
            }
            // ALLCOUNT drops by the full list size, including any entries skipped as out of range.
            mViewModel.ALLCOUNT -= taskListBeanList.size();
            if (mAdapter.getAdapterData().size() == 0) {
                showNoDatas();
            }
            mAdapter.setStateCheckedMap(false);
            updataTitle();
            mAdapter.notifyAdapterDataSetChanged();
            EventBus.getDefault().post("task_refresh");
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * 审批结果处理
     **/
    private void onSpResult(Map<String, Object> result) {
        // "response" is first parsed with JSONObject; on a parse failure a toast is shown and
        // nothing is removed. Otherwise Gson maps it to TaskApproveRspBean, and spType picks batch
        // or single handling and the success text. An unlisted spType does nothing.
        String spType = (String) result.get("spType");
        // 服务端返回的结果
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject((String) result.get("response"));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("解析审批单据结果失败");
            return;
        }
        TaskApproveRspBean rspBean = GsonUtils.fromJson(jsonObject.toString(), TaskApproveRspBean.class);
        switch (spType) {
            case "batchBack":
                SpResult(rspBean, result, true, ResStringUtil.getString(R.string.task_list_back_success));
                break;
            case "back":
                SpResult(rspBean, result, false, ResStringUtil.getString(R.string.task_list_back_success));
                break;
            case "batchSubmit":
                SpResult(rspBean, result, true, ResStringUtil.getString(R.string.task_list_submit_success));
                break;
            case "submit":
                SpResult(rspBean, result, false, ResStringUtil.getString(R.string.task_list_submit_success));
                break;
            case "retake":
                SpResult(rspBean, result, false, ResStringUtil.getString(R.string.task_list_retake_success));
                break;

        }

    }

    private void SpResult(TaskApproveRspBean rspBean, Map<String, Object> result, boolean isBath, String submitSucessString) {
        // A non-zero errorCode means the whole request failed: the server's error string is shown
        // and no rows are touched.
        if (rspBean.getErrorCode() != 0) {
            //审批失败了
            QMToastUtils.showQMUIToast(BillListActivity.this, "审批失败:" + rspBean.getErrorString(), QMUITipDialog.Builder.ICON_TYPE_FAIL);
            return;
        }
        List<TaskListBean> taskListBeans = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        // For batch types "data" holds a list of beans, and for single types one bean.
        if (isBath) {
            //批量审批
            taskListBeans.addAll((List<TaskListBean>) result.get("data"));
        } else {
            //单个审批
            taskListBeans.add((TaskListBean) result.get("data"));
        }


        // When some items failed, a summary is built, for example "3 succeeded, 2 failed" followed
        // by each bill number and reason, and the failed beans are taken out so only successful
        // rows are removed.
        if (rspBean.getErrorList().size() > 0) {
            sb.append("共").append(rspBean.getSuccessList().size()).append("条提交成功").append(",共").append(rspBean.getErrorList().size()).append("条提交失败\n");
            sb.append("错误列表:\n");
            List<TaskListBean> removeList = new ArrayList<>();

            for (int i = 0; i < rspBean.getErrorList().size(); i++) {
                TaskApproveRspBean.ApproveData approveData = rspBean.getErrorList().get(i);
                String djbh = approveData.getTaskData().getBIZ_DJBH();
                sb.append("单据编号:").append(djbh);
                sb.append("错误原因:").append(approveData.getErrorString()).append("\n");
                //获取guid，如果列表中包含，则删除
                String obj_guid = approveData.getTaskData().getOBJ_GUID();
                for (int j = 0; j < taskListBeans.size(); j++) {
                    // A bean counts as failed if either its OBJ_GUID or its BIZ_DJBH matches the
                    // error entry; a null value on the error side skips that comparison.
                    if ((null != obj_guid && obj_guid.equals(taskListBeans.get(j).getTaskData().getOBJ_GUID()))
                            || (null != djbh && djbh.equals(taskListBeans.get(j).getTaskData().getBIZ_DJBH()))) {
                        removeList.add(taskListBeans.get(j));
                    }
                }
            }

            taskListBeans.removeAll(removeList);
            new AlertDialog.Builder(this)
                    .setMessage(sb.toString())
                    .setTitle(ResStringUtil.getString(R.string.common_text_hint))
                    .setPositiveButton(R.string.common_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Removal waits for the positive button, so leaving the dialog any
                            // other way keeps every row on screen.
                            removeAndRefresh(taskListBeans);
                            dialogInterface.dismiss();
                        }
                    })
                    .show();

        } else {
            // With no failures every approved row is removed at once after the success toast.
            QMToastUtils.showQMUIToast(BillListActivity.this, submitSucessString, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
            removeAndRefresh(taskListBeans);
        }


    }
}
