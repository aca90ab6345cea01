package com.landalin.mobilestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

import androidx.databinding.DataBindingUtil;

import com.landalin.mobilestudy.R;

/** Binding of layout cstudy_item_download_skeleton (a plain layout, no variables): its views by id. */
public abstract class CstudyItemDownloadSkeletonBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CstudyItemDownloadSkeletonBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }

    public static CstudyItemDownloadSkeletonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cstudy_item_download_skeleton, root, attachToRoot);
    }

    public static CstudyItemDownloadSkeletonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
