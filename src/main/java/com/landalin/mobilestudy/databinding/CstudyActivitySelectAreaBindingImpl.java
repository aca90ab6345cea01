package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivitySelectAreaBinding made by DataBinderMapperImpl from an inflated cstudy_activity_select_area; the layout binds no expressions. */
public class CstudyActivitySelectAreaBindingImpl extends CstudyActivitySelectAreaBinding {

    public CstudyActivitySelectAreaBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
