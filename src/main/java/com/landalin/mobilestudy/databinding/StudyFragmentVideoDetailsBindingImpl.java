package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** StudyFragmentVideoDetailsBinding made by DataBinderMapperImpl from an inflated study_fragment_video_details; the layout binds no expressions. */
public class StudyFragmentVideoDetailsBindingImpl extends StudyFragmentVideoDetailsBinding {

    public StudyFragmentVideoDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
