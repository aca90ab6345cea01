package com.jaltatec.taskcomps.activity;

/**
 * 子流程列表
 */
public class TaskSubProcessListActivity extends TaskBaseActivity {
}
