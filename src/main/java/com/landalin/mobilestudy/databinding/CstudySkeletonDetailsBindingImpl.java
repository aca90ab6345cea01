package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudySkeletonDetailsBinding made by DataBinderMapperImpl from an inflated cstudy_skeleton_details; the layout binds no expressions. */
public class CstudySkeletonDetailsBindingImpl extends CstudySkeletonDetailsBinding {

    public CstudySkeletonDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
