/*
 * Lets the user pick one person from a paged, searchable list loaded from a server, then assigns
 * the current task to that person with an optional note. onCreate reads the product and task data
 * from the intent, builds the views and starts an automatic refresh, which runs getUserList. The
 * search button and pull-to-refresh reset paging, while pull-up moves to the next page. Item taps
 * keep one selectPos index in step with the per-item select flags that the adapter draws. Confirm
 * opens a dialog, and its confirm callback runs submitTask, which posts the task fields, the
 * chosen user and the note, and finishes with RESULT_OK when the server returns code "0".
 */
package com.jaltatec.taskcomps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.utils.JfResourceUtil;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.bean.SelectAssistUserBean;
import com.jaltatec.taskcomps.bean.TaskListDataBean;
import com.jaltatec.taskcomps.utils.TaskUserUtils;
import com.jaltatec.taskcomps.view.TaskPerformDialog;
import com.jaltatec.util.StringUtil;
import com.google.gson.Gson;
import com.pf.utilcode.util.ToastUtils;
import com.pf.xmlparse.FormatTable;
import com.pf.xmlparse.MobileFormatUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择请辅助的人员
 */
@Deprecated
public class SelectAssistUserActivity extends TaskBaseActivity {
    //2 请求辅助   5、会计请助
    public static final int FUNCTION_TYPE_QJQ = 2;

    /**
     * Sent as TASK_TYPE by submitTask.
     */
    public static final int FUNCTION_TYPE_HJQ = 5;

    public static final int PAGE_TYPE_SELECT_ASSIST = 202;

    private TextView tvTitle;
    private EditText etYj;
    private TextView tvConfirm;
    private RecyclerView rvUserList;
    private SmartRefreshLayout refreshLayout;
    private SearchView searchView;
    private TextView cancelButton;
    private QMUIEmptyView qmuiEmptyView;
    /**
     * Zero-based page index, sent as PAGING_START. It is reset to 0 on refresh and raised by one
     * before each load-more request.
     */
    int page = 0;
    /**
     * Sent as PAGING_SHOWNUM, so each request asks for at most 20 rows.
     */
    int pageSize = 20;

    /**
     * Updated on every keystroke in the search box, but only sent when getUserList runs, from the
     * search button, pull-to-refresh or load-more.
     */
    String searchText = "";
    /**
     * Must be non-null before getUserList or submitTask runs, because both read its fields without
     * a null check.
     */
    TaskListDataBean.TaskListBean.TaskDataBean taskData;

    String selectId = "";
    SelectUserAdapter adapter;
    String product = "";
    /**
     * Mirrors the text of etYj through its text watcher and is sent as OP_PROC_NOTE. It stays an
     * empty string if nothing is typed.
     */
    String yj = "";
    /**
     * Index into userBeanList of the single chosen user, or -1 for none. It is cleared on refresh
     * so that it never points into a list that has been emptied.
     */
    int selectPos = -1;
    int position = -1;
    /**
     * Passed to the adapter at construction. The code changes this list directly and then calls
     * notifyDataSetChanged to redraw.
     */
    List<SelectAssistUserBean.USERLISTBean> userBeanList = new ArrayList<>();

    private SearchView.SearchAutoComplete mSearchAutoComplete;

    /**
     * The intent carries the bean's "product" and "taskdata", which initIntent reads.
     */
    public  static  void  start(Context context, TaskListDataBean.TaskListBean.ShowClientBean showClientBean){
        Intent intent = new Intent(context,SelectAssistUserActivity.class);
        intent.putExtra("product",showClientBean.getProduct());
        intent.putExtra("taskdata",showClientBean.getTaskData());
        // Started with startActivity rather than for a result, so the RESULT_OK set after a
        // successful submit is not delivered back to this caller.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_select_assist_user);
        // The order matters: taskData and the views must exist before initData, because its
        // auto-refresh calls getUserList, which reads both.
        initIntent();
        initView();
        setStatusBar();
        initData();
    }

    private void initIntent() {
        try {
            Intent intent = getIntent();
            product = intent.getStringExtra("product");
            // If the extra is missing, taskData stays null. A failing cast is caught and only
            // printed.
            taskData = (TaskListDataBean.TaskListBean.TaskDataBean) intent.getSerializableExtra("taskdata");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setStatusBar() {
        // 设置 根布局的参数
        View root_view = findViewById(R.id.root_view);
        // Applies only the bottom system inset to the root view itself, and returns insets that
        // keep only the top inset for the rest of the dispatch.
        root_view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {

            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

                v.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                        0, 0, 0, insets.getSystemWindowInsetBottom()));

                return insets.replaceSystemWindowInsets(
                        0, insets.getSystemWindowInsetTop(), 0, 0);
            }
        });
    }

    private void initView() {
        rvUserList = findViewById(R.id.rv_node);
        searchView = findViewById(R.id.search_view);
        cancelButton = findViewById(R.id.cancel_button);
        qmuiEmptyView = findViewById(R.id.emptyView);

        // The cancel button is relabelled as the search trigger. Tapping it shows a wait dialog
        // and reloads from page 0 with the current searchText.
        cancelButton.setText(ResStringUtil.getString(R.string.search));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(ResStringUtil.getString(R.string.common_text_please_wait));
                getUserList(true);
            }
        });

        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        etYj = findViewById(R.id.et_yj);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshLayout);
        // With auto load-more off, the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        //搜索
        mSearchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        mSearchAutoComplete.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
        //设置输入框文字颜色
        mSearchAutoComplete.setTextColor(getResources().getColor(android.R.color.background_dark));
        //设置输入框文字大小
        mSearchAutoComplete.setTextSize(14);
        //设置触发提示的最少字符数
        mSearchAutoComplete.setThreshold(0);

        //设置搜索框直接展开显示。左侧有无放大镜(在搜索框中) 右侧有无叉叉 有without
        searchView.onActionViewExpanded();
        // Together with onActionViewExpanded, this keeps the search field open and editable
        // instead of collapsed to an icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(ResStringUtil.getString(R.string.task_search_user_tip));//设置默认提示文字

        try {
            //去掉SearchView底部的下划线
            Class<?> argClass = searchView.getClass();
            // Reads SearchView's private mSearchPlate field by reflection. If the field is absent
            // or inaccessible, the exception is caught and the default plate background stays.
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            View mView = (View) ownField.get(searchView);
            mView.setBackgroundResource(R.drawable.task_search_shape_search_view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        // Tints the clear-query icon grey by color int, not by a color resource.
        closeButton.setImageDrawable(JfResourceUtil.getTintDrawableByColorInt(this,
                getResources().getDrawable(R.mipmap.delete), Color.parseColor("#999999")));

        LinearLayout edit_frame =
                (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        LinearLayout.MarginLayoutParams params =
                (LinearLayout.MarginLayoutParams) edit_frame.getLayoutParams();
        // Removes the side margins of the inner edit frame so the text field spans the full width
        // of the search box.
        params.leftMargin = 0;
        params.rightMargin = 0;
        edit_frame.setLayoutParams(params);
        //搜索变化监听事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default handling. Pressing the
                // keyboard search key does not load anything here.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only records the text. No request is sent until the search button is tapped or
                // the list is refreshed.
                searchText = newText;
                return false;
            }
        });


        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectUserAdapter(userBeanList, this);
        rvUserList.setAdapter(adapter);


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Blocks submission until an item has been tapped, showing a prompt instead.
                    if (selectPos == -1) {
                        ToastUtils.showShort(ResStringUtil.getString(R.string.task_please_select_user));
                        return;
                    }

                    // Only the confirm callback does anything. backBill and retake are left empty,
                    // so choosing them sends nothing.
                    TaskPerformDialog dialog = new TaskPerformDialog(SelectAssistUserActivity.this, R.style.dialog_style, TaskPerformDialog.CONFORM,
                            new TaskPerformDialog.CallBack() {
                                @Override
                                public void backBill(String text) {
                                }

                                @Override
                                public void retake(String text) {

                                }

                                @Override
                                public void confirm(String text) {
                                    submitTask();
                                }
                            });
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getUserList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserList(true);
            }
        });

        etYj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captures the full current text on every change, so yj always holds what the
                // field shows.
                yj = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                try {
                    // Clears the previous item's flag before setting the new one, so at most one
                    // item is flagged. For example, tapping row 3 after row 1 sets row 1 false,
                    // sets selectPos to 3 and sets row 3 true. Tapping the same row again keeps it
                    // selected.
                    if (selectPos != -1) {
                        userBeanList.get(selectPos).setSelect(false);
                    }
                    selectPos = pos;
                    userBeanList.get(selectPos).setSelect(true);
                    // Redraws the whole list so both the old and the new row update their
                    // checkmarks.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        bindEmptyView(qmuiEmptyView, rvUserList);
    }

    /**
     * 提交 会计请辅助
     */
    private void submitTask() {
        // The loading dialog is dismissed on every exit path below: when building the input fails,
        // and in both request callbacks.
        showLoading(ResStringUtil.getString(R.string.task_list_common_text_is_processing));
        JSONObject input = new JSONObject();

        try {
            input.put("FLOW_ID", taskData.getFLOW_ID());
            input.put("BIZ_DJBH", taskData.getBIZ_DJBH());
            input.put("BIZ_UNIT", taskData.getBIZ_UNIT());
            input.put("BIZ_DATE", taskData.getBIZ_DATE());
            input.put("MDL_ID", taskData.getMDL_ID());
            input.put("NODE_ID", taskData.getNODE_TAG());
            input.put("OBJ_GUID", taskData.getOBJ_GUID());
            input.put("BIZ_MDL", taskData.getMDL_ID());
            //所需传的参数参数 ，这里传上该节点对应的OP_ID
            input.put("OP_ID", taskData.getOP_ID());
            input.put("OP_RESOURCE", "Android");
            input.put("TASK_TYPE", FUNCTION_TYPE_HJQ);
            input.put("OP_PROC_NOTE", yj);
            // selectPos was checked against -1 before the dialog opened. If a refresh reset it
            // while the dialog was showing, get(-1) throws and the catch below shows the
            // submit-failed toast.
            input.put("TASK_TO_USER", userBeanList.get(selectPos).getF_BH());
            input.put("TASK_TO_USER_NAME", userBeanList.get(selectPos).getF_MC());
            input.put("UserCaption", EnvironmentVariable.getProperty("UserCaption"));
            input.put("UserName", TaskUserUtils.getInstance().getTaskUserId());
            input.put("IMUserId", "");
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_submit_failed));
            return;
        }
        // The endpoint base comes from the OSPTaskURL environment property, and the body is the
        // JSON built above.
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG, EnvironmentVariable.getProperty("OSPTaskURL") + "/rest/do/AssignTask",
                input.toString(), new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getString throws when "code" is absent, which lands in the catch and
                            // shows the generic failure toast.
                            String code = obj.getString("code");
                            // Only code "0" counts as success. It sets RESULT_OK and closes the
                            // screen.
                            if ("0".equals(code)) {
                                //0:任务执行成功
                                ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_submit_success));
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // optString returns "" when "message" is absent, so the generic
                                // failure text is used in that case and the server's message
                                // otherwise.
                                if ("".equals(obj.optString("message"))) {
                                    ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_jq_failed));
                                } else {
                                    ToastUtils.showShort(obj.optString("message"));
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_jq_failed));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        dismissLoading();
                        ToastUtils.showShort(ResStringUtil.getString(R.string.task_list_submit_failed));
                    }
                });
    }

    private void initData() {
        tvTitle.setText(ResStringUtil.getString(R.string.task_list_common_text_jq));

        // autoRefresh fires the listener's onRefresh, so the first page loads without any user
        // action.
        refreshLayout.autoRefresh();
    }

    /**
     * isRefresh resets to page 0, empties the list and drops the selection before the request,
     * while load-more moves to the next page first. After one refresh and two load-mores,
     * PAGING_START is 2 with PAGING_SHOWNUM 20.
     */
    private void getUserList(boolean isRefresh) {
        // Clears any earlier empty or error state before the new request starts.
        hideEmptyView();
        JSONObject input = new JSONObject();
        if (isRefresh) {
            page = 0;
            userBeanList.clear();
            selectPos = -1;
            // Notifies at once so the old rows disappear from the screen before the response
            // arrives.
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        try {
            // Looks up a format table keyed by FLOW_ID for an assistantZZJG org code. If the
            // table, its field map or that value is missing or empty, BIZ_UNIT is used instead.
            // For example, with no table for the flow, F_ZZJG equals taskData.getBIZ_UNIT().
            FormatTable formatTable = MobileFormatUtil.getInstance().getFormatSet().getFormatTableById(taskData.getFLOW_ID());
            Map<String, String> fieldMap;
            String orgCode = "";
            if (formatTable != null) {
                fieldMap = formatTable.getFieldMap();
                if (fieldMap != null) {
                    orgCode = fieldMap.get("assistantZZJG");
                }
            }
            if (StringUtil.isEmpty(orgCode)) {
                orgCode = taskData.getBIZ_UNIT();
            }
            input.put("IS_PAGING", "1");
            input.put("PAGING_START", page);
            input.put("PAGING_SHOWNUM", pageSize);
            input.put("CONDITION", searchText);
            input.put("F_ZZJG", orgCode);
        } catch (JSONException e) {
            // Stops the refresh and load-more animations, and the request below is still sent with
            // whatever fields were already put.
            endLoad();
            e.printStackTrace();
        }
        // The endpoint base comes from the csBZCreateBillServerUrl environment property.
        TCommonRequestManager.getInstance().requestPostByAsyncWithJSON(TAG, EnvironmentVariable.getProperty("csBZCreateBillServerUrl") + "/rest/load/LoadAppointorFromUserTab",
                input.toString(), new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {

                        endLoad();
                        dismissLoading();
                        try {
                            SelectAssistUserBean userListBean = new Gson().fromJson(result, SelectAssistUserBean.class);
                            // Only a non-empty USERLIST is appended. An empty page leaves the list
                            // as it was, while page keeps its incremented value.
                            if (userListBean != null && userListBean.getUSERLIST() != null && userListBean.getUSERLIST().size() > 0) {
                                if (isRefresh) {
                                    selectPos = -1;
                                    userBeanList.addAll(userListBean.getUSERLIST());
                                } else {
                                    userBeanList.addAll(userListBean.getUSERLIST());
                                }
                                adapter.notifyDataSetChanged();
                            }

                            // The no-more-data view appears only when the whole list is empty. A
                            // load-more that returns nothing on a non-empty list shows nothing.
                            if (adapter.getData().size() == 0) {
                                showEmptyView(ResStringUtil.getString(R.string.common_text_no_more_data), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that Gson cannot parse shows a please-refresh message,
                            // but only if no rows are already shown.
                            if (adapter.getData().size() == 0) {
                                showEmptyView(ResStringUtil.getString(R.string.task_request_no_data_please_refresh), "");
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                        dismissLoading();
                        // A failed refresh replaces the list area with an error and a network
                        // hint. A failed load-more only shows a toast and keeps the rows already
                        // loaded.
                        if (isRefresh) {
                            showEmptyView(ResStringUtil.getString(R.string.task_search_failed), ResStringUtil.getString(R.string.task_search_please_check_net));
                        } else {
                            ToastUtils.showShort(ResStringUtil.getString(R.string.wechatview_request_fail_please));
                        }
                        endLoad();
                    }
                });
    }

    /**
     * Finishes both animations because the callers do not track which one is running.
     */
    private void endLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Draws each USERLISTBean row and shows a check image only on the entry whose select flag is
     * set.
     */
    private class SelectUserAdapter extends BaseQuickAdapter<SelectAssistUserBean.USERLISTBean, BaseViewHolder> {

        List<SelectAssistUserBean.USERLISTBean> data;
        Context context;

        public SelectUserAdapter(List<SelectAssistUserBean.USERLISTBean> data, Context context) {
            super(R.layout.task_item_select_user, data);
            this.data = data;
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectAssistUserBean.USERLISTBean item) {

            // setGone(id, true) hides the check image, so it is visible only for the selected
            // user.
            if (item.isSelect()) {
                helper.setGone(R.id.iv_image, false);
            } else {
                helper.setGone(R.id.iv_image, true);
            }

            // Shows the name followed by the code in parentheses, for example F_MC "NAME" and F_BH
            // "007" give "NAME(007)".
            helper.setText(R.id.tv_name, item.getF_MC() + "(" + item.getF_BH() + ")");
            helper.setText(R.id.tv_org_name, item.getF_SSZZJGMC());
            helper.setText(R.id.tv_dept_name, item.getF_SSBMMC());
            helper.setText(R.id.tv_task_name, item.getF_SSXMMC());
        }
    }

}
