package com.ef.common.component.scan;

import android.content.Context;

/** Sees every scanned code first; true when it consumed it. */
public interface ScanPreHandler {

    boolean preHandle(Context context, String result);
}
