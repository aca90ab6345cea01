/*
 * Shows a tree of nodes in a ListView. The constructor builds every node from the rows through
 * TreeHelper, opens the nodes above defaultExpandLevel and derives the visible list, which backs
 * the adapter's count, items and rows. A tap toggles the node when it has children, recomputes the
 * visible list, refreshes the view and only then tells the listener. Subclasses draw each row in
 * getConvertView.
 */
package com.zhy.tree.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zhy.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree in a ListView: the rows become nodes, the visible ones are listed, and a tap opens or
 * closes a node with children before the click listener hears of it.
 */
public abstract class TreeListViewAdapter extends BaseAdapter {

    public interface OnTreeNodeClickListener {
        void onClick(AdapterView<?> parent, View view, TreeNode node, int position);
    }

    protected final Context mContext;
    private final List<TreeNode> mAllNodes = new ArrayList<>();
    private List<TreeNode> mVisibleNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeListViewAdapter(ListView tree, Context context, List<TreeBean> datas, int defaultExpandLevel) {
        mContext = context;
        // Fills mAllNodes in place, in tree order with each node after its parent. The returned
        // visible list is ignored because the open states are only set on the next lines.
        TreeHelper.addChildNodesToTree(mAllNodes, null, datas);
        for (TreeNode node : mAllNodes) {
            // A level below defaultExpandLevel opens the node. With 1, only top-level nodes open,
            // so their children show but grandchildren stay hidden; with 0, every node starts
            // closed.
            node.setExpand(node.getLevel() < defaultExpandLevel);
        }
        mVisibleNodes = TreeHelper.getVisibleNodes(mAllNodes);
        tree.setOnItemClickListener((parent, view, position, id) -> {
            // The node is read before expandOrCollapse replaces mVisibleNodes, so the listener is
            // given the node that was tapped.
            TreeNode node = mVisibleNodes.get(position);
            expandOrCollapse(position);
            if (onTreeNodeClickListener != null) {
                onTreeNodeClickListener.onClick(parent, view, node, position);
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    /** Opens or closes the visible node at position when it has children. */
    public void expandOrCollapse(int position) {
        TreeNode node = mVisibleNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // Rebuilt from the full list, so the descendants of a closed node drop out. Those of a
            // reopened node come back with their own open states unchanged.
            mVisibleNodes = TreeHelper.getVisibleNodes(mAllNodes);
        }
        // This is also reached for a leaf, so tapping a leaf still redraws the rows.
        notifyDataSetChanged();
    }

    public List<TreeNode> getAllNodes() {
        return mAllNodes;
    }

    public List<TreeNode> getVisibleNodes() {
        return mVisibleNodes;
    }

    public void setVisibleNodes(List<TreeNode> visibleNodes) {
        // Count, items and rows all read this list, so after this call they follow it until the
        // next toggle rebuilds it.
        this.mVisibleNodes = visibleNodes;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when nodes above open or close.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mVisibleNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(TreeNode node, int position, View convertView, ViewGroup parent);
}
