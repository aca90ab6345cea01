package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityStudySearchResultBinding made by DataBinderMapperImpl from an inflated cstudy_activity_study_search_result; the layout binds no expressions. */
public class CstudyActivityStudySearchResultBindingImpl extends CstudyActivityStudySearchResultBinding {

    public CstudyActivityStudySearchResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
