/*
 * Empty deprecated activity that adds nothing to TaskBaseActivity.
 */
package com.jaltatec.taskcomps.activity;

@Deprecated
public class ApproveDetailsActivity extends TaskBaseActivity {
}
