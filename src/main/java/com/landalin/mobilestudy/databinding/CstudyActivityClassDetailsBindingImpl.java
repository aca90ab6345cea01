package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityClassDetailsBinding made by DataBinderMapperImpl from an inflated cstudy_activity_class_details; the layout binds no expressions. */
public class CstudyActivityClassDetailsBindingImpl extends CstudyActivityClassDetailsBinding {

    public CstudyActivityClassDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
