/*
 * A tree node built from one row. It holds the row's id, parent id, name and attribute map, links
 * to its parent and children, and the open and checked states the adapter reads. setParent sets
 * both link directions together. Level and leafness are worked out from those links on each call
 * rather than stored.
 */
package com.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A node of the tree: its row's id, parent id, name and attributes, its place and its state. */
public class TreeNode {

    private final String id;
    private final String pId;
    private final String name;
    private final Map<String, Object> attrs;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean expand;
    private boolean checked;

    public TreeNode(String id, String pId, String name, Map<String, Object> attrs) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.attrs = attrs;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * Package-private, so only code in this package links nodes. It adds to the new parent's
     * children without removing the node from any earlier parent. A null parent throws on the next
     * line.
     */
    void setParent(TreeNode parent) {
        this.parent = parent;
        parent.children.add(this);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * Walks up to the root on each call: a top node is 0, its child 1 and a grandchild 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * True until setParent adds a first child, so a node becomes a leaf purely by having no
     * children linked.
     */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
