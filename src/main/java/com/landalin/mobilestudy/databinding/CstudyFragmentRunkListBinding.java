package com.landalin.mobilestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

import androidx.databinding.DataBindingUtil;

import com.landalin.mobilestudy.R;

/** Binding of layout cstudy_fragment_runk_list (a plain layout, no variables): its views by id. */
public abstract class CstudyFragmentRunkListBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CstudyFragmentRunkListBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }

    public static CstudyFragmentRunkListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cstudy_fragment_runk_list, root, attachToRoot);
    }

    public static CstudyFragmentRunkListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
