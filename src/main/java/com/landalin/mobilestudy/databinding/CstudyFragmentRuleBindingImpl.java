package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyFragmentRuleBinding made by DataBinderMapperImpl from an inflated cstudy_fragment_rule; the layout binds no expressions. */
public class CstudyFragmentRuleBindingImpl extends CstudyFragmentRuleBinding {

    public CstudyFragmentRuleBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
