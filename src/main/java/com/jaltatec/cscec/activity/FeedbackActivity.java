/*
 * Feedback screen that only sets its layout; all other behaviour comes from TaskBaseActivity.
 */
package com.jaltatec.cscec.activity;

import android.os.Bundle;

import com.ef.liveapp.R;
import com.jaltatec.taskcomps.activity.TaskBaseActivity;

public class FeedbackActivity extends TaskBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_feedback);
    }
}
