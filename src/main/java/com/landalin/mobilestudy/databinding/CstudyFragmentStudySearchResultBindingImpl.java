package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyFragmentStudySearchResultBinding made by DataBinderMapperImpl from an inflated cstudy_fragment_study_search_result; the layout binds no expressions. */
public class CstudyFragmentStudySearchResultBindingImpl extends CstudyFragmentStudySearchResultBinding {

    public CstudyFragmentStudySearchResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
