package com.landalin.studysafe;

import android.content.Context;
import android.content.Intent;

import com.ef.base.PmBaseActivity;

public class StudyMainActivity extends PmBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, StudyMainActivity.class));
    }
}
