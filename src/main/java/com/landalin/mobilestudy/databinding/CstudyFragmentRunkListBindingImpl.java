package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyFragmentRunkListBinding made by DataBinderMapperImpl from an inflated cstudy_fragment_runk_list; the layout binds no expressions. */
public class CstudyFragmentRunkListBindingImpl extends CstudyFragmentRunkListBinding {

    public CstudyFragmentRunkListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
