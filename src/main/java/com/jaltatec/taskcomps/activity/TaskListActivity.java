package com.jaltatec.taskcomps.activity;

/** 任务模块：任务单据列表主页面（已废弃）
 *
 */
@Deprecated
public class TaskListActivity extends TaskBaseActivity{
}
