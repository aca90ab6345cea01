/*
 * Checks the storage and microphone permissions, and requests the microphone one through
 * XXPermissions with the app's interceptor.
 */
package com.ef.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import com.jaltatec.util.AppContext;

public class EasyPermissionUtils {

    /** Storage needs no runtime grant from Android 10 on (scoped storage). */
    public static boolean checkHasStoragePermission() {
        // From Q on this returns true without checking; below it, WRITE_EXTERNAL_STORAGE must be
        // granted to the application context.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(AppContext.getInstance(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkHasAudioPermission() {
        // Uses the application context, so it can be called without an activity.
        return XXPermissions.isGranted(AppContext.getInstance(), Permission.RECORD_AUDIO);
    }

    public static void requestAudioPermission(FragmentActivity activity, OnPermissionCallback callback) {
        // A new interceptor goes with each request; the callback gets the outcome from
        // XXPermissions.
        XXPermissions.with(activity).permission(Permission.RECORD_AUDIO)
                .interceptor(new EFPermissionInterceptor()).request(callback);
    }
}
