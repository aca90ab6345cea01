package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityPersonInfoBinding made by DataBinderMapperImpl from an inflated cstudy_activity_person_info; the layout binds no expressions. */
public class CstudyActivityPersonInfoBindingImpl extends CstudyActivityPersonInfoBinding {

    public CstudyActivityPersonInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
