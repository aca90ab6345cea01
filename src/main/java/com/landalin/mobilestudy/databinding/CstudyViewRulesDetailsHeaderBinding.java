package com.landalin.mobilestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

import androidx.databinding.DataBindingUtil;

import com.landalin.mobilestudy.R;

/** Binding of layout cstudy_view_rules_details_header (a plain layout, no variables): its views by id. */
public abstract class CstudyViewRulesDetailsHeaderBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CstudyViewRulesDetailsHeaderBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }

    public static CstudyViewRulesDetailsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cstudy_view_rules_details_header, root, attachToRoot);
    }

    public static CstudyViewRulesDetailsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
