/*
 * Checks when MobilePushUtils reports push support, using Robolectric shadows and the test app's
 * settings. Support first needs the isSupportPush setting to be "1". After that, each maker
 * branch, chosen by overwriting deviceCompany, stays off until its own requirement is present: a
 * system property, an app key and secret pair, a meta-data entry on the application info, or an
 * installed package.
 */
package com.ef.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.jaltatec.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MobilePushUtilsTest extends AppTestSupport {

    @Test
    public void pushNeedsTheSettingAndThePushServiceOfTheDeviceMaker() {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("Mi 10");
        // the maker and model are read once, when the class is first used
        assertEquals("Mi-10", MobilePushUtils.deviceModel);
        assertFalse(MobilePushUtils.isSupportPush());
        setting("isSupportPush", "1");
        assertTrue(MobilePushUtils.isSupportPush());

        // Writing the field directly switches the maker branch without reloading the class. The
        // setting turned on above stays on for every branch after it.
        MobilePushUtils.deviceCompany = "HUAWEI";
        assertFalse(MobilePushUtils.isSupportPush());
        ShadowSystemProperties.override("ro.build.hw_emui_api_level", "21");
        assertTrue(MobilePushUtils.isSupportPush());

        MobilePushUtils.deviceCompany = "OPPO";
        assertFalse(MobilePushUtils.isSupportPush());
        setting("oppoPushAppKey", "key");
        setting("oppoPushAppSecret", "secret");
        assertTrue(MobilePushUtils.isSupportPush());

        MobilePushUtils.deviceCompany = "vivo";
        assertFalse(MobilePushUtils.isSupportPush());
        // The package manager's own stored info is changed, so the next lookup sees the new
        // meta-data.
        ApplicationInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("com.vivo.push.api_key", "vivo-key");
        assertTrue(MobilePushUtils.isSupportPush());

        MobilePushUtils.deviceCompany = "Google";
        assertFalse(MobilePushUtils.isSupportPush());
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(gms);
        assertTrue(MobilePushUtils.isSupportPush());
    }
}
