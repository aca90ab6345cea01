/*
 * Opens the download list screen. start builds an explicit intent for this activity, and onCreate
 * attaches the layout through data binding and titles the bar from a string resource.
 */
package com.landalin.cscecstudy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ef.base.PmBaseActivity;
import com.landalin.mobilestudy.R;
import com.landalin.mobilestudy.databinding.CstudyActivityDownloadListBinding;

public class CStudyDownloadListActivity extends PmBaseActivity {

    /**
     * The intent sets no flags, so callers pass an Activity context; starting from another context
     * needs a new-task flag on Android.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CStudyDownloadListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CstudyActivityDownloadListBinding binding = DataBindingUtil.setContentView(this, R.layout.cstudy_activity_download_list);
        binding.commonTitleBar.setCenterTextViewText(getString(R.string.cstudy_activity_download_list_title));
    }
}
