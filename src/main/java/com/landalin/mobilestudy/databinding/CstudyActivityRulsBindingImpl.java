package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityRulsBinding made by DataBinderMapperImpl from an inflated cstudy_activity_ruls; the layout binds no expressions. */
public class CstudyActivityRulsBindingImpl extends CstudyActivityRulsBinding {

    public CstudyActivityRulsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
