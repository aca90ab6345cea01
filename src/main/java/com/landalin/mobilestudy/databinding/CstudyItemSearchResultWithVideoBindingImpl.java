package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyItemSearchResultWithVideoBinding made by DataBinderMapperImpl from an inflated cstudy_item_search_result_with_video; the layout binds no expressions. */
public class CstudyItemSearchResultWithVideoBindingImpl extends CstudyItemSearchResultWithVideoBinding {

    public CstudyItemSearchResultWithVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
