/*
 * Builds a QR code from a JSON description of this device, shows it, and polls the device-status
 * endpoint on the main thread. Each poll schedules the next only after its reply or failure, so at
 * most one request is pending at a time. The cycle stops when the server reports approval, when
 * the screen is finishing, or in onDestroy. On approval the caller gets RESULT_OK with autoLogin
 * set.
 */
package com.jaltatec.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.base.PmBaseActivity;
import com.ef.common.BaseRequestManager;
import com.ef.common.TCommonRequestManager;
import com.ef.view.CommonTitleBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.BaseDeviceUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The account signs in on a device it has not used: shows a QR code for a signed-in device to scan
 * and approve (type "newDeviceLogin", read by QrAuthLoginActivity), and asks the server every few
 * seconds whether this device is approved. Once it is, it returns autoLogin to the login screen.
 */
public class QrVerifyLoginActivity extends PmBaseActivity {

    /**
     * The request code the caller's onActivityResult receives for this screen's result.
     */
    public static final int REQUEST_CODE = 101;

    /**
     * The wait between one reply and the next request, not a fixed rate.
     */
    private static final long POLL_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String userName;

    public static void start(Context context, String userName, String deviceName) {
        Intent intent = new Intent(context, QrVerifyLoginActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("deviceName", deviceName);
        // Only an Activity can receive a result; any other context needs the new-task flag to
        // start an activity and gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ef.liveapp.R.layout.activity_qr_verify_login);
        userName = getIntent().getStringExtra("userName");
        CommonTitleBar titleBar = findViewById(com.ef.liveapp.R.id.commonTitleBar);
        titleBar.setCenterTextViewText(getString(com.ef.liveapp.R.string.login_newDevice_title));
        ((TextView) findViewById(com.ef.liveapp.R.id.tv_hint)).setText(
                getString(com.ef.liveapp.R.string.login_newDevice_hint, getIntent().getStringExtra("deviceName")));
        try {
            JSONObject code = new JSONObject();
            code.put("type", "newDeviceLogin");
            code.put("userId", userName);
            code.put("deviceName", BaseDeviceUtils.getDeviceBrand() + " " + BaseDeviceUtils.getDeviceModel());
            code.put("deviceNo", "android");
            // The same device id is sent again with each poll, so the server can match the scan to
            // this device.
            code.put("deviceId", BaseDeviceUtils.getUniqueId(AppContext.getInstance()));
            ((ImageView) findViewById(com.ef.liveapp.R.id.iv_qr)).setImageBitmap(qrBitmap(code.toString(), 480));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first poll runs 3 s after creation.
        handler.postDelayed(poll, POLL_MILLIS);
    }

    /**
     * Field initialisers run before onCreate, so poll already exists when onCreate schedules it;
     * the runnable reposts itself to keep polling.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userName);
            params.put("deviceId", BaseDeviceUtils.getUniqueId(AppContext.getInstance()));
            TCommonRequestManager.getInstance().requestGetByAsyn(TAG,
                    EnvironmentVariable.getProperty("BSServerUrl") + "USER/v1/deviceStatus", params,
                    new BaseRequestManager.ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            // A reply can arrive after the screen has started finishing; this
                            // return keeps it from setting a result or scheduling another poll.
                            if (isFinishing()) {
                                return;
                            }
                            boolean approved = false;
                            try {
                                // optBoolean gives false when the key is missing, and unparseable
                                // text lands in the catch, so either case keeps polling.
                                approved = new JSONObject(result).optBoolean("approved");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (approved) {
                                setResult(RESULT_OK, new Intent().putExtra("autoLogin", true));
                                finish();
                            } else {
                                handler.postDelayed(poll, POLL_MILLIS);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            // Failed requests are retried after the same delay.
                            if (!isFinishing()) {
                                handler.postDelayed(poll, POLL_MILLIS);
                            }
                        }
                    });
        }
    };

    private static Bitmap qrBitmap(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Fills the pixels row by row: pixel (x, y) sits at y * size + x and is black for
                // a set module; a size of 480 gives 230400 pixels.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending poll so that none runs after the screen is gone.
        handler.removeCallbacks(poll);
        super.onDestroy();
    }
}
