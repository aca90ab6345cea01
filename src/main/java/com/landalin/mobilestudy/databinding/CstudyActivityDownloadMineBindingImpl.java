package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityDownloadMineBinding made by DataBinderMapperImpl from an inflated cstudy_activity_download_mine; the layout binds no expressions. */
public class CstudyActivityDownloadMineBindingImpl extends CstudyActivityDownloadMineBinding {

    public CstudyActivityDownloadMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
