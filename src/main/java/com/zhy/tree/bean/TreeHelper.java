package com.zhy.tree.bean;

import com.zhy.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

/** Builds and walks the tree that a TreeListViewAdapter shows. */
public class TreeHelper {

    /**
     * Adds a node for each row: under parent when it is given, otherwise under the node whose id is
     * the row's parent id, or at top level. all is rebuilt in place in tree order; returns the
     * nodes to show (those whose ancestors are all expanded).
     */
    public static List<TreeNode> addChildNodesToTree(List<TreeNode> all, TreeNode parent, List<TreeBean> data) {
        List<TreeNode> nodes = new ArrayList<>(all);
        for (TreeBean bean : data) {
            nodes.add(new TreeNode(bean.getId(), bean.getPid(), bean.getName(), bean.getAttrs()));
        }
        for (int i = all.size(); i < nodes.size(); i++) {
            TreeNode node = nodes.get(i);
            TreeNode up = parent;
            for (int j = 0; up == null && j < nodes.size(); j++) {
                TreeNode other = nodes.get(j);
                if (other != node && other.getId() != null && other.getId().equals(node.getpId())) {
                    up = other;
                }
            }
            if (up != null) {
                node.setParent(up);
            }
        }
        all.clear();
        for (TreeNode node : nodes) {
            if (node.getParent() == null) {
                addInOrder(all, node);
            }
        }
        return getVisibleNodes(all);
    }

    public static List<TreeNode> getVisibleNodes(List<TreeNode> all) {
        List<TreeNode> visible = new ArrayList<>();
        for (TreeNode node : all) {
            TreeNode up = node.getParent();
            while (up != null && up.isExpand()) {
                up = up.getParent();
            }
            if (up == null) {
                visible.add(node);
            }
        }
        return visible;
    }

    private static void addInOrder(List<TreeNode> all, TreeNode node) {
        all.add(node);
        for (TreeNode child : node.getChildren()) {
            addInOrder(all, child);
        }
    }
}
