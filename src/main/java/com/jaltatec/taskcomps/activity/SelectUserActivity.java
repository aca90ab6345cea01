package com.jaltatec.taskcomps.activity;

/**
 * 选择人员
 */
@Deprecated
public class SelectUserActivity extends TaskBaseActivity {}
