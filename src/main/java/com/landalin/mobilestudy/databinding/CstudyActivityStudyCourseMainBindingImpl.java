package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityStudyCourseMainBinding made by DataBinderMapperImpl from an inflated cstudy_activity_study_course_main; the layout binds no expressions. */
public class CstudyActivityStudyCourseMainBindingImpl extends CstudyActivityStudyCourseMainBinding {

    public CstudyActivityStudyCourseMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
