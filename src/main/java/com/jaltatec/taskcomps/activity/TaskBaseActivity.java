/*
 * Empty subclass giving task screens a common PmBaseActivity parent.
 */
package com.jaltatec.taskcomps.activity;

import com.ef.base.PmBaseActivity;

public class TaskBaseActivity extends PmBaseActivity {

}
