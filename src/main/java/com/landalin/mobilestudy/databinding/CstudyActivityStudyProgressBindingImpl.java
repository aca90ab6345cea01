package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityStudyProgressBinding made by DataBinderMapperImpl from an inflated cstudy_activity_study_progress; the layout binds no expressions. */
public class CstudyActivityStudyProgressBindingImpl extends CstudyActivityStudyProgressBinding {

    public CstudyActivityStudyProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
