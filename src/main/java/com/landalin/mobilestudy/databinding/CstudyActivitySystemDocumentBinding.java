package com.landalin.mobilestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

import androidx.databinding.DataBindingUtil;

import com.landalin.mobilestudy.R;

/** Binding of layout cstudy_activity_system_document (a plain layout, no variables): its views by id. */
public abstract class CstudyActivitySystemDocumentBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CstudyActivitySystemDocumentBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }

    public static CstudyActivitySystemDocumentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cstudy_activity_system_document, root, attachToRoot);
    }

    public static CstudyActivitySystemDocumentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
