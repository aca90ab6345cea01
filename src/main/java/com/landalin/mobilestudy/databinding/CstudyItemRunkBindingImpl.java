package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyItemRunkBinding made by DataBinderMapperImpl from an inflated cstudy_item_runk; the layout binds no expressions. */
public class CstudyItemRunkBindingImpl extends CstudyItemRunkBinding {

    public CstudyItemRunkBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
