package com.landalin.cscecstudy.activity;

import com.ef.base.PmBaseActivity;

public class CSLiveBroadcastActivity extends PmBaseActivity {
}
