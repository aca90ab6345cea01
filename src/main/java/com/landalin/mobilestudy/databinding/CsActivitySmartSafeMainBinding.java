package com.landalin.mobilestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

import androidx.databinding.DataBindingUtil;

import com.landalin.mobilestudy.R;

/** Binding of layout cs_activity_smart_safe_main (a plain layout, no variables): its views by id. */
public abstract class CsActivitySmartSafeMainBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CsActivitySmartSafeMainBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }

    public static CsActivitySmartSafeMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cs_activity_smart_safe_main, root, attachToRoot);
    }

    public static CsActivitySmartSafeMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
