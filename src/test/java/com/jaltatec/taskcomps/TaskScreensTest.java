/*
 * Opens the task screens one at a time from a blank host activity and drives them against the
 * local server and the calls it records. The screens cover sending a task back to an earlier node,
 * choosing an assisting user, setting and resetting the query user, and viewing a PDF and
 * attachments; the list and card adapters are bound directly. Before each test a temporary
 * mobile_fmt.xml is written, Registry's folder setting points at it, MobileFormatUtil.release is
 * called and the server's recorded send-backs and assignments are cleared. Screens are launched
 * through their static start methods, and open then takes the intent the host started, checks its
 * class and builds that activity.
 */
package com.jaltatec.taskcomps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ef.activity.CommImagePreviewActivity;
import com.google.gson.Gson;
import com.jaltatec.AppTestSupport;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.service.Registry;
import com.jaltatec.taskcomps.activity.AffixListActivity;
import com.jaltatec.taskcomps.activity.ChangeTaskUserIdActivity;
import com.jaltatec.taskcomps.activity.KKfileViewActivity;
import com.jaltatec.taskcomps.activity.SelectAssistUserActivity;
import com.jaltatec.taskcomps.activity.TaskBackBillActivity;
import com.jaltatec.taskcomps.activity.TaskPdfViewActivity;
import com.jaltatec.taskcomps.adapter.ApproveViewPagerContentAdapter;
import com.jaltatec.taskcomps.adapter.SearchTaskListAdapter;
import com.jaltatec.taskcomps.adapter.TaskBillHeaderAdapter;
import com.jaltatec.taskcomps.adapter.TaskBillHeaderNewAdapter;
import com.jaltatec.taskcomps.adapter.TaskHistoryAdapter;
import com.jaltatec.taskcomps.adapter.TaskListGXAdapter;
import com.jaltatec.taskcomps.adapter.TaskListYXAdapter;
import com.jaltatec.taskcomps.adapter.TaskListYXNewAdapter;
import com.jaltatec.taskcomps.bean.TaskListDataBean;
import com.jaltatec.taskcomps.view.TaskContentView;
import com.ef.model.Task;
import com.pf.xmlparse.FormatCol;
import com.pf.xmlparse.FormatRow;
import com.pf.xmlparse.MobileFormatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import stubs.server.TaskScreens;

/** The task screens: send back, assistance, query user, PDF and attachments, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest extends AppTestSupport {

    /**
     * The task JSON shared by the send-back and assistance tests. Its OBJ_GUID, G-1, is what the
     * assignment request must carry.
     */
    private static final String TASK = "{\"FLOW_ID\":\"QJSQLC\",\"NODE_TAG\":\"QJ_HR\",\"OBJ_GUID\":\"G-1\","
            + "\"BIZ_UNIT\":\"ZZJG01\",\"BIZ_DJBH\":\"QJ-0001\",\"MDL_ID\":\"QJ\"}";

    private Activity host;

    @Before
    public void formatFileAndHost() throws Exception {
        File dir = Files.createTempDirectory("fmt").toFile();
        // The format file declares the flow QJSQLC and a detail table QJSQ_MX with one captioned
        // date column. The card adapter test uses the same table.
        Files.write(new File(dir, "mobile_fmt.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Registry id=\"mobile_fmt\">"
                + "<TableName id=\"QJSQLC\" formName=\"QJSQLC_FORM\" showVirtualTask=\"0\" assistantZZJG=\"\"/>"
                + "<TableName id=\"QJSQ_MX\"><Row><Col dataSetColID=\"F_KSRQ\" caption=\"开始日期\"/></Row></TableName></Registry>")
                .getBytes(StandardCharsets.UTF_8));
        // Registry's folder is set through a setting keyed by its class name plus ":dirName".
        setting(Registry.class.getName() + ":dirName", dir.getAbsolutePath());
        MobileFormatUtil.release();
        TaskScreens.sentBack().clear();
        TaskScreens.assigned().clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static TaskListDataBean.TaskListBean.TaskDataBean task() {
        return new Gson().fromJson(TASK, TaskListDataBean.TaskListBean.TaskDataBean.class);
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each open uses up one start
        // made by the host.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int rows(Activity screen, int list) {
        RecyclerView recyclerView = screen.findViewById(list);
        return recyclerView.getAdapter().getItemCount();
    }

    /**
     * A forced measure and layout at 1080 by 1920 makes the list bind holders for its first rows
     * before one is looked up by position.
     */
    private static View row(Activity screen, int list, int position) {
        RecyclerView recyclerView = screen.findViewById(list);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void sendBackOffersTheEarlierNodesAndSendsTheTaskToTheFirst() throws Exception {
        // The last argument, 4, is the list position the screen hands back in its result intent.
        TaskBackBillActivity.start(host, task(), "QJSQLC", 4);
        TaskBackBillActivity screen = open(TaskBackBillActivity.class);
        // The server offers two earlier nodes. The first one's name is checked, and its check
        // image shows it as preselected.
        waitFor(() -> rows(screen, R.id.rv_node) == 2);
        assertEquals("发起人", ((TextView) row(screen, R.id.rv_node, 0).findViewById(R.id.tv_node_tag_name)).getText().toString());
        assertEquals(View.VISIBLE, row(screen, R.id.rv_node, 0).findViewById(R.id.iv_image).getVisibility());

        screen.findViewById(R.id.tv_back_bill).performClick();
        // Without an opinion the click only shows a toast, and nothing is sent.
        assertEquals("请填写审批意见", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_yj)).setText("金额有误");
        screen.findViewById(R.id.tv_back_bill).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the alert sends the request. Once the server answers, the screen finishes
        // with RESULT_OK and position 4.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(4, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        JSONObject sent = TaskScreens.sentBack().get(0);
        // The recorded request names the start node as its target and carries the opinion that was
        // typed.
        assertEquals("QJ_START", sent.getString("RollBack2Node"));
        assertEquals("金额有误", sent.getString("OP_PROC_NOTE"));
    }

    @Test
    public void assistanceSearchesUsersAndAssignsThePickedOne() throws Exception {
        SelectAssistUserActivity.start(host, new Gson().fromJson("{\"product\":\"OSP\",\"taskData\":" + TASK + "}",
                TaskListDataBean.TaskListBean.ShowClientBean.class));
        SelectAssistUserActivity screen = open(SelectAssistUserActivity.class);
        // The server lists three candidate users. The first is clicked to select it before the
        // search.
        waitFor(() -> rows(screen, R.id.rv_node) == 3);
        row(screen, R.id.rv_node, 0).performClick();
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("nobody", false);
        screen.findViewById(R.id.cancel_button).performClick();
        waitFor(() -> screen.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_confirm).performClick();
        // A search with no match shows the empty view and clears the earlier pick, so confirming
        // only shows a toast.
        assertEquals("a search that finds nobody drops the selection", "请选择人员", ShadowToast.getTextOfLatestToast());

        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("lisi", false);
        screen.findViewById(R.id.cancel_button).performClick();
        waitFor(() -> rows(screen, R.id.rv_node) == 1);
        View lisi = row(screen, R.id.rv_node, 0);
        assertEquals("李四(lisi)", ((TextView) lisi.findViewById(R.id.tv_name)).getText().toString());
        lisi.performClick();
        // Clicking the only result shows its check image.
        assertEquals(View.VISIBLE, row(screen, R.id.rv_node, 0).findViewById(R.id.iv_image).getVisibility());

        ((EditText) screen.findViewById(R.id.et_yj)).setText("请协助核对金额");
        screen.findViewById(R.id.tv_confirm).performClick();
        // This second confirm belongs to the dialog that the first click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The assignment the server recorded names the picked user, the opinion and the task's
        // OBJ_GUID.
        JSONObject assigned = TaskScreens.assigned().get(0);
        assertEquals("lisi", assigned.getString("TASK_TO_USER"));
        assertEquals("请协助核对金额", assigned.getString("OP_PROC_NOTE"));
        assertEquals("G-1", assigned.getString("OBJ_GUID"));
    }

    /**
     * Collects String events posted on the default EventBus while this test object is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void queryUserIsSetAndReset() {
        setting("kUserName", "zhangsan");
        ChangeTaskUserIdActivity.start(host);
        ChangeTaskUserIdActivity screen = open(ChangeTaskUserIdActivity.class);
        assertEquals("查询用户ID：zhangsan", ((TextView) screen.findViewById(R.id.tv_taskId)).getText().toString());
        // Registration happens after the screen opens, so only events from the clicks below are
        // counted.
        EventBus.getDefault().register(this);
        try {
            screen.findViewById(R.id.tv_confirm).performClick();
            // An empty user id only shows a toast.
            assertEquals("请输入查询用户编号", ShadowToast.getTextOfLatestToast());
            ((EditText) screen.findViewById(R.id.et_newUserId)).setText("lisi");
            screen.findViewById(R.id.tv_confirm).performClick();
            // Confirming stores the new id in EnvironmentVariable as newUserId and finishes the
            // screen.
            assertEquals("lisi", EnvironmentVariable.getProperty("newUserId"));
            assertTrue(screen.isFinishing());

            // A screen built without an intent reads the stored id, so it shows the new user.
            ChangeTaskUserIdActivity again = Robolectric.buildActivity(ChangeTaskUserIdActivity.class).setup().get();
            assertEquals("查询用户ID：lisi", ((TextView) again.findViewById(R.id.tv_taskId)).getText().toString());
            again.findViewById(R.id.tv_resetting).performClick();
            assertEquals("查询用户ID：zhangsan", ((TextView) again.findViewById(R.id.tv_taskId)).getText().toString());
            // The confirm and the reset together post two events, and the second is task_refresh.
            assertEquals(2, events.size());
            assertEquals("task_refresh", events.get(1));
        } finally {
            // Unregistering in finally keeps this object off the shared default bus for the other
            // tests.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void pdfShowsTheFileAndOpensItInAnotherApp() throws Exception {
        File pdf = new File(app().getCacheDir(), "合同.pdf");
        // PDFBox writes a real two-page PDF, so the page label can read 1/2.
        try (PDDocument twoPages = new PDDocument()) {
            twoPages.addPage(new PDPage());
            twoPages.addPage(new PDPage());
            twoPages.save(pdf);
        }
        TaskPdfViewActivity.start(host, "合同", "path", pdf.getAbsolutePath(), 1);
        TaskPdfViewActivity screen = open(TaskPdfViewActivity.class);
        assertEquals("合同", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.tv_page)).getText().toString());
        ViewGroup pages = screen.findViewById(R.id.pdf_view);
        // The first page is rendered into an ImageView, and its drawable has a width above zero.
        assertTrue("the first page is drawn", ((ImageView) pages.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        View more = screen.findViewById(R.id.iv_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        ListView menu = findList(shadowOf(app()).getLatestPopupWindow().getContentView());
        // The popup's list is found by walking its view tree. Item 0 starts an ACTION_VIEW intent
        // typed application/pdf.
        menu.performItemClick(null, 0, 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    /**
     * Returns the first ListView found depth-first, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The loop condition checks the type before casting, so for a view that is not a ViewGroup
        // the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void attachmentsOpenInThePreviewAndImagesInTheViewer() throws Exception {
        ArrayList<Object> affixes = new ArrayList<>();
        affixes.add(new Gson().fromJson("{\"F_NAME\":\"合同.pdf\",\"downloadUrl\":\"http://127.0.0.1:18080/files?id=7\","
                + "\"FDFS_GROUP\":\"g1/\",\"FDFS_NAME\":\"M00/x/\"}", TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean.class));
        AffixListActivity list = Robolectric.buildActivity(AffixListActivity.class,
                new Intent(app(), AffixListActivity.class).putExtra("isAffix", true).putExtra("mediaList", affixes)).setup().get();
        assertEquals("附件", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        row(list, R.id.rv_affix, 0).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(KKfileViewActivity.class.getName(), preview.getComponent().getClassName());
        // fullfilename is FDFS_GROUP, FDFS_NAME and F_NAME joined with no separator: "g1/" +
        // "M00/x/" + the file name. The slashes come from the values themselves, and the whole is
        // added after "&" because the URL already has a query.
        assertEquals("http://127.0.0.1:18080/files?id=7&fullfilename=g1/M00/x/合同.pdf", preview.getStringExtra("url"));
        KKfileViewActivity page = Robolectric.buildActivity(KKfileViewActivity.class, preview).setup().get();
        // The web view loads exactly the URL it received.
        assertEquals(preview.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        ArrayList<Object> images = new ArrayList<>();
        images.add(new Gson().fromJson("{\"F_MC\":\"现场.jpg\",\"downloadUrl\":\"http://127.0.0.1:18080/img/现场.jpg\"}",
                TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean.class));
        // Without isAffix the list is titled for images, and a click opens the image viewer
        // instead of the file preview.
        list = Robolectric.buildActivity(AffixListActivity.class,
                new Intent(app(), AffixListActivity.class).putExtra("mediaList", images)).setup().get();
        assertEquals("影像", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        row(list, R.id.rv_affix, 0).performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(CommImagePreviewActivity.class.getName(), viewer.getComponent().getClassName());
        CommImagePreviewActivity shown = Robolectric.buildActivity(CommImagePreviewActivity.class, viewer).setup().get();
        assertEquals("1/1", ((TextView) shown.findViewById(com.ef.mobilemanager.R.id.tv_index)).getText().toString());
        // Showing one image starts no other activity.
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void adaptersShowTheirRows() {
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.Adapter flows = new TaskListGXAdapter(host, new ArrayList<>(Arrays.asList(
                new Task("QJSQLC", "请假申请", "3 条待办", "", 120))));
        RecyclerView.ViewHolder flow = flows.createViewHolder(parent, 0);
        flows.bindViewHolder(flow, 0);
        assertEquals("请假申请", ((TextView) flow.itemView.findViewById(R.id.tv_title)).getText().toString());
        TextView badge = (TextView) ((ViewGroup) flow.itemView.findViewById(R.id.todo_num)).getChildAt(1);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        Map<String, String> money = new HashMap<>();
        money.put("caption", "金额");
        money.put("dataSetColID", "F_JE");
        money.put("columnType", "1");
        money.put("textFormat", "1");
        // columnType 1, textFormat 1 and numberPrecision 2 turn 1234.5 into 1,234.50, with
        // thousands grouped and two decimals.
        money.put("numberPrecision", "2");
        Map<String, String> masked = new HashMap<>();
        masked.put("dataSetColID", "F_ZT");
        // The mask lists value:label pairs. The bill's value 1 must match key 1 and not 10,
        // although 10 also starts with 1.
        masked.put("mask", "10:已作废;1:草稿;2:已提交");
        Map<String, String> bill = new HashMap<>();
        bill.put("F_JE", "1234.5");
        bill.put("F_ZT", "1");
        RecyclerView.Adapter header = new TaskBillHeaderAdapter(host,
                Arrays.asList(Collections.singletonList(money), Collections.singletonList(masked)), new org.json.JSONObject(bill));
        RecyclerView.ViewHolder oldRow = header.createViewHolder(parent, 0);
        header.bindViewHolder(oldRow, 0);
        assertEquals("1,234.50", ((TextView) oldRow.itemView.findViewById(R.id.tv_value)).getText().toString());
        header.bindViewHolder(oldRow, 1);
        assertEquals("the entry whose key is the value", "草稿", ((TextView) oldRow.itemView.findViewById(R.id.tv_value)).getText().toString());

        FormatCol state = new FormatCol();
        state.setCaption("状态");
        state.setDataSetColID("F_ZT");
        // putField adds the mask as an extra field. The bill's value 1 picks the second label.
        state.putField("mask", "0:草稿;1:已提交");
        FormatCol missing = new FormatCol();
        missing.setDataSetColID("F_NONE");
        List<FormatRow> rows = new ArrayList<>();
        for (FormatCol col : Arrays.asList(state, missing)) {
            FormatRow row = new FormatRow();
            row.setList(Collections.singletonList(col));
            rows.add(row);
        }
        RecyclerView.Adapter headerNew = new TaskBillHeaderNewAdapter(host, rows, Collections.singletonMap("F_ZT", "1"));
        RecyclerView.ViewHolder newRow = headerNew.createViewHolder(parent, 0);
        headerNew.bindViewHolder(newRow, 0);
        assertEquals("已提交", ((TextView) newRow.itemView.findViewById(R.id.tv_value)).getText().toString());
        headerNew.bindViewHolder(newRow, 1);
        // A column that the bill map lacks shows an empty string.
        assertEquals("", ((TextView) newRow.itemView.findViewById(R.id.tv_value)).getText().toString());

        List<FormatRow> tableRows = new ArrayList<>();
        // Two table cards, each with one format row that names its table and the same tab name.
        for (String id : new String[] {"QJSQ_MX", "QJSQ_FJ"}) {
            FormatCol table = new FormatCol();
            table.setDataSetColID(id);
            table.putField("tabName", "请假明细");
            FormatRow tableRow = new FormatRow();
            tableRow.setList(Collections.singletonList(table));
            tableRows.add(tableRow);
        }
        // The first table has two detail rows and the second has none.
        RecyclerView.Adapter cards = new ApproveViewPagerContentAdapter(host, Arrays.asList(net.sf.json.JSONObject.fromObject(
                "{\"tableName\":\"QJSQ_MX\",\"BillDataList\":[{\"F_KSRQ\":\"2024-05-06\"},{\"F_KSRQ\":\"2024-05-09\"}]}"),
                net.sf.json.JSONObject.fromObject("{\"tableName\":\"QJSQ_FJ\",\"BillDataList\":[]}")), tableRows);
        RecyclerView.ViewHolder card = cards.createViewHolder(parent, 0);
        cards.bindViewHolder(card, 0);
        // Position 0 is bound twice to check that the dots are rebuilt and not added again: there
        // are still 2, not 4.
        cards.bindViewHolder(card, 0);
        assertEquals("请假明细", ((TextView) card.itemView.findViewById(R.id.tv_table_name)).getText().toString());
        assertEquals("共2条，当前第1条", ((TextView) card.itemView.findViewById(R.id.tv_conter)).getText().toString());
        ViewGroup dots = card.itemView.findViewById(R.id.ll_docs);
        assertEquals("a card bound again has one dot a row", 2, dots.getChildCount());
        // The card's second child is taken to be its pager.
        ViewPager pager = (ViewPager) ((ViewGroup) card.itemView).getChildAt(1);
        assertEquals(2, pager.getAdapter().getCount());
        // instantiateItem builds the page for detail row 0, which shows that row's F_KSRQ value.
        TaskContentView first = (TaskContentView) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("2024-05-06", ((TextView) first.findViewById(R.id.tv_value)).getText().toString());
        // Binding the same holder to the empty table clears the dots and removes the pager's
        // adapter.
        cards.bindViewHolder(card, 1);
        assertEquals("an empty table's card keeps no dots", 0, dots.getChildCount());
        assertNull(pager.getAdapter());
    }

    private static boolean shows(View image, int drawable) {
        // Compares ConstantState, which drawables loaded from the same resource share, so the
        // view's drawable need not be the same instance.
        return ((ImageView) image).getDrawable().getConstantState() == image.getContext().getDrawable(drawable).getConstantState();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recycledRowsShowTheirOwnIcons() throws Exception {
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        setting("APPID", "OSPMobileLiveAppTG");
        RecyclerView.Adapter search = new SearchTaskListAdapter(host, new ArrayList<>(Arrays.asList(new Task("QJSQLC", "请假申请", "", "", 1))));
        RecyclerView.ViewHolder task = search.createViewHolder(parent, 0);
        search.bindViewHolder(task, 0);
        assertTrue("the fixed icon of the first row", shows(task.itemView.findViewById(R.id.iv_icon), R.drawable.mobielib_tg_task_zijin));

        RecyclerView.Adapter history = new TaskHistoryAdapter(Arrays.asList(new JSONObject("{\"RESR_STATUS\":\"waiting\"}"),
                new JSONObject("{\"RESR_STATUS\":\"processed\"}"), new JSONObject("{\"RESR_STATUS\":\"waiting\"}")), host);
        RecyclerView.ViewHolder step = history.createViewHolder(parent, 0);
        history.bindViewHolder(step, 0);
        // The holder is bound to row 0 and then to row 1. The checks confirm that a reused holder
        // shows row 1's processed state: the done icon in iv_2 and iv_3 visible.
        history.bindViewHolder(step, 1);
        assertTrue(shows(step.itemView.findViewById(R.id.iv_2), R.drawable.icon_done));
        assertEquals(View.VISIBLE, step.itemView.findViewById(R.id.iv_3).getVisibility());

        RecyclerView.Adapter files = new TaskListYXAdapter(host, Collections.singletonList(new JSONObject("{\"F_MC\":\"合同.pdf\"}")));
        ((TaskListYXAdapter) files).setOnItemClickLitener((view, position) -> { });
        RecyclerView.ViewHolder file = files.createViewHolder(parent, 0);
        files.bindViewHolder(file, 0);
        assertTrue("a file without thumbnail gets its type icon", shows(file.itemView.findViewById(R.id.iv_yx), R.drawable.filetype_pdf));
        assertTrue(file.itemView.findViewById(R.id.tv_yxmc).hasOnClickListeners());

        Gson gson = new Gson();
        RecyclerView.Adapter images = new TaskListYXNewAdapter(Arrays.asList(
                gson.fromJson("{\"F_MC\":\"现场.jpg\",\"F_OBJECTID\":\"9\"}", TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean.class),
                gson.fromJson("{\"F_MC\":\"扫描.PDF\"}", TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean.class)));
        parent.setAdapter(images);
        RecyclerView.ViewHolder image = images.createViewHolder(parent, 0);
        images.bindViewHolder(image, 0);
        // Row 0 starts an image load in this holder. Binding it again to the PDF row must leave
        // the PDF icon in place even after that load could have finished.
        images.bindViewHolder(image, 1);
        // The same image loaded into another view ends no sooner than the load the first view dropped
        RecyclerView.ViewHolder sameImage = images.createViewHolder(parent, 0);
        images.bindViewHolder(sameImage, 0);
        // DrawableImageViewTarget reads the Glide request stored on the second holder's view, so
        // this waits until that request is no longer running.
        waitFor(() -> !new DrawableImageViewTarget(sameImage.itemView.findViewById(R.id.iv_yx)).getRequest().isRunning());
        assertTrue("an upper-case PDF gets its icon, and the view's earlier image load does not replace it", shows(image.itemView.findViewById(R.id.iv_yx), R.drawable.filetype_pdf));
    }
}
