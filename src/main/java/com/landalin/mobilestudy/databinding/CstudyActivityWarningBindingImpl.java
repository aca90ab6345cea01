package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityWarningBinding made by DataBinderMapperImpl from an inflated cstudy_activity_warning; the layout binds no expressions. */
public class CstudyActivityWarningBindingImpl extends CstudyActivityWarningBinding {

    public CstudyActivityWarningBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
