package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityLiveBroadcastBinding made by DataBinderMapperImpl from an inflated cstudy_activity_live_broadcast; the layout binds no expressions. */
public class CstudyActivityLiveBroadcastBindingImpl extends CstudyActivityLiveBroadcastBinding {

    public CstudyActivityLiveBroadcastBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
