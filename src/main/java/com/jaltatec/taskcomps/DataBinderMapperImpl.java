/*
 * Gives data binding the binding class of the one layout this module registers, after checking the
 * root view's tag, and maps that tag and the binding resource ID back and forth.
 */
package com.jaltatec.taskcomps;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatec.taskcomps.databinding.TaskActivityTaskBillListBinding;

/** Mapper for the task module's data-bound layout: task_activity_task_bill_list. */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String TAG_BILL_LIST = "layout/task_activity_task_bill_list_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.task_activity_task_bill_list) {
            return null;
        }
        // The root view must carry exactly the generated tag ending in "_0"; any other tag is an
        // error.
        if (!TAG_BILL_LIST.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for task_activity_task_bill_list is invalid. Received: " + view.getTag());
        }
        return new TaskActivityTaskBillListBinding(component, view);
    }

    /**
     * Bindings over several root views are never made here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_BILL_LIST.equals(tag) ? R.layout.task_activity_task_bill_list : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // ID 0 is the "_all" entry; every other ID yields null.
        return localId == 0 ? "_all" : null;
    }
}
