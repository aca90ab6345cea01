package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivitySearchNewBinding made by DataBinderMapperImpl from an inflated cstudy_activity_search_new; the layout binds no expressions. */
public class CstudyActivitySearchNewBindingImpl extends CstudyActivitySearchNewBinding {

    public CstudyActivitySearchNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
