/*
 * Static helpers that check one runtime permission, or the camera and microphone pair, and start
 * the system permission request when it is missing. Below API 23 (M) every check returns true
 * without touching any activity. Except for checkReadPhoneStatePermission, which takes its
 * activity as an argument, each method acts on the activity that ActivityUtils.getTopActivity
 * returns. A false return only means a request was started; the user's answer reaches that
 * activity's onRequestPermissionsResult under one of the request codes declared here.
 */
package com.ef.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pf.utilcode.util.ActivityUtils;

@Deprecated
public class PermissionUtils {

    /**
     * The codes are distinct so the activity's permission callback can tell which check started
     * the request.
     */
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0;
    public static final int PERMISSION_REQUEST_CODE_LOCATION = 1;
    public static final int PERMISSION_REQUEST_CODE_AUDIO = 2;
    public static final int PERMISSION_REQUEST_CODE_CAMERA = 3;
    public static final int PERMISSION_REQUEST_CODE_CAMERA_AND_AUDIO = 4;
    public static final int PERMISSION_REQUEST_CODE_READ_PHONE_STATE = 5;
    public static final int PERMISSION_REQUEST_CODE_INIT = 6;
    /**
     * 检测写sd卡权限
     */
    public static boolean checkWritePermission(){
        // Starts true and turns false only once the grant is found missing and a request has been
        // issued.
        boolean flag = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // Here the top activity is fetched only on API 23 and above. It serves both as the
            // context for the check and as the host of the request dialog.
            Activity activity = ActivityUtils.getTopActivity();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PermissionUtils.PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        }
        return flag;
    }

    /**
     * 检测定位权限
     * @return true 已开启；false 未开启去获取权限
     */
    public static boolean checkLocationPermission(){
        boolean flag = true;
        Activity activity = ActivityUtils.getTopActivity();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE_LOCATION);
        }
        return flag;
    }

    /**
     * 检测相机权限
     */
    public static boolean checkCameraPermission(){
        Activity activity = ActivityUtils.getTopActivity();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean flag = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean requestCameraPermission = !flag;
            if (requestCameraPermission) {
                // False is returned right after the request, so the caller has to retry its action
                // once the camera grant arrives.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
                return false;
            }
        }
        return true;
    }

    /**
     * 检测录音权限
     */
    public static boolean checkAudioPermission(){
        Activity activity = ActivityUtils.getTopActivity();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // Same pattern as the camera check, using RECORD_AUDIO and the audio request code.
            boolean flag = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean requestAudioPermission = !flag;
            if (requestAudioPermission) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE_AUDIO);
                return false;
            }
        }
        return true;
    }

    /**
     * 检测录制权限，相机和录音
     */
    public static boolean checkRecordPermission() {
        Activity activity = ActivityUtils.getTopActivity();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean flag1 = (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            boolean flag2 = (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
            // If either permission is missing, both are requested together under the combined
            // code. For example, camera granted with the microphone denied still sends both names.
            boolean requestCameraAndAudioPermission = (!flag1) || (!flag2);
            if (requestCameraAndAudioPermission) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE_CAMERA_AND_AUDIO);
                return false;
            }
        }
        return true;
    }
    /**
     * 读取电话状态权限
     */
    public static boolean checkReadPhoneStatePermission(Activity activity){
        // Here the caller supplies the activity that is checked and that hosts the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean flag = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean requestReadPhoneStatePermission = !flag;
            if (requestReadPhoneStatePermission) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE_READ_PHONE_STATE);
                return false;
            }
        }
        return true;
    }
}
