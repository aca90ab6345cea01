package com.landalin.mobilestudy.databinding;

import android.view.View;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

/** Binding of layout cstudy_item_subscription (a plain layout, no variables): its views by id. */
public abstract class CstudyItemSubscriptionBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CstudyItemSubscriptionBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }
}
