package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyFragmentClassMoreBinding made by DataBinderMapperImpl from an inflated cstudy_fragment_class_more; the layout binds no expressions. */
public class CstudyFragmentClassMoreBindingImpl extends CstudyFragmentClassMoreBinding {

    public CstudyFragmentClassMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
