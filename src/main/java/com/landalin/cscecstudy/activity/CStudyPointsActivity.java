/*
 * Shows the points screen. start launches it by explicit intent, and onCreate binds the layout and
 * puts the points title from resources into the common title bar; nothing else is filled in.
 */
package com.landalin.cscecstudy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ef.base.PmBaseActivity;
import com.landalin.mobilestudy.R;
import com.landalin.mobilestudy.databinding.CstudyActivityPointsBinding;

public class CStudyPointsActivity extends PmBaseActivity {

    /**
     * The intent has no extras and no flags, so this works from an Activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CStudyPointsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CstudyActivityPointsBinding binding = DataBindingUtil.setContentView(this, R.layout.cstudy_activity_points);
        binding.commonTitleBar.setCenterTextViewText(getString(R.string.cstudy_activity_points_title));
    }
}
