/*
 * Supplies CSXWebviewFragment as the web fragment that CommonWebCoreActivity hosts; all other
 * behaviour is inherited.
 */
package com.jaltatec.activity;

import com.jaltatec.cscec.fragment.CSXWebviewFragment;
import com.lb.webcore.ui.CommonWebCoreActivity;
import com.lb.webcore.ui.WebCoreBaseFragment;

public class CSXWebviewActivity extends CommonWebCoreActivity {
    @Override
    protected WebCoreBaseFragment createWebCoreFragment() {
        return new CSXWebviewFragment();
    }
}
