package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityRulesDetailsBinding made by DataBinderMapperImpl from an inflated cstudy_activity_rules_details; the layout binds no expressions. */
public class CstudyActivityRulesDetailsBindingImpl extends CstudyActivityRulesDetailsBinding {

    public CstudyActivityRulesDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
