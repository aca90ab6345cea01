package com.jaltatec.form.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jaltatec.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest extends AppTestSupport {

    @Test
    public void mobileDataUploadAfterConfirmServesTheFileBack() throws Exception {
        File image = new File(app().getCacheDir(), "photo.jpg.pic");
        byte[] bytes = "small image bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(image.toPath(), bytes);
        UploadManager manager = UploadManager.getInstance();
        ImageUploadInfo info = new ImageUploadInfo(image.getPath(), 0);
        manager.addUploadInfo(image.getPath(), info);
        manager.addUplaodListener(path -> { });
        AtomicReference<LinkedHashMap<String, String>> urls = new AtomicReference<>();
        manager.addUploadSucdessListener(new UploadManager.UploadSuccessListener() {
            @Override
            public void update(LinkedHashMap<String, String> urlLinkedHashMap) {
                urls.set(urlLinkedHashMap);
            }

            @Override
            public void uploadError() {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Robolectric's active network is mobile data, so the upload waits for the user's consent
        assertTrue(manager.handleClick(image.getPath(), activity, "photo"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> urls.get() != null);

        assertEquals(UploadState.UPLOAD_COMPLETED, info.getState());
        assertEquals(100, info.getProgress());
        String url = urls.get().get("0");
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/cloud/files/"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
    }
}
