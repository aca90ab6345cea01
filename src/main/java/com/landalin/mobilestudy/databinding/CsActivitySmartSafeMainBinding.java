package com.landalin.mobilestudy.databinding;

import android.view.View;
import android.widget.TextView;
import com.ef.view.CommonTitleBar;

/** Binding of layout cs_activity_smart_safe_main (a plain layout, no variables): its views by id. */
public abstract class CsActivitySmartSafeMainBinding extends PlainViewDataBinding {
    public final CommonTitleBar commonTitleBar;
    public final TextView tvContent;

    protected CsActivitySmartSafeMainBinding(Object bindingComponent, View root, CommonTitleBar commonTitleBar, TextView tvContent) {
        super(bindingComponent, root);
        this.commonTitleBar = commonTitleBar;
        this.tvContent = tvContent;
    }
}
