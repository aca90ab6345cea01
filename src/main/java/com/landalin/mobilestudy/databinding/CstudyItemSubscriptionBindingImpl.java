package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyItemSubscriptionBinding made by DataBinderMapperImpl from an inflated cstudy_item_subscription; the layout binds no expressions. */
public class CstudyItemSubscriptionBindingImpl extends CstudyItemSubscriptionBinding {

    public CstudyItemSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
