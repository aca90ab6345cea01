package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityLectureListBinding made by DataBinderMapperImpl from an inflated cstudy_activity_lecture_list; the layout binds no expressions. */
public class CstudyActivityLectureListBindingImpl extends CstudyActivityLectureListBinding {

    public CstudyActivityLectureListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
