/*
 * Sets up the live broadcast screen: the layout is attached through data binding, and the title
 * bar's centre text comes from a string resource. Nothing is loaded into the page here.
 */
package com.landalin.cscecstudy.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ef.base.PmBaseActivity;
import com.landalin.mobilestudy.R;
import com.landalin.mobilestudy.databinding.CstudyActivityLiveBroadcastBinding;

public class CSLiveBroadcastActivity extends PmBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView inflates the layout and makes it the window content, so
        // it runs after super.onCreate.
        CstudyActivityLiveBroadcastBinding binding = DataBindingUtil.setContentView(this, R.layout.cstudy_activity_live_broadcast);
        binding.commonTitleBar.setCenterTextViewText(getString(R.string.cstudy_activity_live_broadcast_title));
    }
}
