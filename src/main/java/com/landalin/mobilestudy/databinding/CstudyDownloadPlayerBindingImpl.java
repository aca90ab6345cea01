package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyDownloadPlayerBinding made by DataBinderMapperImpl from an inflated cstudy_download_player; the layout binds no expressions. */
public class CstudyDownloadPlayerBindingImpl extends CstudyDownloadPlayerBinding {

    public CstudyDownloadPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
