package com.landalin.mobilestudy.databinding;

import android.view.View;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

/** Binding of layout cstudy_activity_subscription_list (a plain layout, no variables): its views by id. */
public abstract class CstudyActivitySubscriptionListBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CstudyActivitySubscriptionListBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }
}
