package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityCollectionListBinding made by DataBinderMapperImpl from an inflated cstudy_activity_collection_list; the layout binds no expressions. */
public class CstudyActivityCollectionListBindingImpl extends CstudyActivityCollectionListBinding {

    public CstudyActivityCollectionListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
