/*
 * Shows an organization tree in a full-height bottom sheet that cannot be swiped away. The owner
 * feeds nodes in through setDeptList. When the user taps a collapsed leaf, onDeptChoose is called
 * so the owner can fetch that node's children. The next setDeptList call attaches them under that
 * node and expands it. When search is enabled, an IME search submits a keyword through
 * onSerachDept with a page number. Load more asks for the next page, and refresh restarts at page
 * 1. Clearing the text asks for the unfiltered list again. The OK button hands the currently
 * selected node to requestData.
 */
package com.landalin.cscecstudy.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landalin.cscecstudy.adapter.CStudyTreeDeptAdapter;
import com.landalin.cscecstudy.view.CsSearchView;
import com.landalin.cscecstudynews.model.OrganizationDictBean;
import com.landalin.mobilestudy.R;
import com.pf.utilcode.util.KeyboardUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.ScreenUtils;
import com.pf.utilcode.util.StringUtils;
import com.pf.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.bean.TreeBean;
import com.zhy.tree.bean.TreeHelper;
import com.zhy.tree.bean.TreeListViewAdapter;
import com.zhy.tree.bean.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class CStudyTreeDeptDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private ListView mTree;
    private CStudyTreeDeptAdapter mAdapter;
    /**
     * A scratch buffer holding only the current batch of TreeBeans; it is cleared at the start of
     * every setDeptList.
     */
    private List<TreeBean> mDatas = new ArrayList<>();

    private SmartRefreshLayout srl;
    private CsSearchView cssearchview;
    private LinearLayout emptyview;

    /**
     * The most recently selected node. Non-search batches attach under it, and OK submits it, so
     * it must be non-null for OK to proceed.
     */
    private TreeNode parentNode;
    /**
     * The node that currently shows a check mark; it is unchecked before a new node takes its
     * place, so at most one tapped node stays checked.
     */
    private TreeNode lastNode;

    /**
     * The next search page to request: it is 1 after clearAll and goes up by one on each load
     * more.
     */
    private int searchPageNum = 1;

    /**
     * Collects every bean received since the last clearAll. The "position" attribute on each
     * TreeBean is that bean's index in this list.
     */
    private List<OrganizationDictBean> orgList = new ArrayList<>();

    private boolean showSearch;

    private boolean isSearch;

    /**
     * The last search text. onRefresh reuses it rather than rereading the field.
     */
    private String keyword;

    public static CStudyTreeDeptDialogFragment newInstance(boolean showSearch) {
        Bundle args = new Bundle();
        args.putSerializable("showSearch", showSearch);
        CStudyTreeDeptDialogFragment fragment = new CStudyTreeDeptDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        //将背景色改为透明
        bottomSheet.setBackgroundColor(getResources().getColor(R.color.ef_transparent));
        if (bottomSheet != null) {
            //拿到bottomsheet的behavior
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            //设置默认高度
            behavior.setPeekHeight(ScreenUtils.getScreenHeight());
        }
        // Posted so it runs after the sheet has laid out, when the view's parent is the sheet
        // container that holds the BottomSheetBehavior. Turning off hideable stops a drag-down
        // from dismissing the sheet.
        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();

                ((BottomSheetBehavior) behavior).setHideable(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cstudy_dialog_system_file_tree_dept, container, false);
        initViews(view);
        initSearchView();
        initRefresh();
        return view;
    }

    private void initViews(View view) {
        mTree = view.findViewById(R.id.id_tree);
        cssearchview = view.findViewById(R.id.cssearchview);
        emptyview = view.findViewById(R.id.emptyView);

        // In search mode, the empty view is hidden; otherwise the search box is hidden.
        showSearch = getArguments().getBoolean("showSearch");
        if (!showSearch) {
            cssearchview.setVisibility(View.GONE);
        } else {
            emptyview.setVisibility(View.GONE);
        }

        srl = view.findViewById(R.id.srl);
        // Pull-to-refresh and load more stay off until a keyword is submitted, because paging only
        // applies to search results.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        // If the adapter constructor throws, the error is logged and mAdapter stays null. That
        // null is then passed to setAdapter.
        try {

            mAdapter = new CStudyTreeDeptAdapter(mTree, getActivity(), mDatas, 0);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, TreeNode node, int position) {
                    // Single selection: the previous node's check is cleared before the tapped
                    // node becomes both lastNode and parentNode.
                    if (lastNode != null) {
                        lastNode.setChecked(false);
                    }
                    lastNode = node;
                    parentNode = node;
                    // Only a collapsed leaf asks the owner for data, with tapped=true. Tapping any
                    // other node just moves the selection.
                    if (!node.isExpand() && node.isLeaf() && onDeptChooseListener != null) {
                        onDeptChooseListener.onDeptChoose(node, true);
                    }
                    node.setChecked(true);
                    mAdapter.notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            LogUtils.e(e);
        }
        mTree.setAdapter(mAdapter);
    }


    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        cssearchview.getEtSearch().setHint("搜索组织机构");
        cssearchview.setDefaultShowKeyBorard(false);

        //键盘搜索
        cssearchview.getEtSearch().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(cssearchview.getEtSearch());
                keyword = cssearchview.getEtSearch().getText().toString().trim();
                // A blank keyword only shows a toast; the current tree and paging state are kept.
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索内容");
                } else {
                    clearAll();
                    srl.setEnableLoadMore(true);
                    srl.setEnableRefresh(true);
                    // onDeptChooseListener must be set by this point, because it is called here
                    // without a null check. clearAll has already set the page back to 1.
                    onDeptChooseListener.onSerachDept(keyword, searchPageNum);
                }
            }
            return false;
        });
    }

    /**
     * 清空搜索列表
     */
    private void clearAll() {
        // Emptying the adapter's node lists in place, and clearing parentNode, means the next
        // batch builds a fresh top-level tree.
        searchPageNum = 1;
        orgList.clear();
        parentNode = null;
        lastNode = null;
        mAdapter.getAllNodes().clear();
        mAdapter.getVisibleNodes().clear();
    }


    /**
     * 初始化刷新
     */
    private void initRefresh() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page with the field's current text. Nothing is cleared, so the
                // new nodes are added after the old ones; for example, page 2 of ten items gets
                // positions 10 to 19.
                searchPageNum++;
                keyword = cssearchview.getEtSearch().getText().toString().trim();
                onDeptChooseListener.onSerachDept(keyword, searchPageNum);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at page 1 with the stored keyword after wiping all nodes.
                clearAll();
                onDeptChooseListener.onSerachDept(keyword, searchPageNum);
            }
        });
        cssearchview.getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit wipes the results and turns paging off until the user searches again.
                // Only when the field becomes empty is the unfiltered list requested, with an
                // empty name and page 1.
                clearAll();
                srl.setEnableLoadMore(false);
                srl.setEnableRefresh(false);
                if (StringUtils.isEmpty(s)) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    onDeptChooseListener.onSerachDept("", searchPageNum);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Ends any refresh or load-more animation first, so the indicators stop even for an empty
     * batch. With isSearch true, the batch goes in at the top level.
     */
    public void setDeptList(List<OrganizationDictBean> deptList, boolean isSearch) {
        srl.finishRefresh();
        srl.finishLoadMore();
        mDatas.clear();
        if (mDatas != null) {
            for (OrganizationDictBean dictBean : deptList) {
                orgList.add(dictBean);
                TreeBean treeBean = new TreeBean(dictBean.getF_GSBM(), dictBean.getF_GBZPBM() + "", dictBean.getF_MC());
                // The index just assigned in orgList, so the first bean after a clearAll gets 0,
                // the next 1, and so on.
                treeBean.getAttrs().put("position", orgList.size() - 1);
                treeBean.getAttrs().put("F_MX", dictBean.getF_MX());
                treeBean.getAttrs().put("F_JS", dictBean.getF_JS());
                mDatas.add(treeBean);
            }
        }
        // New nodes go under parentNode, or at top level when it is null or the batch is a search
        // page, and the visible list is rebuilt. A known parent is then expanded at its index in
        // that list; otherwise the list just redraws.
        TreeNode parent = isSearch ? null : parentNode;
        List<TreeNode> nodes = TreeHelper.addChildNodesToTree(mAdapter.getAllNodes(), parent, mDatas);
        mAdapter.setVisibleNodes(nodes);
        if (parent != null) {
            int index = nodes.indexOf(parent);
            mAdapter.expandOrCollapse(index);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects the first node in the tree without a tap, so it needs at least one node from an
     * earlier setDeptList. A collapsed leaf is reported with tapped=false. The adapter is not
     * notified here, so the check mark shows on the next redraw.
     */
    public void expandDefaultNode() {
        TreeNode defaultNode = mAdapter.getAllNodes().get(0);
        lastNode = defaultNode;
        parentNode = defaultNode;
        if (!defaultNode.isExpand() && defaultNode.isLeaf() && onDeptChooseListener != null) {
            onDeptChooseListener.onDeptChoose(defaultNode, false);
        }
        defaultNode.setChecked(true);
    }

    /**
     * 部门选择回调
     */
    public interface OnDeptChooseListener {
        /**
         * tapped is true for a user click and false when expandDefaultNode picks the first node.
         */
        void onDeptChoose(TreeNode node, boolean tapped);

        /**
         * page starts at 1; f_mc is empty when the search box has been cleared.
         */
        void onSerachDept(String f_mc, int page);

        /**
         * Receives the selected node when the user confirms with OK, just before the sheet is
         * dismissed.
         */
        void requestData(TreeNode parentNode);
    }

    private OnDeptChooseListener onDeptChooseListener;

    public void setOnDeptChooseListener(OnDeptChooseListener listener) {
        this.onDeptChooseListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            // With nothing selected, OK shows a toast and leaves the sheet open.
            if(parentNode == null){
                ToastUtils.showShort("请选择一个组织机构");
                return;
            }
            onDeptChooseListener.requestData(parentNode);
            dismiss();
        }
    }
}
