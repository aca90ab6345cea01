/*
 * Lets the user pick an image, decodes a QR code from its pixels with ZXing and hands the text to
 * the shared ScanHelper router, then finishes. When the picture holds no readable code it shows a
 * toast and stays open for another pick.
 */
package com.ef.common.zxing.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.ef.chat.R;
import com.ef.common.component.scan.ScanHelper;
import com.ef.frame.baseui.EFActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaltatec.util.ToastUtil;

import java.io.InputStream;

/**
 * Scans a QR code from a picture the user picks and hands its text to ScanHelper.
 */
public class MipcaActivityCapture extends EFActivity {

    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_capture);
        findViewById(R.id.chat_pick_image).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request returns quietly without a toast.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(data.getData());
        if (text == null) {
            ToastUtil.showToast(R.string.chat_no_qrcode);
            return;
        }
        // This activity is the context handlers get, so finish only follows after the hand-off.
        ScanHelper.getInstance().handleScanResult(this, text);
        finish();
    }

    /** The text of the QR code in the picture, or null when there is none. */
    private String decode(Uri uri) {
        // The stream is closed by try-with-resources even when decoding fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // Data that is not an image yields a null bitmap, so the next line throws and the
            // catch returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // One int per pixel: a 1000 by 1000 picture needs 1,000,000 ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // A picture with no QR code makes the reader throw, and the catch turns that into
            // null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
