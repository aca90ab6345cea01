/*
 * Runs FormHelpFragment end to end under Robolectric: a help column bound to a row set is shown on
 * a real activity, its list is filtered by typed text, one level is opened and a leaf item is
 * chosen. Choosing is expected to write the item's code and name into the row set and the row
 * descriptor, run the column's selectComplete script and remove the fragment. The list's data is
 * filled after the calls that trigger it return, so checks on it poll with waitFor from
 * AppTestSupport.
 */
package com.landalin.tpformlib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.core.xml.StubObject;
import com.jaltatec.AppTestSupport;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.model.Column;
import com.landalin.tpformlib.R;
import com.landalin.tpformlib.RowDescriptorFactory;
import com.landalin.tpformlib.adapter.FormHelpVerticalAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormHelpFragmentTest extends AppTestSupport {

    @Test
    public void loadsSearchesAndSetsTheChosenItem() throws Exception {
        Column column = new Column();
        // F_DEPT receives the chosen item's code and F_DEPTNAME its name, as the asserts at the
        // end check.
        column.setDataSetColID("F_DEPT");
        column.setViewDataSetColID("F_DEPTNAME");
        column.setHelpDctID("DCT_DEPT");
        column.setHelpFilterDCTCond("DEPT");
        Map<String, String> picked = new HashMap<>();
        // The script reaches the test's map by the name picked through the column's script
        // context, so the map keeps what the script saw when selectComplete ran.
        column.getScriptContext().put("picked", picked);
        column.setEventScript("selectComplete", "picked.put('name', column.getDataJsonObj().optString('F_MC'))");
        EFRowSet rowSet = EFRowSet.getInstance();
        FormHelpFragment help = new FormHelpFragment();
        help.setRowDescriptor(RowDescriptorFactory.getRowDescriptor(column, rowSet));
        help.setStubObject(new StubObject());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        help.show(host.getSupportFragmentManager(), "help");
        // Runs the show commit now, so requireView below already has a view.
        host.getSupportFragmentManager().executePendingTransactions();

        FormHelpVerticalAdapter list = (FormHelpVerticalAdapter) ((RecyclerView) help.requireView()
                .findViewById(R.id.recycler)).getAdapter();
        // the top level: the two departments under #ROOT
        waitFor(() -> list.getData().size() == 2);

        EditText search = help.requireView().findViewById(R.id.filter_edit);
        // Worked example: 二队 matches 施工二队, a team one level below the departments, so the filter
        // looks below the level being shown.
        search.setText("二队");
        waitFor(() -> list.getData().size() == 1);
        assertEquals("施工二队", list.getData().get(0).getName());
        // Clearing the text brings back the two departments with 工程部 first, which the click on
        // position 0 below relies on.
        search.setText("");
        waitFor(() -> list.getData().size() == 2 && "工程部".equals(list.getData().get(0).getName()));

        // down a level to 工程部's two teams; the second one is chosen
        list.getOnItemClickListener().onItemClick(list, null, 0);
        assertEquals("施工一队", list.getData().get(0).getName());
        // Clicking a leaf chooses it: code 0102 and name 施工二队 go to the two columns set up above.
        list.getOnItemClickListener().onItemClick(list, null, 1);
        assertEquals("0102", rowSet.getString("F_DEPT", null));
        assertEquals("施工二队", rowSet.getString("F_DEPTNAME", null));
        assertEquals("0102", help.getRowDescriptor().getValue().getValue());
        assertEquals("施工二队", picked.get("name"));
        // The fragment may be removed in a later commit, so the test polls before asserting.
        waitFor(() -> !help.isAdded());
        assertFalse(help.isAdded());
    }
}
