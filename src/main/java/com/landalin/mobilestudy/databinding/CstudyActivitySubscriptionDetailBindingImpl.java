package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivitySubscriptionDetailBinding made by DataBinderMapperImpl from an inflated cstudy_activity_subscription_detail; the layout binds no expressions. */
public class CstudyActivitySubscriptionDetailBindingImpl extends CstudyActivitySubscriptionDetailBinding {

    public CstudyActivitySubscriptionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
