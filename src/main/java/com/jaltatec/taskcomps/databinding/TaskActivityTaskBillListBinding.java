/*
 * Looks up the five views of the bill list layout once, in the constructor, so the screen reaches
 * its title bar, search bar, refresh layout, list and empty view through final fields instead of
 * repeated lookups.
 */
package com.jaltatec.taskcomps.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.view.CommonTitleBar;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.view.TaskSearchLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.landalin.mobilestudy.databinding.PlainViewDataBinding;

/** Binding of layout task_activity_task_bill_list (a plain layout, no variables): its views by id. */
public class TaskActivityTaskBillListBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TaskSearchLayout searchLayout;
    public final SmartRefreshLayout smartrefreshLayout;
    public final RecyclerView recyclerView;
    public final QMUIEmptyView emptyView;

    public TaskActivityTaskBillListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null for an id missing from this layout, so each field is only as
        // present as the layout file makes it.
        commonTitleBar = root.findViewById(R.id.commonTitleBar);
        searchLayout = root.findViewById(R.id.searchLayout);
        smartrefreshLayout = root.findViewById(R.id.smartrefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
        setRootTag(root);
    }
}
