package com.landalin.cscecstudy.activity;

import android.content.Context;
import android.content.Intent;

import com.ef.base.PmBaseActivity;

public class CStudyDownloadListActivity extends PmBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CStudyDownloadListActivity.class));
    }
}
