package com.ef.common.component.scan;

import android.content.Context;

/** Handles a scanned code of the type it is registered for. */
public interface ScanHandler {

    void handleScanResult(Context context, String type, String result);
}
