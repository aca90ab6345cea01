package com.landalin.cscecstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jaltatec.AppTestSupport;
import com.landalin.cscecstudy.activity.CStudyDownloadListActivity;
import com.landalin.cscecstudy.dialog.CStudySystemFileDeptDialogFragment;
import com.landalin.cscecstudy.dialog.CStudyTreeDeptDialogFragment;
import com.landalin.cscecstudy.http.osputils.CSOrganizationRequestBean;
import com.landalin.cscecstudy.http.osputils.CStudyOspBaseResponse;
import com.landalin.cscecstudy.http.osputils.CStudyOspGsonUtils;
import com.landalin.cscecstudynews.model.OrganizationDictBean;
import com.landalin.mobilestudy.R;
import com.zhy.tree.bean.TreeNode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class DeptPickersTest extends AppTestSupport {

    /** The study server's organisations below code, parsed as the app parses its replies. */
    private static List<OrganizationDictBean> children(String code) throws Exception {
        // The request wraps the code as F_GSBM with FL "GS" under ParamRoot, beside an empty
        // EnvRoot; children("") asks for the top of the tree, and children("0001") for the
        // organisations below code 0001.
        String body = new JSONObject().put("ParamRoot", new JSONObject().put("F_GSBM", code).put("FL", "GS"))
                .put("EnvRoot", new JSONObject()).toString();
        // The call is synchronous on the test thread, so the list is complete before the caller
        // hands it to a dialog or asserts on it.
        Request request = new Request.Builder().url("http://127.0.0.1:18080/study/rest/dept/hierarchyQuery")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // Try-with-resources closes the response; its body can be read only once, so it is read
        // here and nowhere else.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The anonymous TypeToken keeps the generic element type, so DATA comes back as a list
            // of OrganizationDictBean rather than untyped maps.
            CStudyOspBaseResponse<List<OrganizationDictBean>> reply = CStudyOspGsonUtils.jsonToBean(response.body().string(),
                    new TypeToken<CStudyOspBaseResponse<List<OrganizationDictBean>>>() { }.getType());
            return reply.getDATA();
        }
    }

    /** The tree picker loads a tapped leaf's children below it and hands back the node chosen. */
    @Test
    public void treePickerLoadsChildrenOfTheTappedNodeAndReturnsTheChosenOne() throws Exception {
        // setup() drives the host through resume, so its fragment manager can commit the dialog's
        // transaction.
        FragmentActivity activity = Robolectric.buildActivity(CStudyDownloadListActivity.class).setup().get();
        // This test passes false to newInstance and to setDeptList; the search-page test passes
        // true to both.
        CStudyTreeDeptDialogFragment dialog = CStudyTreeDeptDialogFragment.newInstance(false);
        List<TreeNode> chosen = new ArrayList<>();
        // onDeptChoose answers a tap at once by loading the tapped node's children, using its id
        // as the organisation code, which makes the tree grow below that node within the click;
        // requestData receives the confirmed node.
        dialog.setOnDeptChooseListener(new CStudyTreeDeptDialogFragment.OnDeptChooseListener() {
            @Override
            public void onDeptChoose(TreeNode node, boolean tapped) {
                try {
                    dialog.setDeptList(children(node.getId()), false);
                } catch (Exception e) {
                    // The listener methods cannot throw checked exceptions, so a failed request is
                    // rethrown as an AssertionError to fail the test.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onSerachDept(String name, int page) {
            }

            @Override
            public void requestData(TreeNode node) {
                // Collecting into a list lets the final assertion prove that exactly one node was
                // handed back.
                chosen.add(node);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "tree");
        // Idling runs the pending show transaction; without it getView() would still be null
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.setDeptList(children(""), false);
        ListView tree = dialog.getView().findViewById(R.id.id_tree);
        // The top-level query yields a single root row.
        assertEquals(1, tree.getAdapter().getCount());

        // Tapping row 0 calls onDeptChoose, which loads the root's two children under it: 1 root +
        // 2 children = 3 rows.
        tree.performItemClick(null, 0, 0);
        assertEquals(3, tree.getAdapter().getCount());
        // Row 2 is the root's second child, and later the node the test confirms.
        TreeNode second = (TreeNode) tree.getAdapter().getItem(2);
        assertEquals("中建二局", second.getName());
        // each node keeps the place of its own organisation in the loaded list
        assertNotEquals(((TreeNode) tree.getAdapter().getItem(1)).getAttrs().get("position"), second.getAttrs().get("position"));

        // The tap selects the row; the OK button confirms it, and idling lets the dismissal
        // finish, so the dialog is no longer added.
        tree.performItemClick(null, 2, 2);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(second), chosen);
        assertFalse(dialog.isAdded());
    }

    /** A further search page goes at top level, not below the result tapped before it. */
    @Test
    public void aFurtherSearchPageStaysAtTopLevelAfterAResultIsTapped() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(CStudyDownloadListActivity.class).setup().get();
        // onDeptChoose does nothing here, so a tap loads no children; any child found on row 0
        // later could only come from the second page being nested.
        CStudyTreeDeptDialogFragment dialog = CStudyTreeDeptDialogFragment.newInstance(true);
        dialog.setOnDeptChooseListener(new CStudyTreeDeptDialogFragment.OnDeptChooseListener() {
            @Override
            public void onDeptChoose(TreeNode node, boolean tapped) {
            }

            @Override
            public void onSerachDept(String name, int page) {
            }

            @Override
            public void requestData(TreeNode node) {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "tree");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.setDeptList(children("000101"), true);
        ListView tree = dialog.getView().findViewById(R.id.id_tree);
        tree.performItemClick(null, 0, 0);
        // The second page arrives after row 0 was tapped; row 0 must still have no children, and
        // the count covers every row of both pages as top-level rows.
        dialog.setDeptList(children("0001"), true);
        assertTrue(((TreeNode) tree.getAdapter().getItem(0)).getChildren().isEmpty());
        assertEquals(4, tree.getAdapter().getCount());
    }

    /** The list picker shows "no data" for an empty answer and the list again for a later one. */
    @Test
    public void listPickerShowsTheListAgainAfterAnEmptyAnswer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(CStudyDownloadListActivity.class).setup().get();
        CStudySystemFileDeptDialogFragment dialog = CStudySystemFileDeptDialogFragment.newInstance();
        List<String> chosen = new ArrayList<>();
        // The listener records the chosen bean's F_MC name.
        dialog.setOnDeptChooseListener(bean -> chosen.add(bean.getF_MC()));
        dialog.show(activity.getSupportFragmentManager(), "list");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);

        // The query for 0000 returns an empty list, which must bring up the empty view.
        dialog.setDeptList(children("0000"));
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.empty_view).getVisibility());
        // A non-empty answer must hide the empty view again and show the list.
        dialog.setDeptList(children("0001"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.empty_view).getVisibility());

        // Under Robolectric a RecyclerView creates no row views until it is measured and laid out,
        // so it is given an exact 1080×1000 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        // Child 1 is the second row; clicking it reports that bean's name and dismisses the
        // dialog.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("中建二局"), chosen);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void anOrganisationRequestBeanAsksTheStudyServerForTheProjectDepartments() {
        // buildRetrofit() yields an observable, and blockingFirst() waits on the test thread for
        // its first reply before DATA is read.
        List<OrganizationDictBean> projects = new CSOrganizationRequestBean.Builder().getPjDept("00010101").create()
                .buildRetrofit().blockingFirst().getDATA();
        List<String> names = new ArrayList<>();
        for (OrganizationDictBean project : projects) {
            names.add(project.getF_MC());
        }
        assertEquals(List.of("北京朝阳项目部", "北京海淀项目部"), names);
    }
}
