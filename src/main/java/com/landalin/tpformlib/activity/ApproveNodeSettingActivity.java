/*
 * Shows a list of approval nodes, lets the user pick an approver for each, and then submits the
 * approval request. The node list and the request body both arrive as JSON string extras. onCreate
 * must run initview before initIntentData, because filling mData calls notifyDataSetChanged on
 * mAdapter. Tapping a row records its index in itemPosition and opens ChooseNodeUserActivity for a
 * result, and onActivityResult writes the chosen user back into that row. Commit checks that every
 * node has a user code, then submitTask folds all nodes into one string field of the request and
 * posts the whole request as JSON.
 */
package com.landalin.tpformlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.base.PmBaseActivity;
import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.frame.baseui.EFActivity;
import com.ef.utils.GsonUtil;
import com.ef.utils.ResStringUtil;
import com.ef.view.CommonTitleBar;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landalin.tpformlib.R;
import com.landalin.tpformlib.bean.ApproveReqBean;
import com.landalin.tpformlib.bean.NodeUserBean;
import com.pf.utilcode.util.GsonUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveNodeSettingActivity extends PmBaseActivity
        implements View.OnClickListener {
    private CommonTitleBar commonTitleBar;
    private RecyclerView mRecyclerView;
    private ApproveNodeAdapter mAdapter;
    /**
     * The same list instance is handed to ApproveNodeAdapter, so edits here appear on screen once
     * notifyDataSetChanged is called.
     */
    private List<NodeUserBean> mData=new ArrayList<>();
    /**
     * Links the chooser launch in the item click listener to the check in onActivityResult.
     */
    private static final int REQUEST_CODE=99;
    /**
     * Index of the row last tapped; onActivityResult uses it to decide which node receives the
     * chosen user.
     */
    private int itemPosition;
    /**
     * Parsed once from the submitData extra; submitTask writes the joined node string into its
     * first params entry and posts the whole bean.
     */
    private ApproveReqBean submitBean;

    /**
     * nodeData is a JSON array of NodeUserBean and submitData is a JSON ApproveReqBean; both are
     * parsed in initIntentData.
     */
    public static void start(Context context,String nodeData,String submitData){
        Intent it=new Intent(context,ApproveNodeSettingActivity.class);
        it.putExtra("nodeData",nodeData);
        it.putExtra("submitData",submitData);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_node_setting);

        initview();
        initIntentData();

    }

    private void initIntentData() {
        String nodeDatas=getIntent().getStringExtra("nodeData");
        // Without nodeData the list stays empty, and commit then sends nothing because onClick
        // only submits a non-empty list.
        if(nodeDatas!=null){
         mData.addAll(new Gson().fromJson(nodeDatas,new TypeToken<List<NodeUserBean>>(){}.getType()));
         mAdapter.notifyDataSetChanged();
        }
        String submitData=getIntent().getStringExtra("submitData");
        this.submitBean= GsonUtil.gsonToBean(submitData,ApproveReqBean.class);
    }

    private void initview() {
        commonTitleBar=findViewById(R.id.commonTitleBar);
        commonTitleBar.setCenterTextViewText(ResStringUtil.getString(R.string.form_approveNodeSetting));
        commonTitleBar.getLeftImageView().setOnClickListener(this);

        View vTitle=findViewById(R.id.layout_title);
        TextView tvTitle1=vTitle.findViewById(R.id.tv_title1);
        TextView tvTitle2=vTitle.findViewById(R.id.tv_title2);
        TextView tvTitle3=vTitle.findViewById(R.id.tv_title3);
        // Header labels read process node, personnel number and personnel name, matching the
        // adapter's columns tv_title1 to tv_title3.
        tvTitle1.setText("流程节点");
        tvTitle2.setText("人员编号");
        tvTitle3.setText("人员名称");
        //粗体设置
        tvTitle1.getPaint().setFakeBoldText(true);
        tvTitle2.getPaint().setFakeBoldText(true);
        tvTitle3.getPaint().setFakeBoldText(true);

        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        mRecyclerView=findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter=new ApproveNodeAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemPosition=position;
                // Passes the tapped NodeUserBean, whose user mask list becomes the chooser's rows.
                ChooseNodeUserActivity.startForResult(AppContext.getCurrentActivity(),REQUEST_CODE,mData.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the cancel button both close the screen without setting a result.
        if(v.getId()==commonTitleBar.getLeftImageView().getId()||v.getId()==R.id.btn_cancel){
        finish();
        }else if(v.getId()==R.id.btn_commit){
            // A single node without a user code stops the whole commit with a toast, so no partial
            // request is sent.
            for (NodeUserBean userBean : mData) {
                if(StringUtils.isEmpty(userBean.getNodeUserBH())){
                    ToastUtil.showToast(AppContext.getInstance(), "请选择节点审批人员");
                    return;
                }
            }
            if(!mData.isEmpty()){
                submitTask(submitBean);
            }
        }
    }

    //提交任务前的数据重组
    private  void submitTask(ApproveReqBean reqBean){
        ApproveReqBean.ParamsData paramsData=reqBean.getData().get(0);
        StringBuffer sb=new StringBuffer();
        for (NodeUserBean userBean : mData) {
            // Each node becomes flowBH@@nodeID:userBH@@userName; followed by a semicolon. For
            // example, nodes (F1,n1,u1,Ann) and (F1,n2,u2,Bob) give F1@@n1:u1@@Ann;F1@@n2:u2@@Bob;
            sb.append(userBean.getFlowBH()+"@@").append(userBean.getNodeID()+":").append(userBean.getNodeUserBH()+"@@").append(userBean.getNodeUserName()+";");
        }
        // Drops the trailing semicolon; this is sound only because onClick calls submitTask with a
        // non-empty mData, so sb has at least one character.
        paramsData.setSYS_FLOW_TASK_SH_N2N(sb.toString().substring(0, sb.length() - 1));
        String OSPTaskApproveURL = EnvironmentVariable.getProperty("OSPTaskApproveURL", "");
        // With the property unset, the empty default leaves only the path, with no host.
        String mURL=OSPTaskApproveURL+ "/rest/flowtask/v1/submit";
        ((EFActivity)AppContext.getCurrentActivity()).showLoading("提交中...");
        LogUtils.e("提交参数========================="+GsonUtils.toJson(reqBean));
        // The request tag is the simple class name of whichever activity is current.
        TCommonRequestManager.getInstance(AppContext.getInstance())
                .requestPostByAsyncWithJSON(AppContext.getCurrentActivity().getClass().getSimpleName(),
                        mURL,GsonUtils.toJson(reqBean),new BaseRequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            ((EFActivity)AppContext.getCurrentActivity()).dismissLoading();
                            //响应结果有异常时，Toast提示
                            JSONObject json = new JSONObject(result);
                            // A reply is a failure when ErrorList is a non-empty array; only the
                            // first entry's errorString is shown, and the screen stays open for
                            // another try.
                            JSONArray errorList = json.optJSONArray("ErrorList");
                            if(errorList != null && errorList.length() > 0) {
                                JSONObject error = errorList.optJSONObject(0);
                                ToastUtil.showToast(AppContext.getInstance(), "提交失败:"+error.optString("errorString"));
                            } else {//没有异常时，返回结果并关闭页面
                                ToastUtil.showToast(AppContext.getInstance(), "提交成功");
                                Intent it=new Intent();
                                it.putExtra("isFinish","1");
                                // Result code 1 with isFinish set to "1" signals success, but only
                                // a caller that launched this screen for a result receives it;
                                // start uses plain startActivity.
                                setResult(1,it);
                                ApproveNodeSettingActivity.this.finish();
                            }
                        } catch (Exception e) {
                            // Covers a reply that is not valid JSON, so the loading dialog is
                            // still dismissed.
                            e.printStackTrace();
                            ((EFActivity)AppContext.getCurrentActivity()).dismissLoading();
                            ToastUtil.showToast(AppContext.getInstance(), "提交失败:"+e.getMessage());
                        }
                    }

                    // Transport failures show a generic message and leave the screen open.
                    @Override
                    public void onReqFailed(String errorMsg) {
                        ((EFActivity)AppContext.getCurrentActivity()).dismissLoading();
                        //Toast提示
                        ToastUtil.showToast(AppContext.getInstance(), "提交失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser reports a pick with code 0, which is also Activity.RESULT_CANCELED, so a
        // back press also arrives as 0; the data non-null check is what tells the two apart.
        if(requestCode==REQUEST_CODE&&resultCode==0&&data!=null){
            NodeUserBean.UserMask userMask= (NodeUserBean.UserMask) data.getSerializableExtra("userMaskData");
            if(userMask==null) return;
            // Updates only the row recorded in itemPosition, then redraws every row.
            mData.get(itemPosition).setNodeUserBH(userMask.getUserCode());
            mData.get(itemPosition).setNodeUserName(userMask.getUserName());
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Rows use the same three-column layout as the header and show iv_more as the tap hint.
     */
    private static class ApproveNodeAdapter extends BaseQuickAdapter<NodeUserBean, BaseViewHolder> {

        public ApproveNodeAdapter(@Nullable List<NodeUserBean> data) {
            super(R.layout.form_fragment_help_user_vertical_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, NodeUserBean item) {
            holder.setText(R.id.tv_title1,item.getNodeName());
            holder.setText(R.id.tv_title2,item.getNodeUserBH());
            holder.setText(R.id.tv_title3,item.getNodeUserName());
            holder.setVisible(R.id.iv_more,true);
        }
    }
}
