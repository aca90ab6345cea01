/*
 * Drives the flow-type search screen and BillListActivity against the pending bills held by the
 * local server. Searching by pinyin letters, by Chinese text or by nothing filters the types, and
 * picking a type opens its bill list. Approving or rejecting one bill shrinks the list and the
 * count in the title. Batch reject and batch approve go through the title-bar menu, and the server
 * keeps every result, so a reopened list shows only what is left. The helpers wait for
 * asynchronous loads, scroll rows into view before reading them and fill in the opinion dialog.
 */
package com.jaltatec.taskcomps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.view.CommonTitleBar;
import com.google.gson.Gson;
import com.jaltatec.AppTestSupport;
import com.jaltatec.taskcomps.activity.TaskSearchNewActivity;
import com.jaltatec.taskcomps.mvvm.bean.TaskTypeItemBean;
import com.jaltatec.taskcomps.mvvm.ui.billlist.BillListActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/** The flow-type search and the bill list with its approvals, against the local server's bills of zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class BillListTest extends AppTestSupport {

    @org.junit.Before
    public void actAsZhangsan() {
        setting("newUserId", "zhangsan");
    }

    private static BillListActivity openBillList(Intent intent) throws InterruptedException {
        BillListActivity screen = Robolectric.buildActivity(BillListActivity.class, intent).setup().get();
        // The list fills only after the server answers, so this waits for at least one bill; a
        // list the server returns empty would not satisfy the wait.
        waitFor(() -> recycler(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static RecyclerView recycler(BillListActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static String title(BillListActivity screen) {
        CommonTitleBar titleBar = screen.findViewById(R.id.commonTitleBar);
        // the centre text is the bar's second child
        return ((TextView) titleBar.getChildAt(1)).getText().toString();
    }

    private static View row(BillListActivity screen, int position, int id) throws InterruptedException {
        // Scrolling first makes the RecyclerView bind a holder for a position that may be off
        // screen, and the wait covers the layout pass that follows.
        recycler(screen).scrollToPosition(position);
        waitFor(() -> recycler(screen).findViewHolderForAdapterPosition(position) != null);
        return recycler(screen).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Types the opinion into the showing TaskPerformDialog and confirms it. */
    private static void confirmOpinion(String opinion) {
        // Uses whichever dialog was shown last, so it must be called right after the click that
        // opens the opinion dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_yj)).setText(opinion);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Checks the children depth-first. A matching text counts only once it has a width, so
        // text that was never laid out does not count as shown.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getWidth() > 0;
    }

    private static void menu(BillListActivity screen, int item) {
        CommonTitleBar titleBar = screen.findViewById(R.id.commonTitleBar);
        titleBar.getRightImageView().performClick();
        // Each menu action taps the title bar's right image to open the popup again, then clicks
        // one item in the popup's content view.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static Intent pending(String groupId, String header) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("task_groupId", groupId);
        args.put("task_header", header);
        // The args map carries the flow group and the header used in the title. In the batch test
        // an empty group id with its header gives a list of four bills.
        return new Intent().putExtra("status", "pending").putExtra("args", args);
    }

    @Test
    public void searchFiltersFlowTypesByPinyinAndOpensTheirBills() throws Exception {
        ArrayList<TaskTypeItemBean> types = new ArrayList<>();
        types.add(new Gson().fromJson("{\"BUSINESS_CATEGORY\":\"1001\",\"BUSINESS_CATEGORY_MC\":\"人事管理\"}", TaskTypeItemBean.class));
        types.add(new Gson().fromJson("{\"BUSINESS_CATEGORY\":\"1003\",\"BUSINESS_CATEGORY_MC\":\"合同管理\"}", TaskTypeItemBean.class));
        Intent intent = new Intent().putParcelableArrayListExtra("taskDataList", types).putExtra("status", "pending");
        TaskSearchNewActivity search = Robolectric.buildActivity(TaskSearchNewActivity.class, intent).setup().get();
        SearchView searchView = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.lv);

        // The two letters match exactly one of the two types, and "xyz" matches none, which shows
        // the empty view.
        searchView.setQuery("rs", false);
        assertEquals(1, list.getAdapter().getItemCount());
        searchView.setQuery("xyz", false);
        View empty = search.findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view holds its message as a content description, and that description is what
        // is compared.
        assertEquals("没有查到符合条件的数据", empty.getContentDescription());
        searchView.setQuery("", false);
        assertEquals("clearing the search brings back every type", 2, list.getAdapter().getItemCount());
        searchView.setQuery("人事", false);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(BillListActivity.class.getName(), opened.getComponent().getClassName());
        BillListActivity bills = openBillList(opened);
        // The title repeats the header followed by the bill count, here 3/3 for three rows.
        assertEquals(3, recycler(bills).getAdapter().getItemCount());
        assertEquals("人事管理(3/3)", title(bills));
    }

    @Test
    public void approvesAndRejectsOneBill() throws Exception {
        BillListActivity screen = openBillList(pending("1001", "人事管理"));

        row(screen, 0, R.id.tv_submit).performClick();
        confirmOpinion("同意");
        // Approving the first bill removes it from the list, so the title goes from 3/3 to 2/2.
        waitFor(() -> "人事管理(2/2)".equals(title(screen)));
        // the tip over the app's screen shows its word (laid out: QMUI's widgets find their theme)
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        // shows walks the tip dialog's view tree looking for the success text.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));

        row(screen, 0, R.id.tv_back).performClick();
        confirmOpinion("");
        // An empty opinion leaves the dialog open, so the next confirmOpinion types into the same
        // dialog.
        assertTrue("a rejection needs an opinion", ShadowDialog.getLatestDialog().isShowing());
        confirmOpinion("材料不全");
        waitFor(() -> "人事管理(1/1)".equals(title(screen)));

        BillListActivity again = openBillList(pending("1001", "人事管理"));
        // A new screen fetches from the server again. After one approval and one rejection, one of
        // the three bills remains.
        assertEquals("the server keeps both results", 1, recycler(again).getAdapter().getItemCount());
    }

    @Test
    public void batchRejectsCheckedBillsAndListsTheFailedOnesOfABatchApproval() throws Exception {
        BillListActivity screen = openBillList(pending("", "待办"));
        assertEquals("待办(4/4)", title(screen));
        ((android.widget.CheckBox) row(screen, 1, R.id.cb_select)).setChecked(true);
        ((android.widget.CheckBox) row(screen, 2, R.id.cb_select)).setChecked(true);
        // Rows 1 and 2 are checked. Batch reject then needs the menu item, a confirm click and an
        // opinion, after which 4/4 becomes 2/2.
        menu(screen, R.id.tv_batch_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        confirmOpinion("退回重填");
        waitFor(() -> "待办(2/2)".equals(title(screen)));

        // another device approves the last bill meanwhile
        post("submit", "{\"UserName\":\"zhangsan\",\"taskList\":[{\"OBJ_GUID\":\"B-QJ-002\"}]}");
        menu(screen, R.id.tv_select_all);
        menu(screen, R.id.tv_batch_agree);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        confirmOpinion("同意");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) failed.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("共1条提交成功,共1条提交失败") && message.contains("QJ2026120002"));
        // Closing the failure dialog refreshes the list, which leaves one bill.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "待办(1/1)".equals(title(screen)));
    }

    private static JSONObject post(String action, String body) throws Exception {
        // Sends a raw JSON body by POST to the task REST path of the local server and parses the
        // reply as a JSONObject.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/OSPServer/rest/task/v1/" + action).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
