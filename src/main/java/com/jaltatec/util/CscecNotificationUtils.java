/*
 * Checks notification permission for the current activity. When notifications are off, it shows a
 * dialog whose confirm button opens the system notification settings for this app.
 */
package com.jaltatec.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

/** Asks the user to allow notifications when they are off. */
public class CscecNotificationUtils {

    public static void checkNotifySetting() {
        final Activity activity = AppContext.getCurrentActivity();
        // No dialog appears when there is no current activity or when notifications are already
        // enabled.
        if (activity == null || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        // EXTRA_APP_PACKAGE names this app's package, so the settings screen opens on this app.
        // Cancel only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(com.pm.app.R.string.common_text_hint)
                .setMessage("通知未开启，将收不到待办和消息提醒，是否去开启？")
                .setPositiveButton(com.pm.app.R.string.common_text_confirm, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())))
                .setNegativeButton(com.pm.app.R.string.common_text_cancel, null)
                .show();
    }
}
