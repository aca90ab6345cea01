/*
 * Shows a full-screen dialog that lets the user pick a value for a form field from a dictionary
 * tree fetched over HTTP. Each load posts a query built from the row's column settings, and each
 * reply row becomes a node in verticalBeansTotal. The visible list verticalBeans holds the
 * children of the current parent, and horizontalBeans holds the breadcrumb trail across the top.
 * Tapping a row either drills into its children or, for a leaf or any row during a search, writes
 * the name and id into the row descriptor, runs the column's "selectComplete" scripts and closes.
 * setStubObject and setRowDescriptor must be called before the dialog starts, because getData
 * returns early without a stub object and reads the descriptor throughout.
 */
package com.landalin.tpformlib.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.xml.StubObject;
import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.common.contacts.ClearEditText;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.form.application.util.FormAppUtil;
import com.jaltatec.util.StringUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.landalin.tpformlib.R;
import com.landalin.tpformlib.adapter.FormHelpHorizontalAdapter;
import com.landalin.tpformlib.adapter.FormHelpVerticalAdapter;
import com.landalin.tpformlib.bean.HelpBean;
import com.landalin.tpformlib.descriptor.RowDescriptor;
import com.landalin.tpformlib.model.FormTreeNodeBean;
import com.pf.utilcode.util.StringUtils;
import com.pf.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormHelpFragment extends DialogFragment {
    private FragmentActivity _mActivity;
    private RecyclerView rv_top;
    private RecyclerView recyclerView;
    private TextView footView; // 脚
    private TextView tvSave;
    private TextView tvTitle;
    private ImageView ivBack;
    /**
     * Last reply parsed by onReqSuccess; only its "code" and "data" entries are read.
     */
    private JSONObject rspObject;
    /**
     * The "DATA" rows of the last successful reply; initData appends one node per row in the same
     * order, so an index into verticalBeansTotal is also an index here.
     */
    private JSONArray mJsonArray;
    /**
     * The reply's "data" object, which names the code, description, level and detail columns used
     * to read each row.
     */
    private JSONObject mJsonData;
    private FormHelpHorizontalAdapter horizontalAdapter; // 横向adapter
    private FormHelpVerticalAdapter verticalAdapter; // 纵向adapter

    private ArrayList<HelpBean.HelpComponentsItemBean> helpComponentsItemBeansList;
    //向下取值时的全部数据
    private final List<FormTreeNodeBean> verticalBeansTotal = new ArrayList<>();
    /**
     * Rows currently shown; the vertical adapter wraps this same list, so it is cleared and
     * refilled in place, never replaced.
     */
    private final List<FormTreeNodeBean> verticalBeans = new ArrayList<>();
    /**
     * Breadcrumb trail; the first entry is the "请选择" root with an empty id, and the horizontal
     * adapter wraps this same list.
     */
    private final List<FormTreeNodeBean> horizontalBeans = new ArrayList<>();

    private HelpBean helpBean;
    private int level = 0;
    /**
     * Set by pull-to-refresh so getData skips the loading dialog; both request callbacks and the
     * error path clear it.
     */
    private boolean isLoadMore; // 加载更多
    private RowDescriptor rowDescriptor; // 数据包装类
    private StubObject stubObject;
    private ClearEditText filter_edit;
    private String mSearchData;//搜索的值
    private String helpDctSql;//搜索帮助SQL
    private SmartRefreshLayout refreshLayout;
    private String dataId;//帮助组件id
    private String dataName;//帮助组件name
    private String filterSql;//搜索条件
    /**
     * While true, updateVertaicalListData matches every node, so the list is flat and a tap
     * selects directly.
     */
    private boolean isSearch;//是否禁用横向 搜索时直接选择  点哪返回哪
    private QMUITipDialog qmuiTipDialog;
    public RowDescriptor getRowDescriptor() {
        return rowDescriptor;
    }

    public void setRowDescriptor(RowDescriptor rowDescriptor) {
        this.rowDescriptor = rowDescriptor;
    }


    public void setStubObject(StubObject stubObject){this.stubObject = stubObject;}
    public StubObject getStubObject() { return stubObject; }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        this._mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Form_Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_fragment_help_layout, container, false);
        // initView must run before initListener, because the listeners attach to adapters that
        // initView creates.
        initView(view);
        initListener();
        ImmersionBar.with(this).init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.FromHelpDialogAnimatin);
        }
        // Runs on every start, so each return to the started state reloads from the root and
        // rebuilds the breadcrumb.
        getData(null);
    }

    private void initListener() {
// 输入内容变化时重新搜索
        filter_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a new request; clearing the text leaves search mode and
                // reloads the top level.
                mSearchData = filter_edit.getText().toString();
                if (!StringUtils.isEmpty(mSearchData)) {
                    isSearch = true;
                    filterSql = String.format("%1$s LIKE '%%%2$s%%' OR %3$s LIKE '%%%4$s%%'", dataId, mSearchData, dataName, mSearchData);
                } else {
                    isSearch = false;
                    filterSql = "";
                }
                getData(null);
            }
        });
// 刷新加载更多
        refreshLayout.setEnableLoadMore(false);
        // Load-more is turned off just above, so onLoadMore only ends its animation; a pull down
        // reloads from the root without the loading dialog.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                getData(null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

// 顶部横向 点击
        horizontalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (horizontalBeans.size() == 0) {//没有数据时 return
                    return;
                }
                FormTreeNodeBean bean = horizontalBeans.get(position);
                // Drops every crumb after the tapped one, working from the end so the lower
                // indexes stay valid. Example: crumbs [root, A, B] and a tap on A (position 1)
                // give size 2, which removes index 2 and leaves [root, A]; A's children are then
                // listed.
                int size = horizontalBeans.size() - 1;
                if (size > position) {
                    for (int i = size; i > position; i--) {
                        horizontalBeans.remove(i);
                    }
                }
                for (int i = 0; i < horizontalBeans.size(); i++) {
                    FormTreeNodeBean bean1 = horizontalBeans.get(i);
                    bean1.setClick(false);
                }

                FormTreeNodeBean bean2 = horizontalBeans.get(position);
                bean2.setClick(true);
                horizontalAdapter.notifyDataSetChanged();
                updateVertaicalListData(bean.getId());
            }
        });
// 点击纵向列表
        verticalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (verticalBeans.size() == 0) {//没有数据时 return
                    return;
                }
                // verticalBeans holds the same node objects as verticalBeansTotal, so indexOf
                // finds the tapped node's reply row and hands the raw row to the column.
                FormTreeNodeBean bean = verticalBeans.get(position);
                try {
                    // the rows of the answer stand in verticalBeansTotal's order
                    JSONObject obj = mJsonArray.getJSONObject(verticalBeansTotal.indexOf(bean));
                    getRowDescriptor().getColumn().setDataJsonObj(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //搜索时直接取值 点哪值
                if (isSearch){
                    for (int i = 0; i < verticalBeans.size(); i++) {
                        FormTreeNodeBean bean1 = verticalBeans.get(i);
                        bean1.setClick(false);
                    }
                    bean.setClick(true);
                    verticalAdapter.notifyDataSetChanged();
                    //辅助组件取值脚本
                    getRowDescriptor().setValueObjectValue(bean.getName(),bean.getId());
                    //执行脚本
                    FormAppUtil.executeCompScripts(getRowDescriptor().getColumn(), getRowDescriptor().getColumn().getScriptContext(),
                            "selectComplete",null);
                    dismiss();//关闭
                    return;
                }
                // Returns true when no node has this id as parent; the list is left unchanged and
                // the tapped row is a leaf, so it is taken as the value.
                boolean b = updateVertaicalListData(bean.getId());
                if (b) {
                    for (int i = 0; i < verticalBeans.size(); i++) {
                        FormTreeNodeBean bean1 = verticalBeans.get(i);
                        bean1.setClick(false);
                    }
                    bean.setClick(true);
                    verticalAdapter.notifyDataSetChanged();
                    //辅助组件取值脚本
                    getRowDescriptor().setValueObjectValue(bean.getName(),bean.getId());
                    //执行脚本
                    FormAppUtil.executeCompScripts(getRowDescriptor().getColumn(), getRowDescriptor().getColumn().getScriptContext(),
                            "selectComplete",null);
                    dismiss();
                } else {
                    for (int i = 0; i < horizontalBeans.size(); i++) {
                        FormTreeNodeBean bean1 = horizontalBeans.get(i);
                        bean1.setClick(false);
                    }
                    FormTreeNodeBean bean1 = new FormTreeNodeBean();
                    bean1.setId(bean.getId());
                    bean1.setName(bean.getName());
                    bean1.setPid(bean.getPid());
                    bean1.setValue(bean.getValue());
                    bean1.setClick(true);
                    horizontalBeans.add(bean1);
                    horizontalAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Turns the reply rows into nodes, adds the root or parent crumb, then lists the children of
     * pNodeBean, or the top level when it is null.
     */
    private void initData(FormTreeNodeBean pNodeBean) {
        if (helpComponentsItemBeansList == null) {
            helpComponentsItemBeansList = new ArrayList<>();
        }
        //设置标题
        tvTitle.setText(getRowDescriptor().getTitle());
        // The crumb is added before the rows are read, so the breadcrumb has its first entry even
        // when the reply has no rows.
        addHorizontalData(pNodeBean);
        try {
            if (mJsonArray != null && mJsonArray.length() > 0) {
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject dataBean = mJsonArray.optJSONObject(i);
                    // The column ids come from the reply's "data" object: the code column gives
                    // the node id, the description column its name, and F_PARENT its parent id. A
                    // missing level column gives F_JS 0.
                    String bmColID = mJsonData.optString("DCT_BMCOLID");//编码字段id
                    String mcColID = mJsonData.optString("DCT_MCCOLID");//描述字段id
                    String BMValue = dataBean.optString(bmColID);
                    String MCValue = dataBean.optString(mcColID);
                    String FParent = dataBean.optString("F_PARENT");
                    int JS = dataBean.optInt(mJsonData.optString("DCT_JSCOLID"));
                    String MX = dataBean.optString(mJsonData.optString("DCT_MXCOLID"));
                    String value = dataBean.optString("value");

                    //纵向辅助组件数据
                    FormTreeNodeBean bean1 = new FormTreeNodeBean();
                    bean1.setName(MCValue);//名称
                    bean1.setId(BMValue);
                    bean1.setValue(value);
                    bean1.setPid(FParent);
                    bean1.setF_JS(JS);
                    bean1.setF_MX(MX);
                    verticalBeansTotal.add(bean1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        horizontalAdapter.notifyDataSetChanged();
        if (pNodeBean == null) {
            updateVertaicalListData("");
        } else {
            updateVertaicalListData(pNodeBean.getId());
        }
        // The adapter's count includes the footer view set in initView, so one is taken off.
        // Example: five listed rows give a count of 6 and show "共5条数据".
        footView.setText("共" + (verticalAdapter.getItemCount() - 1) + "条数据");
    }

    /**
     * The root crumb's empty id is what updateVertaicalListData matches against "#ROOT" parents.
     */
    private void addHorizontalData(FormTreeNodeBean pNodeBean) {
        FormTreeNodeBean bean1 = new FormTreeNodeBean();
        if (pNodeBean == null) {
            bean1.setName("请选择");
            bean1.setClick(true);
            bean1.setId("");
            horizontalBeans.add(bean1);
        } else {
            bean1.setName(pNodeBean.getName());
            bean1.setClick(true);
            bean1.setId(pNodeBean.getId());
            horizontalBeans.add(bean1);
        }
    }

    /**
     * Builds and posts the dictionary query; the reply handler rebuilds all three lists, starting
     * below pNodeBean, or at the root when it is null.
     */
    private void getData(final FormTreeNodeBean pNodeBean) {
        try {
            if (pNodeBean == null) {
                level = 0;
            } else {
                level = pNodeBean.getF_JS();
            }
            JSONObject queryParam = new JSONObject();

            // Without a stub object there is no request, no script run and no loading dialog.
            if (stubObject==null) return;
            //执行dct帮助构建时的脚本
            FormAppUtil.executeCompScripts(getRowDescriptor().getColumn(), getRowDescriptor().getColumn().getScriptContext(),
                    "clickBefore",null);

            String helpDctId = rowDescriptor.getColumn().getHelpDctID();
            String sqlParams ="";
            // The filter condition has the form "number:params" and is split on ':'; only the
            // first two parts are used. With no condition, no SQLNo is sent.
            helpDctSql = rowDescriptor.getColumn().getHelpFilterDCTCond();
            if (!StringUtils.isEmpty(helpDctSql)){
                String[] dctsqls = helpDctSql.split(":");
                // Search uses the query number with "01" appended and adds two LIKE patterns after
                // any fixed params. Example: condition "Q7:'a'" and search text x'y give SQLNo
                // "Q701" and SQLParams "'a','%x''y%','%x''y%'".
                if (isSearch) {//执行模糊搜索
                    queryParam.put("SQLNo", dctsqls[0]+"01");
                    StringBuilder builder = new StringBuilder();
                    if (dctsqls.length>1){
                        builder.append(dctsqls[1]);
                        builder.append(",");
                    }
                    // 单引号转义，避免搜索内容破坏SQL参数
                    String escapedSearch = mSearchData == null ? null : mSearchData.replace("'", "''");
                    builder.append("'%");
                    builder.append(escapedSearch);
                    builder.append("%','%");
                    builder.append(escapedSearch);
                    builder.append("%'");
                    sqlParams =  builder.toString();
                }else {
                    queryParam.put("SQLNo", dctsqls[0]);
                    if (dctsqls.length>1){
                        sqlParams = dctsqls[1];
                    }
                }
            }
            // Empty params are sent as a quoted blank rather than an empty string.
            queryParam.put("SQLParams", StringUtils.isEmpty(sqlParams)?"' '":sqlParams);
            queryParam.put("DCT_ID", helpDctId);
            queryParam.put("FKEY_DATASET_LOAD", "0");
            queryParam.put("BSUSER_MDMSelfOrder", "");
            queryParam.put("UserName", EnvironmentVariable.getUserName());
            queryParam.put("F_ZGBH", EnvironmentVariable.getUserName());
            queryParam.put("IS_LEVEL","0");
            JSONObject envParam = new JSONObject();
            envParam.put("UserName", EnvironmentVariable.getUserName());
            JSONObject mRoot = new JSONObject();
            mRoot.put("ParamRoot", queryParam);
            mRoot.put("EnvRoot",envParam);
            // A serviceUrl on the stub object takes priority over the csBZCreateBillServerUrl
            // environment property as the base of the query path.
            String serviceUrl = stubObject.getString("serviceUrl", "");
            String Url ="";
            if (StringUtils.isEmpty(serviceUrl)){
                String create_url = EnvironmentVariable.getProperty("csBZCreateBillServerUrl");
                Url = create_url +"/rest/dict/querydict2";//辅助组件
            }else {
                Url = serviceUrl+"/rest/dict/querydict2";//辅助组件
            }
            // Only a plain load shows the dialog; typing and pull-to-refresh rely on the refresh
            // layout instead.
            if (!isSearch&&!isLoadMore){
                showLoading("加载中");
            }
            //请求接口
            TCommonRequestManager
                    .getInstance(getActivity())
                    .requestPostByAsyncWithJSON(getTag(), Url, mRoot.toString(),
                            new BaseRequestManager.ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    // All lists are cleared before the reply is parsed, so a reply
                                    // with a non-zero code leaves the list and breadcrumb empty.
                                    verticalBeans.clear();//清除纵向数据
                                    verticalBeansTotal.clear();
                                    horizontalBeans.clear();
                                    dismissLoading();//隐藏dialog
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                    isLoadMore = false;
                                    try {
                                        rspObject = new JSONObject(result);
                                        // A "code" of "0" marks success; any other value, or a
                                        // body that is not JSON, ends in the failure toast.
                                        if (rspObject.optString("code").equals("0")) {
                                            mJsonData = rspObject.optJSONObject("data");
                                            // The code and description column names are kept for
                                            // building the search filter.
                                            dataId = mJsonData.optString("DCT_BMCOLID");
                                            dataName = mJsonData.optString("DCT_MCCOLID");
                                            mJsonArray = mJsonData.optJSONArray("DATA");
                                            initData(pNodeBean);
                                        }else {
                                            verticalBeans.clear();//清除纵向数据
                                            verticalAdapter.notifyDataSetChanged();
                                            ToastUtils.showShort(com.ef.thirdpartycomps.R.string.common_text_http_request_data_fail);
                                        }
                                    } catch (Exception e) {
                                        helpComponentsItemBeansList = new ArrayList<>();
                                        ToastUtils.showShort(com.ef.thirdpartycomps.R.string.common_text_http_request_data_fail);
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onReqFailed(String errorMsg) {
                                    // Failure only stops the indicators and shows a toast; the
                                    // lists keep their previous contents.
                                    dismissLoading();//隐藏dialog
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                    isLoadMore = false;
                                    String errMsg = ResStringUtil.getString(com.ef.thirdpartycomps.R.string.common_text_http_request_fail_abnormal);
                                    ToastUtils.showShort(errMsg);
                                }
                            });
        } catch (Exception e) {
            // Stops the loading dialog and refresh animations when building the request throws,
            // for example on a JSON error or a missing descriptor.
            dismissLoading();//隐藏dialog
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            isLoadMore = false;
            e.printStackTrace();
        }
    }



    private void processResult(String result) {

    }

    //     okhttp3加入 网络 拦截器，
    protected HttpLoggingInterceptor getDefaultLogInterceptor() {
        // Builds an OkHttp logging interceptor that writes each logged line to logcat at debug
        // level; BODY level covers headers and bodies of requests and responses.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        //打印网络请求日志
                        Log.d("网络请求打印", message);
                    }
                });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * Fills verticalBeans with the nodes whose parent id equals curId; for an empty curId, nodes
     * whose parent is "#ROOT" match as well. The list is cleared only at the first match, so when
     * nothing matches the old rows stay and true is returned. Example: parents [#ROOT, #ROOT, 01]
     * show the first two for "", the third for "01", and nothing new for "02", which returns true.
     */
    private boolean updateVertaicalListData(String curId) {
        boolean isChange = true;
        for (int i = 0; i < verticalBeansTotal.size(); i++) {
            FormTreeNodeBean bean2 = verticalBeansTotal.get(i);
            boolean b2 = bean2.getPid().equals(curId);
            boolean b3 = bean2.getPid().equals("#ROOT") && StringUtil.isEmpty(curId);
            if (b2 || b3||isSearch) {
                if (isChange) {//第一次清空列表
                    verticalBeans.clear();
                }
                verticalBeans.add(bean2);
                isChange = false;
            }
        }
        verticalAdapter.notifyDataSetChanged();
        return isChange;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle = view.findViewById(R.id.tv_title);
        tvSave = view.findViewById(R.id.tv_save);
        filter_edit = view.findViewById(R.id.filter_edit);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter keeps a reference to verticalBeans, so later changes to that list only need
        // a notify call.
        verticalAdapter = new FormHelpVerticalAdapter(R.layout.form_fragment_help_vertical_item, verticalBeans);
        recyclerView.setAdapter(verticalAdapter);
        initTopHorizontalList(view);
        // The footer is built in code and shows the row count that initData sets.
        footView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        footView.setLayoutParams(params);
        verticalAdapter.setFooterView(footView);
    }

    private void initTopHorizontalList(View rootView) {
        rv_top = rootView.findViewById(R.id.rv_top);
        rv_top.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        horizontalAdapter = new FormHelpHorizontalAdapter(R.layout.form_layout_help_topitem, horizontalBeans);
        rv_top.setAdapter(horizontalAdapter);
    }

    public void showLoading(int resId) {
        showLoading(ResStringUtil.getString(resId));
    }

    public void showLoading(String msg) {
        // A new dialog is made only when none is showing, so repeated calls never stack spinners.
        if (qmuiTipDialog == null || !qmuiTipDialog.isShowing()) {
            qmuiTipDialog = new QMUITipDialog.Builder(this.getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(msg)
                    .create();
            qmuiTipDialog.show();
        }
    }

    public void dismissLoading() {
        if (qmuiTipDialog == null || !qmuiTipDialog.isShowing()) {
            return;
        }

        // Skips dismissing when the host activity is already destroyed.
        if (getActivity().isDestroyed()) {
            return;
        }

        qmuiTipDialog.dismiss();
        // Cleared so the next showLoading builds a fresh dialog.
        qmuiTipDialog = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The spinner is closed whenever the fragment stops, so none is left on screen.
        dismissLoading();
    }

    //避免 IllegalStateException: Can not perform this action after onSaveInstanceState
    private boolean mStateSaved = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Recorded before the superclass saves state, so showAllowingStateLoss can see it.
        mStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        // From API 26 the manager reports its own saved state; older versions fall back on
        // mStateSaved alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (fragmentManager.isStateSaved()) {
                return;
            }
        }
        if (mStateSaved){
            return;
        }
        show(fragmentManager, tag);
    }

}
