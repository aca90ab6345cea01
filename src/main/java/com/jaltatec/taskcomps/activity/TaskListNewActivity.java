package com.jaltatec.taskcomps.activity;

/** 任务模块：任务单据列表页面（已废弃）
 *
 */
@Deprecated
public class TaskListNewActivity extends TaskBaseActivity{
}
