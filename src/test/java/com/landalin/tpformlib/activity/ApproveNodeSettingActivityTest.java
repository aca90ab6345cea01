/*
 * Walks the approval-node settings screen through a full commit. The start intent carries two
 * nodes, one with a preset user and one with only candidate users, plus the data to submit. A
 * first commit is refused, the second node's user is chosen through a separately driven picker
 * activity whose result is fed back by hand, and a second commit must finish with result code 1
 * and submit the node-to-user map.
 */
package com.landalin.tpformlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.AppTestSupport;
import com.landalin.tpformlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FlowTask;

@RunWith(RobolectricTestRunner.class)
public class ApproveNodeSettingActivityTest extends AppTestSupport {

    /** A node without a user blocks the commit; once each node has one, the task is submitted with the node map. */
    @Test
    public void commitNeedsAUserForEveryNodeThenSubmits() throws Exception {
        // Node N1 already names its user; node N2 only lists candidates in userMask, which is why
        // the first commit fails; submitData holds one data row that receives the map.
        Intent start = new Intent(app(), ApproveNodeSettingActivity.class)
                .putExtra("nodeData", "[{\"flowBH\":\"F1\",\"nodeID\":\"N1\",\"nodeName\":\"审核\",\"nodeUserBH\":\"zhangsan\",\"nodeUserName\":\"张三\"},"
                        + "{\"flowBH\":\"F1\",\"nodeID\":\"N2\",\"nodeName\":\"批准\",\"userMask\":[{\"userCode\":\"lisi\",\"userName\":\"李四\"}]}]")
                .putExtra("submitData", "{\"env\":{},\"data\":[{\"OBJ_GUID\":\"G1\"}]}");
        ActivityController<ApproveNodeSettingActivity> screen = Robolectric.buildActivity(ApproveNodeSettingActivity.class, start).setup();
        ApproveNodeSettingActivity activity = screen.get();
        ShadowActivity shadow = shadowOf(activity);

        // With N2 still lacking a user, the commit only shows a toast asking for node approvers.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择节点审批人员", ShadowToast.getTextOfLatestToast());

        // The second node's row opens the user picker, whose row returns the user
        RecyclerView nodes = activity.findViewById(R.id.recycler);
        // Idling lets the recycler lay out its rows before a child is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is N2's row; clicking it starts the user picker for a result, and the intent
        // that was started is captured next.
        nodes.getChildAt(1).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The host is paused the way it would be once another activity comes on top.
        screen.pause();
        // The picker is built from the captured intent, so it receives the candidate list that was
        // passed.
        ActivityController<ChooseNodeUserActivity> picker = Robolectric.buildActivity(ChooseNodeUserActivity.class, pick).setup();
        ChooseNodeUserActivity chooser = picker.get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) chooser.findViewById(R.id.recycler)).getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());
        picker.pause();
        // Robolectric does not pass results between activities on its own; receiveResult delivers
        // the picker's result code and intent to the host's result handling.
        shadow.receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        screen.resume();
        // The picker is torn down only after its result has been taken.
        picker.stop().destroy();

        activity.findViewById(R.id.btn_commit).performClick();
        // The commit does not finish the activity within the click, so the test waits until
        // isFinishing() becomes true.
        waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadow.getResultCode());
        // Each node is written as flowBH@@nodeID:userCode@@userName and the nodes are joined by
        // ";" in order, e.g. N1 gives F1@@N1:zhangsan@@张三; the value is read from the first data
        // row of the last recorded submission.
        assertEquals("F1@@N1:zhangsan@@张三;F1@@N2:lisi@@李四", FlowTask.submitted().get(FlowTask.submitted().size() - 1)
                .getJSONArray("data").getJSONObject(0).getString("SYS_FLOW_TASK_SH_N2N"));
    }
}
