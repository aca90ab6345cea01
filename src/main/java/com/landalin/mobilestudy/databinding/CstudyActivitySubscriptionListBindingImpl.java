package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivitySubscriptionListBinding made by DataBinderMapperImpl from an inflated cstudy_activity_subscription_list; the layout binds no expressions. */
public class CstudyActivitySubscriptionListBindingImpl extends CstudyActivitySubscriptionListBinding {

    public CstudyActivitySubscriptionListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
