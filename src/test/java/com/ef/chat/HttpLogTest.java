/*
 * Checks that the app's requests are logged by OkHttpEventStatHelper and can be opened in the
 * detail dialog. The log is cleared and a change listener added. One group-positions request is
 * made and awaited together with its log entry. The test then checks the entry's URL and result
 * and that the listener fired at least once. Finally it resumes an activity and shows the detail
 * dialog for that entry.
 */
package com.ef.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ef.chat.utils.GroupLocationHttpRequest;
import com.ef.common.http.log.OkHttpLogDetailDialogFragment;
import com.jaltatec.AppTestSupport;
import com.landalin.cscecstudy.http.log.OkHttpEventStatHelper;
import com.pf.devops.nettrace.bean.NetworkTraceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpLogTest extends AppTestSupport {

    @Test
    public void theAppsRequestsAreTracedAndShownInDetail() throws Exception {
        // Cleared so the request below produces the first log entry.
        OkHttpEventStatHelper.clear();
        List<String> changes = new ArrayList<>();
        OkHttpEventStatHelper.OnChangeListener listener = () -> changes.add("change");
        OkHttpEventStatHelper.addOnChangeListener(listener);
        List<String> replies = new ArrayList<>();

        new GroupLocationHttpRequest().getGroupPositions("30001", replies::add);
        // The reply and the log entry may arrive separately, so the test waits for both.
        waitFor(() -> !replies.isEmpty() && !OkHttpEventStatHelper.logs.isEmpty());
        // Removed straight away so the listener stays attached to no later test.
        OkHttpEventStatHelper.removeOnChangeListener(listener);

        NetworkTraceBean trace = OkHttpEventStatHelper.logs.get(0);
        // The full URL, with the group id in the query, ties this entry to the request above.
        assertEquals("http://127.0.0.1:18080/eattendance/grouppositions?groupid=30001", trace.getUrl());
        assertEquals("ok", trace.getResult());
        assertTrue(changes.size() >= 1);

        // Builds and resumes an activity before the dialog is shown, because the call below is
        // given no host of its own.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        DialogFragment dialog = OkHttpLogDetailDialogFragment.showLogDetailDialog(trace);
        // The dialog is waited for rather than expected at once after the call.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialog.isAdded());
    }
}
