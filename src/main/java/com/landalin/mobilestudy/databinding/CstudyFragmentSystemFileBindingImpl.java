package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyFragmentSystemFileBinding made by DataBinderMapperImpl from an inflated cstudy_fragment_system_file; the layout binds no expressions. */
public class CstudyFragmentSystemFileBindingImpl extends CstudyFragmentSystemFileBinding {

    public CstudyFragmentSystemFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
