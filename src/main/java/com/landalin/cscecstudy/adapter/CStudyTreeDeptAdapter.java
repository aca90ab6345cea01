/*
 * Draws each row of an organisation tree that the TreeListViewAdapter base builds from TreeBean
 * data. The base class decides which nodes are visible from the expand level, and this class only
 * fills a row's name, indent and check mark.
 */
package com.landalin.cscecstudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landalin.mobilestudy.R;
import com.zhy.bean.TreeBean;
import com.zhy.tree.bean.TreeListViewAdapter;
import com.zhy.tree.bean.TreeNode;

import java.util.List;

/** Organisation tree rows: the name, indented by level, and a check mark on the chosen node. */
public class CStudyTreeDeptAdapter extends TreeListViewAdapter {

    public CStudyTreeDeptAdapter(ListView tree, Context context, List<TreeBean> datas, int defaultExpandLevel) {
        super(tree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(TreeNode node, int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so name, padding and check visibility are all reset below on every
        // call; a reused row never keeps an old node's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cstudy_item_dept_choose, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_dept_name);
        tvName.setText(node.getName());
        // The indent is 40 pixels per level, not density-scaled: a level 2 node gets 80 pixels of
        // left padding.
        tvName.setPadding(node.getLevel() * 40, 0, 0, 0);
        // INVISIBLE, not GONE, keeps the check mark's space, so rows with and without a check line
        // up.
        convertView.findViewById(R.id.iv_check).setVisibility(node.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
