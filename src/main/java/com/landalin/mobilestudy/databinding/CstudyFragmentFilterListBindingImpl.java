package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyFragmentFilterListBinding made by DataBinderMapperImpl from an inflated cstudy_fragment_filter_list; the layout binds no expressions. */
public class CstudyFragmentFilterListBindingImpl extends CstudyFragmentFilterListBinding {

    public CstudyFragmentFilterListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
