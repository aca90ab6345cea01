/*
 * Runs ProgressDialogForUpdate on a plain activity and records which listener method each way of
 * closing reaches. The positive button keeps the dialog up while progress is updated. The negative
 * button and a cancel each close it, and dismiss closes it without calling the listener. After
 * every close, both the dialog and the object's own isShowing flag must read false.
 */
package com.ef.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogForUpdateTest {

    @Test
    public void buttonsBackAndDismissReachTheListenerAndClearTheShowingState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ProgressDialogForUpdate update = new ProgressDialogForUpdate(activity, "发现新版本", "更新", "立即更新", "取消")
                .setOnDiaLogListener(new ProgressDialogForUpdate.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(DialogInterface dialog, int which) {
                        heard.add("positive");
                    }

                    @Override
                    public void dialogNegativeListener(DialogInterface dialog, int which) {
                        heard.add("negative");
                    }

                    @Override
                    public void dialogCancelListener() {
                        heard.add("cancel");
                    }
                });

        update.showDialog();
        assertTrue(update.getDialog().isShowing());
        update.getPositiveView().performClick();
        update.updateProgress(40);
        // After the positive click the dialog stays open, so progress can still be shown on it.
        assertTrue(update.isShowing());
        update.getNegativeView().performClick();
        assertFalse(update.getDialog().isShowing());
        assertFalse(update.isShowing());

        update.showDialog();
        // Dialog.cancel delivers its cancel callback through a message on the main looper, so the
        // looper is idled before the check.
        update.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isShowing());

        update.showDialog();
        update.dismiss();
        assertFalse(update.getDialog().isShowing());
        assertFalse(update.isShowing());
        // Exactly three entries are expected, so dismiss must have added none.
        assertEquals(List.of("positive", "negative", "cancel"), heard);
    }
}
