/*
 * Opens a bill of flow QJSQLC in TaskBillEditActivity using the resource bundle downloaded from
 * the local server. The test checks the form it shows, that its script engine is released when the
 * screen is destroyed, and that a missing form file gives a toast. Before each test the bundle is
 * unzipped into GlobalAppPathManager.UNZIP_DIR and the Registry is pointed at its Registry folder.
 * Registry's static entries and entryLists maps are emptied by reflection and MobileFormatUtil is
 * released, so nothing cached by an earlier test remains. open builds the bill, lets
 * TaskBillEditActivity.start launch it from a plain host activity and sets up the launched screen.
 */
package com.jaltatec.form.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.xml.StubObject;
import com.ef.frame.utils.GlobalAppPathManager;
import com.jaltatec.AppTestSupport;
import com.jaltatec.service.Registry;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.activity.TaskBillEditActivity;
import com.jaltatec.v8.ConcurrentV8;
import com.pf.xmlparse.MobileFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A bill of flow QJSQLC opens in the form the resource bundle ships for it. */
@RunWith(RobolectricTestRunner.class)
public class TaskBillEditFormTest extends AppTestSupport {

    /**
     * Kept so the test can delete a form file from the unzipped registry.
     */
    private File registryDir;

    @Before
    public void unzipResourceBundle() throws Exception {
        File dir = new File(GlobalAppPathManager.UNZIP_DIR);
        try (ZipInputStream zip = new ZipInputStream(
                new URL("http://127.0.0.1:18080/BSServer/resources/res.zip").openStream())) {
            // Files.copy reads from the ZipInputStream only up to the end of the current entry,
            // and REPLACE_EXISTING overwrites files left by an earlier test.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // Creates the entry's parent folders, since entries can sit in folders that were
                // not created yet.
                file.getParentFile().mkdirs();
                Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        registryDir = new File(dir, "Registry");
        // Points Registry at the unzipped Registry folder through the setting keyed by its class
        // name and ":dirName".
        setting(Registry.class.getName() + ":dirName", registryDir.getPath());
        // entries and entryLists are static maps, so without clearing them they would keep what an
        // earlier test loaded from another directory.
        for (String name : new String[] {"entries", "entryLists"}) {
            Field field = Registry.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        MobileFormatUtil.release();
    }

    private ActivityController<TaskBillEditActivity> open() {
        StubObject bill = new StubObject();
        bill.setString("F_BILL_TITLE", "请假申请");
        bill.setString("FLOW_ID", "QJSQLC");
        bill.setString("GUID", "QJ-0001");
        bill.setString("F_QJTS", "3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only launches the screen from the host; the test then builds the activity from the
        // intent it recorded.
        TaskBillEditActivity.start(host, bill);
        return Robolectric.buildActivity(TaskBillEditActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void billOpensInItsEditableFormAndMissingFormToasts() throws Exception {
        ActivityController<TaskBillEditActivity> controller = open();
        TaskBillEditActivity screen = controller.get();
        LinearLayout content = screen.findViewById(R.id.ll_form_content);
        // The form is added to the content layout asynchronously, so the test waits for its first
        // child.
        waitFor(() -> content.getChildCount() > 0);
        assertEquals("请假申请", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        FormViewContainer form = (FormViewContainer) content.getChildAt(0);
        // Row 0 holds the bill title and is read-only; row 1 holds F_QJTS and is editable, both
        // filled from the bill.
        EditText title = (EditText) ((LinearLayout) form.getChildAt(0)).getChildAt(1);
        EditText days = (EditText) ((LinearLayout) form.getChildAt(1)).getChildAt(1);
        assertEquals("请假申请", title.getText().toString());
        assertFalse(title.isEnabled());
        assertEquals("3", days.getText().toString());
        assertTrue(days.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // concurrentV8 is read by reflection so the engine can still be reached after the screen
        // is gone.
        Field engine = TaskBillEditActivity.class.getDeclaredField("concurrentV8");
        engine.setAccessible(true);
        ConcurrentV8 v8 = (ConcurrentV8) engine.get(screen);
        // Taking the screen through pause, stop and destroy must release the engine, so running a
        // script afterwards throws IllegalStateException.
        controller.pause().stop().destroy();
        try {
            v8.executeScript("1", "released", null);
            fail("engine still runs after the screen left");
        } catch (IllegalStateException expected) {
        }

        // The delete must succeed, which also shows the bundle shipped this form file.
        assertTrue(new File(registryDir, "QJSQLC_FORM.xml").delete());
        // A second screen opens the same bill and, with its form missing, shows the
        // task_no_bill_xml text in a toast; the string is resolved through the first screen's
        // resources.
        open();
        waitFor(() -> screen.getString(R.string.task_no_bill_xml).equals(ShadowToast.getTextOfLatestToast()));
    }
}
