package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.landalin.mobilestudy.R;

/** CstudyActivityRankingListGroupBinding made by DataBinderMapperImpl from an inflated cstudy_activity_ranking_list_group; the layout binds no expressions. */
public class CstudyActivityRankingListGroupBindingImpl extends CstudyActivityRankingListGroupBinding {

    public CstudyActivityRankingListGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.commonTitleBar), root.findViewById(R.id.tv_content));
        setRootTag(root);
    }
}
