package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityMineBinding made by DataBinderMapperImpl from an inflated cstudy_activity_mine; the layout binds no expressions. */
public class CstudyActivityMineBindingImpl extends CstudyActivityMineBinding {

    public CstudyActivityMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
