/*
 * Strategy contract for running a version check, installable through AppVersionManager.
 */
package com.ef.common.start;

import android.content.Context;

public interface ICheckVersion {
    void checkVersion(Context context, int checkType, OnAppCheckVersionCallBack callBack);
}
