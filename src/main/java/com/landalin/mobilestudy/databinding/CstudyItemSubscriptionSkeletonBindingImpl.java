package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyItemSubscriptionSkeletonBinding made by DataBinderMapperImpl from an inflated cstudy_item_subscription_skeleton; the layout binds no expressions. */
public class CstudyItemSubscriptionSkeletonBindingImpl extends CstudyItemSubscriptionSkeletonBinding {

    public CstudyItemSubscriptionSkeletonBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
