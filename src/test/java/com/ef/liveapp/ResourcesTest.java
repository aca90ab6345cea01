/*
 * Checks that the string id pinned in the library's checked-in R class still matches the built
 * resources, by comparing the constant and then reading its text. A plain Application is used, so
 * the app's own application class does not start.
 */
package com.ef.liveapp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void pinnedIdOfCheckedInRReadsItsStringFromTheResourceApk() {
        assertEquals(0x7f1302c0, com.ef.imsdklib.R.string.common_text_http_request_fail);
        assertEquals("网络请求失败", RuntimeEnvironment.getApplication()
                .getString(com.ef.imsdklib.R.string.common_text_http_request_fail));
    }
}
