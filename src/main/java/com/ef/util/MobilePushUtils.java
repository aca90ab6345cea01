/*
 * Decides whether the device can receive push messages and through which vendor channel. It uses
 * the manufacturer and model read once at class load, app properties from EnvironmentVariable, and
 * manifest metadata. isSupportPush checks the config flag, then tries Huawei (EMUI API level 9 or
 * higher), Xiaomi, vivo, the OPPO family, Honor and Google in that order, and the first match
 * decides. Google push applies only when no other vendor channel is available and Play services
 * report success.
 */
package com.ef.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pf.utilcode.util.DeviceUtils;
import com.pf.utilcode.util.MetaDataUtils;

import java.lang.reflect.Method;

public class MobilePushUtils {
    private static final String TAG = "MobilePushUtils";
    //设备制造商
    public static String deviceCompany = DeviceUtils.getManufacturer().replace(" ","-");
    //设备型号
    public static String deviceModel= DeviceUtils.getModel().replace(" ","-");
    public static boolean isSupportPush(){
        //是否配置推送功能,未配置不可用
        if(!"1".equals(EnvironmentVariable.getProperty("isSupportPush","0"))){
            return false;
        }
        //华为
        if(isSupportHuaWeiPush()){
            // A Huawei device returns this result directly and never reaches the Google check;
            // e.g. EMUI API level 8 gives false.
            return getEMUIVersion()>=9;
        }else if("Xiaomi".equalsIgnoreCase(deviceCompany)){
            //小米
            return true;
        }else if(isSupportVivoPush()){
            return true;
        }else if(isSupportOppoPush()){
            return true;
        } else if (isSupportHonorPush()) {
            return true;
        }
        else if(isSupportGooglePush(AppContext.getInstance())){
            //谷歌
            return true;
        }
        return false;
    }
    //华为
    public static boolean isSupportHuaWeiPush(){
        if("HUAWEI".equalsIgnoreCase(deviceCompany)){
            // Huawei-made Nexus 6P devices are excluded from Huawei push.
            return !"Nexus-6P".equalsIgnoreCase(deviceModel);
        }
        return false;
    }

    //荣耀
    public static boolean isSupportHonorPush(){
        if("honor".equalsIgnoreCase(deviceCompany)){
            // Honor push also needs a non-empty Honor app id in the app's manifest metadata.
            String hihonorPushAppId = MetaDataUtils.getMetaDataInApp("com.hihonor.push.app_id");
            if(!TextUtils.isEmpty(hihonorPushAppId)) {
                return true;
            }
        }
        return false;
    }
    //小米
    public static boolean isSupportXiaoMiPush(){
        if("Xiaomi".equalsIgnoreCase(deviceCompany)){
            return true;
        }
        return false;
    }
    private static  int getEMUIVersion(){
        int hwEmuiVersion = 0;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            // Calls the hidden SystemProperties.get by reflection; the receiver is ignored because
            // the method is static.
            hwEmuiVersion = Integer.parseInt((String)get.invoke(clz,"ro.build.hw_emui_api_level"));
        } catch (Exception e) {
                  // SystemProperties returns an empty string for an unset property, so parseInt
                  // fails on non-EMUI ROMs and the method returns 0.
                  e.printStackTrace();
        }
        return hwEmuiVersion;
    }
    /**
     * 用该方法判断是否支持谷歌服务组件
     * @param context
     * @return
     */
    public static boolean isSupportGoogleService(Context context){
        //判断是否集成google用于api
        try {
            // Class.forName throws ClassNotFoundException when the Play services class is not on
            // the classpath; the catch then reports no Google support.
            Class<?> googleApiAvailabilityClz = Class.forName("com.google.android.gms" +
                    ".common" + ".GoogleApiAvailability");
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                    == ConnectionResult.SUCCESS) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.w(TAG, "GoogleApiAvailability不存在，未集成谷歌服务组件，不支持谷歌推送等");
            return false;
        }
    }
    //谷歌
    public static boolean isSupportGooglePush(Context context){
        //其他厂商推送可用时不使用谷歌推送
        if(isSupportHuaWeiPush()||isSupportXiaoMiPush()||isSupportOppoPush()||isSupportVivoPush()){
            return false;
        }
        return isSupportGoogleService(context);
    }
    public static boolean isSupportVivoPush() {
        if ("vivo".equalsIgnoreCase(deviceCompany)) {
            // API level 23 is Android 6.0.
            if (Build.VERSION.SDK_INT >= 23) { //仅支持6.0系统以上
                //检查是否集成推送
                try {
                    ApplicationInfo appInfo = AppContext.getInstance().getPackageManager()
                            .getApplicationInfo(AppContext.getInstance().getPackageName(),
                                    PackageManager.GET_META_DATA);
                    String vivoPushKey = appInfo.metaData.getString("com.vivo.push.api_key");
                    // Without a vivo api_key in the manifest metadata, vivo push is not offered
                    // even on vivo devices.
                    if(TextUtils.isEmpty(vivoPushKey)){
                        Log.e(TAG,"未配置vivoPushKey信息,不支持vivo推送"+vivoPushKey);
                        return false;
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"不支持vivo推送");
                    return false;
                }
            }
        }
        return false;
    }
    /**
     * oppo push appKey
     */
    public static boolean isSupportOppoPush() {
        String oppoPushAppKey = EnvironmentVariable.getProperty("oppoPushAppKey","");
        String oppoPushAppSecret = EnvironmentVariable.getProperty("oppoPushAppSecret","");
        // Both the OPPO key and the secret must be configured before the manufacturer is checked;
        // realme and OnePlus devices also use the OPPO channel.
        if(TextUtils.isEmpty(oppoPushAppKey)||TextUtils.isEmpty(oppoPushAppSecret)){
            return false;
        }
        Log.e(TAG,"deviceCompany:"+deviceCompany);
        //OPPO

        if("oppo".equalsIgnoreCase(deviceCompany)){
            return true;
        }
        if("realme".equalsIgnoreCase(deviceCompany)){
            return true;
        }
        if("oneplus".equalsIgnoreCase(deviceCompany)){
            return true;
        }
        return false;
    }
}
