/*
 * Checks that an exception passed to UploadCatchCrashUtils is both stored in the crash database
 * and sent as one report to the stub server, and that the stored row and the report agree on sha1
 * and crash time. Before each test CrashDBManager's singleton is cleared through reflection, so
 * getInstance works on the current application's files.
 */
package com.pf.devops.bugreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatec.AppTestSupport;
import com.pf.devops.bugreport.bean.CrashRecordBean;
import com.pf.devops.bugreport.db.CrashDBManager;
import com.pf.devops.bugreport.upload.UploadCatchCrashUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends AppTestSupport {

    @Before
    public void openThisAppsCrashDatabase() throws Exception {
        // CrashDBManager keeps one helper for the process; each Robolectric app has its own files
        Field instance = CrashDBManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver is allowed because instance is a static field.
        instance.set(null, null);
    }

    @Test
    public void aCaughtExceptionIsStoredAndUploadedWithItsTimeAndFingerprint() throws Exception {
        assertTrue("the app's start sets BugReport going", BugReport.INSTANCE.isBugReportIsInit());
        // Counting existing reports first lets the test find its own report by index, even if
        // start-up already sent some.
        int before = stubs.server.BugReport.reports().size();

        UploadCatchCrashUtils.postCustomException(new IllegalStateException("boom"));

        // The row is stored after postCustomException returns, so the test polls; it is listed by
        // queryCrashInfo(1), and queryCrashInfo(0) must stay empty, as the last assert checks.
        waitFor(() -> CrashDBManager.getInstance().queryCrashInfo(1).size() == 1);
        List<JSONObject> reports = stubs.server.BugReport.reports();
        assertEquals(before + 1, reports.size());
        JSONObject report = reports.get(before);
        assertTrue(report.getString("stackTrace").contains("boom"));
        // The report must not carry a deviceInfo key.
        assertFalse(report.has("deviceInfo"));
        assertEquals(app().getPackageName(), report.getString("packageName"));
        CrashRecordBean record = CrashDBManager.getInstance().queryCrashInfo(1).get(0);
        assertEquals(report.getString("sha1"), record.getSha1());
        assertEquals(report.getLong("crashTime"), record.getCrashTime());
        assertTrue(CrashDBManager.getInstance().queryCrashInfo(0).isEmpty());
    }
}
