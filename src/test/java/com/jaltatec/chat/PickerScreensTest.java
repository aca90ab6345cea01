/*
 * Tests two picker screens on top of AppTestSupport. On GaoDeLocationActivity, a tap on the map
 * view followed by send returns RESULT_OK with longitude and latitude extras. On
 * MipcaActivityCapture, a picked image file containing a QR code is decoded, and the code's text
 * reaches the ScanHelper handler registered for its "type" value.
 */
package com.jaltatec.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ef.common.component.scan.ScanHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltatec.AppTestSupport;
import com.jaltatec.chat.activity.GaoDeLocationActivity;
import com.jaltatec.chat.zxing.qrcode.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest extends AppTestSupport {

    @Test
    public void aTappedPositionIsReturned() throws Exception {
        GaoDeLocationActivity screen = Robolectric.buildActivity(GaoDeLocationActivity.class).setup().get();
        View map = screen.findViewById(com.ef.chat.R.id.chat_map);
        // The map view has zero width until it is laid out; waitFor runs the looper until it has a
        // size, which the tap position is computed from.
        waitFor(() -> map.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_UP three quarters across and halfway down the map; the test
        // expects longitude 90 and latitude 0 for that point.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() * 3 / 4f,
                map.getHeight() / 2f, 0));
        screen.findViewById(com.ef.chat.R.id.chat_send).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Each default differs from its expected value (0 against 90, 1 against 0), so a missing
        // extra fails the check.
        assertEquals(90, shadow.getResultIntent().getDoubleExtra("longitude", 0), 0.001);
        assertEquals(0, shadow.getResultIntent().getDoubleExtra("latitude", 1), 0.001);
    }

    @Test
    public void aQrCodeInAPickedPictureGoesToScanHelper() throws Exception {
        AtomicReference<String> scanned = new AtomicReference<>();
        // Registers a handler for the "chatTest" type named in the code below; it keeps the
        // scanned text for the final check.
        ScanHelper.getInstance().registerScanHandler("chatTest", (context, type, result) -> scanned.set(result));
        String code = "{\"type\":\"chatTest\",\"id\":7}";
        // Encodes the text into a 200 by 200 matrix, then copies it pixel by pixel into a bitmap
        // in black and white.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the saved file keeps the code's modules exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MipcaActivityCapture screen = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        screen.findViewById(com.ef.chat.R.id.chat_pick_image).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // Answers the image-pick activity the screen started, sending back the file's Uri as the
        // picked picture.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The handler receives the whole JSON text encoded in the picture.
        assertEquals(code, scanned.get());
    }
}
