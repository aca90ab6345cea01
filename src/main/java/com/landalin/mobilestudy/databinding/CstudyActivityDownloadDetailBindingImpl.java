package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityDownloadDetailBinding made by DataBinderMapperImpl from an inflated cstudy_activity_download_detail; the layout binds no expressions. */
public class CstudyActivityDownloadDetailBindingImpl extends CstudyActivityDownloadDetailBinding {

    public CstudyActivityDownloadDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
