package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityPointsBinding made by DataBinderMapperImpl from an inflated cstudy_activity_points; the layout binds no expressions. */
public class CstudyActivityPointsBindingImpl extends CstudyActivityPointsBinding {

    public CstudyActivityPointsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
