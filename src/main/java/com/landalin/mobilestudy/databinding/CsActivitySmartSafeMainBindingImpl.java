package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CsActivitySmartSafeMainBinding made by DataBinderMapperImpl from an inflated cs_activity_smart_safe_main; the layout binds no expressions. */
public class CsActivitySmartSafeMainBindingImpl extends CsActivitySmartSafeMainBinding {

    public CsActivitySmartSafeMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
