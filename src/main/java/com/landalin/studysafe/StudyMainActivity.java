/*
 * Shows a screen built from cs_activity_smart_safe_main by data binding and puts a string resource
 * in its title bar's centre text; start(Context) opens it with an intent carrying no extras.
 */
package com.landalin.studysafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ef.base.PmBaseActivity;
import com.landalin.mobilestudy.R;
import com.landalin.mobilestudy.databinding.CsActivitySmartSafeMainBinding;

public class StudyMainActivity extends PmBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, StudyMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call sets the layout as the content view and returns its binding, through which the
        // title bar is reached.
        CsActivitySmartSafeMainBinding binding = DataBindingUtil.setContentView(this, R.layout.cs_activity_smart_safe_main);
        binding.commonTitleBar.setCenterTextViewText(getString(R.string.cs_activity_smart_safe_main_title));
    }
}
