/*
 * Drives the UploadManager singleton, which is shared by the whole process, in three cases. An
 * upload on mobile data waits for a confirm dialog, then finishes and returns URLs that the local
 * server serves back. A refused dialog is asked again on the next upload. Removing a queued task
 * resets only that task's entry. After each test the static maps, the conference list and the
 * private consent flag are cleared, so no test inherits entries or consent from another.
 */
package com.jaltatec.form.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jaltatec.AppTestSupport;
import com.pf.library.upload.UploadThreadPoolUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest extends AppTestSupport {

    /** The manager is process-wide: a test leaves no entries and no mobile-data consent behind. */
    @After
    public void forgetUploads() throws Exception {
        UploadManager.UPLOAD_INFO_HASHMAP.clear();
        UploadManager.urlLinkedHashMap = null;
        UploadManager.getInstance().forconference.clear();
        // The consent flag is the private field ISREMANDED, so it is set back to false through
        // reflection.
        Field asked = UploadManager.class.getDeclaredField("ISREMANDED");
        asked.setAccessible(true);
        asked.set(UploadManager.getInstance(), false);
    }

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
        // The success listener keeps the URL map it is handed; the wait below polls for it because
        // the upload finishes on another thread.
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
        // The positive button gives consent and starts the upload. handleClick returned true while
        // the dialog was still open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> urls.get() != null);

        assertEquals(UploadState.UPLOAD_COMPLETED, info.getState());
        assertEquals(100, info.getProgress());
        // The map is keyed by a string. The info was built with 0 as its second argument, and its
        // URL is found under "0".
        String url = urls.get().get("0");
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/cloud/files/"));
        // Downloading the returned URL must give back exactly the bytes written, which shows the
        // file itself was stored.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    /** Cancelling the mobile-data dialog: the next upload on mobile data asks again. */
    @Test
    public void mobileDataRefusalIsAskedAgain() {
        UploadManager manager = UploadManager.getInstance();
        manager.addUploadInfo("a.pic", new ImageUploadInfo("a.pic", 0));
        manager.addUploadInfo("b.pic", new ImageUploadInfo("b.pic", 1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        manager.handleClick("a.pic", activity, "a");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button refuses. The next handleClick on mobile data must then build a new
        // dialog instead of reusing the refusal.
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        manager.handleClick("b.pic", activity, "b");
        assertNotSame(refused, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A waiting task taken off the queue is the one set back to not uploaded. */
    @Test
    public void cancellingAWaitingTaskResetsItsOwnEntry() throws Exception {
        UploadManager manager = UploadManager.getInstance();
        manager.addUplaodListener(path -> { });
        ImageUploadInfo clicked = new ImageUploadInfo("a.pic", 0);
        clicked.setState(UploadState.UPLOAD_WAIT);
        ImageUploadInfo waiting = new ImageUploadInfo("b.pic", 1);
        manager.addUploadInfo("a.pic", clicked);
        manager.addUploadInfo("b.pic", waiting);
        CountDownLatch busy = new CountDownLatch(1);
        // Three tasks block on the latch until the finally block releases them. b.pic's task is
        // submitted behind them while deleteQueueTask runs.
        for (int i = 0; i < 3; i++) {
            UploadThreadPoolUtils.execute(new UploadThreadPoolUtils.Task() {
                @Override
                protected void work() {
                    try {
                        busy.await();
                    } catch (InterruptedException ignored) {
                    }
                }
            });
        }
        try {
            UploadThreadPoolUtils.execute(new UploadTask("b.pic"));
            waiting.setState(UploadState.UPLOAD_WAIT);
            manager.handleClick("a.pic", Robolectric.buildActivity(Activity.class).setup().get(), "a");

            // Deleting b.pic's queued task must set b.pic's own info to UPLOAD_NOT and leave
            // a.pic, the clicked entry, waiting.
            manager.deleteQueueTask("b.pic");
            assertEquals(UploadState.UPLOAD_NOT, waiting.getState());
            assertEquals(UploadState.UPLOAD_WAIT, clicked.getState());
        } finally {
            // Releasing the latch in finally frees the pool threads even when an assertion fails,
            // so later uploads can still run.
            busy.countDown();
        }
    }
}
