package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivitySystemDocumentBinding made by DataBinderMapperImpl from an inflated cstudy_activity_system_document; the layout binds no expressions. */
public class CstudyActivitySystemDocumentBindingImpl extends CstudyActivitySystemDocumentBinding {

    public CstudyActivitySystemDocumentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
