package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityDownloadListBinding made by DataBinderMapperImpl from an inflated cstudy_activity_download_list; the layout binds no expressions. */
public class CstudyActivityDownloadListBindingImpl extends CstudyActivityDownloadListBinding {

    public CstudyActivityDownloadListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
