package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityBrowseRecordsListBinding made by DataBinderMapperImpl from an inflated cstudy_activity_browse_records_list; the layout binds no expressions. */
public class CstudyActivityBrowseRecordsListBindingImpl extends CstudyActivityBrowseRecordsListBinding {

    public CstudyActivityBrowseRecordsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
