package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityVideoNewsDetailsBinding made by DataBinderMapperImpl from an inflated cstudy_activity_video_news_details; the layout binds no expressions. */
public class CstudyActivityVideoNewsDetailsBindingImpl extends CstudyActivityVideoNewsDetailsBinding {

    public CstudyActivityVideoNewsDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
