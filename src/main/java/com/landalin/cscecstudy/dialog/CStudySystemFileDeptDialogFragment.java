/*
 * Shows a bottom sheet with a flat list of organizations for the user to pick one. When the view
 * is created, it shows a shimmering skeleton over the list. The skeleton stays until the owner
 * calls setDeptList with the data or setError with a failure. Tapping a row passes that
 * OrganizationDictBean to the registered listener and closes the sheet. The close icon closes it
 * without a choice. onStart makes the sheet background transparent and sets its peek height to the
 * full screen height, so it opens fully expanded.
 */
package com.landalin.cscecstudy.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.common.http.exception.ApiNetworkError;
import com.ef.common.http.exception.RetrofitException;
import com.ef.view.EmptyImageView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landalin.cscecstudynews.model.OrganizationDictBean;
import com.landalin.mobilestudy.R;
import com.pf.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CStudySystemFileDeptDialogFragment extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private DeptAdapter deptAdapter;
    private ImageView ivClose;
    private EmptyImageView emptyView;
    /**
     * This same list object is handed to DeptAdapter, so appending to it and calling
     * notifyDataSetChanged is how rows appear.
     */
    private ArrayList<OrganizationDictBean> deptList;
    /**
     * This is null whenever no skeleton is showing; hideSkeleton resets it so a second hide does
     * nothing.
     */
    protected SkeletonScreen mSkeletonScreen;

    public static CStudySystemFileDeptDialogFragment newInstance() {
        Bundle args = new Bundle();
        CStudySystemFileDeptDialogFragment fragment = new CStudySystemFileDeptDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cstudy_dialog_system_file_dept, container, false);
        initViews(view);
        // Runs after initViews because it needs both the RecyclerView and deptAdapter to exist.
        showRecycleSkeleton(recyclerView, deptAdapter, R.layout.skeleton_common_list_item);
        return view;
    }

    private void initViews(View view) {
        // The list must exist before the adapter is built on the next lines, because the adapter
        // takes this exact instance.
        deptList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView);
        ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        emptyView = view.findViewById(R.id.empty_view);

        tvTitle.setText("选择组织机构");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        deptAdapter = new DeptAdapter(deptList);
        recyclerView.setAdapter(deptAdapter);
        deptAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener, a tap does nothing and the sheet stays open.
                if (onDeptChooseListener != null) {
                    onDeptChooseListener.onDeptChoose(deptList.get(position));
                    dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches. Before onCreateView,
     * both this.deptList and deptAdapter are null, so the data is dropped and nothing is drawn.
     */
    public void setDeptList(List<OrganizationDictBean> deptList) {
        if (deptList != null && this.deptList != null) {
            this.deptList.addAll(deptList);
        }
        if (deptAdapter != null) {
            hideSkeleton();
            //更新分类列表
            deptAdapter.notifyDataSetChanged();
            // The adapter's data is the same list as deptList, so this counts every row added so
            // far. An empty or null first batch shows the no-data view.
            if (deptAdapter.getData().size() == 0) {
                emptyView.showNoData();
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This uses emptyView directly, so it may only be called after onCreateView. The converted
     * throwable supplies the title and message for the network-error view.
     */
    public void setError(Throwable throwable) {
        hideSkeleton();
        RetrofitException.ResponeThrowable responeThrowable = ApiNetworkError.getResponeThrowable(throwable);
        emptyView.showNetError(responeThrowable.title, responeThrowable.message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looks up the sheet container inside the dialog's own layout, since the inflated view is
        // only its content.
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        //将背景色改为透明
        bottomSheet.setBackgroundColor(getResources().getColor(R.color.ef_transparent));
        if (bottomSheet != null) {
            //拿到bottomsheet的behavior
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            //设置默认高度
            behavior.setPeekHeight(ScreenUtils.getScreenHeight());
        }
    }

    /**
     * 部门选择回调
     */
    public interface OnDeptChooseListener {
        void onDeptChoose(OrganizationDictBean organizationDictBean);
    }

    private OnDeptChooseListener onDeptChooseListener;

    public void setOnDeptChooseListener(OnDeptChooseListener listener) {
        this.onDeptChooseListener = listener;
    }

    /**
     * Each row shows the organization name, and shows the check icon only when the bean's
     * isChecked is true.
     */
    public class DeptAdapter extends BaseQuickAdapter<OrganizationDictBean, BaseViewHolder> {

        public DeptAdapter(List<OrganizationDictBean> data) {
            super(R.layout.cstudy_item_dept_choose, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrganizationDictBean item) {
            helper.setText(R.id.tv_dept_name, item.getF_MC());
            helper.setVisible(R.id.iv_check, item.isChecked());
        }
    }

    /**
     * 显示骨架屏
     *
     * @param recyclerView
     * @param adapter
     * @param layoutId
     */
    public void showRecycleSkeleton(RecyclerView recyclerView, RecyclerView.Adapter adapter, int layoutId) {
        // While shown, the skeleton library draws ten copies of layoutId in place of the real
        // adapter, shimmering at a 5 degree angle over 1200 ms. Calling hide puts the real adapter
        // back.
        mSkeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(5)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(layoutId)
                .show();
    }

    /**
     * 隐藏骨架屏
     */
    public void hideSkeleton() {
        // Must run before the real rows can be seen, which is why both setDeptList and setError
        // call this first.
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
            mSkeletonScreen = null;
        }
    }
}
