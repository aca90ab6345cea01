package com.jaltatec.cscec.utils;

import android.content.Context;
import android.content.Intent;

import com.ef.common.component.scan.ScanHandler;
import com.jaltatec.activity.QrAuthLoginActivity;

/**
 * Scanned codes of the app's own types. "newDeviceLogin" (a new device asks to sign in) opens
 * QrAuthLoginActivity with the code's JSON; "qrlogin" and "cnpcBill" codes are opened there too,
 * which shows who asks and lets the user accept.
 */
public class CSCECHandleQRUtils implements ScanHandler {

    @Override
    public void handleScanResult(Context context, String type, String result) {
        Intent intent = new Intent(context, QrAuthLoginActivity.class);
        intent.putExtra("qrResult", result);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
