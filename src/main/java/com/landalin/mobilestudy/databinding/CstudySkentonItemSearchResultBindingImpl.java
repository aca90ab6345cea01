package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudySkentonItemSearchResultBinding made by DataBinderMapperImpl from an inflated cstudy_skenton_item_search_result; the layout binds no expressions. */
public class CstudySkentonItemSearchResultBindingImpl extends CstudySkentonItemSearchResultBinding {

    public CstudySkentonItemSearchResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
