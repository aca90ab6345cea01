package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyItemSearchResultCoursewareBinding made by DataBinderMapperImpl from an inflated cstudy_item_search_result_courseware; the layout binds no expressions. */
public class CstudyItemSearchResultCoursewareBindingImpl extends CstudyItemSearchResultCoursewareBinding {

    public CstudyItemSearchResultCoursewareBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
