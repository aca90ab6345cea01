package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityClassMoreBinding made by DataBinderMapperImpl from an inflated cstudy_activity_class_more; the layout binds no expressions. */
public class CstudyActivityClassMoreBindingImpl extends CstudyActivityClassMoreBinding {

    public CstudyActivityClassMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
