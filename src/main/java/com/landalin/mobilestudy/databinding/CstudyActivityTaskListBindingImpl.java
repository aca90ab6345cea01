package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityTaskListBinding made by DataBinderMapperImpl from an inflated cstudy_activity_task_list; the layout binds no expressions. */
public class CstudyActivityTaskListBindingImpl extends CstudyActivityTaskListBinding {

    public CstudyActivityTaskListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
