package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyFragmentNewsDetailsLayoutBinding made by DataBinderMapperImpl from an inflated cstudy_fragment_news_details_layout; the layout binds no expressions. */
public class CstudyFragmentNewsDetailsLayoutBindingImpl extends CstudyFragmentNewsDetailsLayoutBinding {

    public CstudyFragmentNewsDetailsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
