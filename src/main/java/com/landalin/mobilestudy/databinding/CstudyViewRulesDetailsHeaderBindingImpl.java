package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyViewRulesDetailsHeaderBinding made by DataBinderMapperImpl from an inflated cstudy_view_rules_details_header; the layout binds no expressions. */
public class CstudyViewRulesDetailsHeaderBindingImpl extends CstudyViewRulesDetailsHeaderBinding {

    public CstudyViewRulesDetailsHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
