/*
 * Lists the candidate users of one approval node and hands the tapped user back to the caller. The
 * NodeUserBean arrives as a serializable extra, and initIntentData copies its user mask list into
 * userMaskData, the list the adapter displays. For that reason initview must run first to create
 * mAdapter. A tap sets result code 0 with the chosen UserMask under "userMaskData" and finishes,
 * which is the shape ApproveNodeSettingActivity.onActivityResult reads.
 */
package com.landalin.tpformlib.activity;

import android.app.Activity;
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
import com.ef.utils.ResStringUtil;
import com.ef.view.CommonTitleBar;
import com.landalin.tpformlib.R;
import com.landalin.tpformlib.bean.NodeUserBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseNodeUserActivity extends PmBaseActivity
        implements View.OnClickListener {
    private CommonTitleBar commonTitleBar;
    /**
     * Shared with NodeUserAdapter by reference, so adding to it and notifying refreshes the rows.
     */
    private List<NodeUserBean.UserMask> userMaskData=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private NodeUserAdapter mAdapter;

    /**
     * Launched this way, a pick only closes the screen because no caller waits for the result.
     */
    public static void start(Context context,NodeUserBean item){
        Intent it=new Intent(context, ChooseNodeUserActivity.class);
        it.putExtra("userData",item);
        context.startActivity(it);
    }

    /**
     * requestCode comes back to the caller's onActivityResult alongside the picked UserMask.
     */
    public static void startForResult(Activity context,int requestCode,NodeUserBean item){
        Intent it=new Intent(context, ChooseNodeUserActivity.class);
        it.putExtra("userData",item);
        context.startActivityForResult(it,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_node_user);

        initview();
        initIntentData();
    }

    private void initIntentData() {
        NodeUserBean user= (NodeUserBean) getIntent().getSerializableExtra("userData");
        // A missing bean or a null mask list leaves the list empty, so the only way out is closing
        // the screen.
        if(user==null||user.getUserMask()==null) return;
        userMaskData.addAll(user.getUserMask());
        mAdapter.notifyDataSetChanged();
    }

    private void initview() {
        commonTitleBar=findViewById(R.id.commonTitleBar);
        commonTitleBar.setCenterTextViewText(ResStringUtil.getString(R.string.form_approveUser));

        View vTitle=findViewById(R.id.layout_title);
        TextView tvTitle1=vTitle.findViewById(R.id.tv_title1);
        TextView tvTitle2=vTitle.findViewById(R.id.tv_title2);
        TextView tvTitle3=vTitle.findViewById(R.id.tv_title3);
        // Hides the third column and the arrow so the header matches the two-column rows.
        vTitle.findViewById(R.id.iv_more).setVisibility(View.GONE);
        tvTitle3.setVisibility(View.GONE);
        tvTitle1.setText("人员编号");
        tvTitle2.setText("人员名称");
        //粗体设置
        tvTitle1.getPaint().setFakeBoldText(true);
        tvTitle2.getPaint().setFakeBoldText(true);
        mRecyclerView=findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter=new NodeUserAdapter(userMaskData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Code 0 equals Activity.RESULT_CANCELED, so the caller must rely on the extra
                // being present to recognise a real pick.
                setResult(0,new Intent().putExtra("userMaskData", userMaskData.get(position)));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            finish();
        }
    }


    /**
     * Reuses the approve screen's row layout but hides the third column and the arrow, leaving
     * user code and user name.
     */
    private static class NodeUserAdapter extends BaseQuickAdapter<NodeUserBean.UserMask, BaseViewHolder> {

        public NodeUserAdapter(@Nullable List<NodeUserBean.UserMask> data) {
            super(R.layout.form_fragment_help_user_vertical_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, NodeUserBean.UserMask item) {
            holder.setText(R.id.tv_title1,item.getUserCode());
            holder.setText(R.id.tv_title2,item.getUserName());
            holder.setGone(R.id.tv_title3,true);
            holder.setGone(R.id.iv_more,true);
        }
    }
}
