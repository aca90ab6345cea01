/*
 * Checks that ShoppingCarFormModel gives a loaded data set only to the component registered under
 * that table name. It checks that a change to one row reaches every registered component as an
 * event. It also checks that the edited rows come back out as JSON. Components are inserted before
 * toModel and creationComplete run, and the saved JSON is parsed with JSONUtil so that column
 * values can be compared.
 */
package com.jaltatec.form.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jaltatec.builder.base.data.DataSetEvent;
import com.jaltatec.builder.base.data.EFDataSet;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.builder.base.json.JSONUtil;
import com.jaltatec.form.DMComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarFormModelTest {

    /** A view component that keeps what the model hands it. */
    private static class Component implements DMComponent {
        final String dataSetID;
        EFDataSet dataSet;
        /**
         * Holds every dataSetChanged call in the order it arrived, so the count and the order of
         * events can be checked.
         */
        final List<DataSetEvent> events = new ArrayList<>();

        Component(String dataSetID) {
            this.dataSetID = dataSetID;
        }

        @Override
        public String getDataSetID() {
            return dataSetID;
        }

        @Override
        public void setDataSet(EFDataSet dataSet) {
            this.dataSet = dataSet;
        }

        @Override
        public void dataSetChanged(DataSetEvent event) {
            events.add(event);
        }
    }

    @Test
    public void billDataReachesItsComponentsAndChangesAreFannedOutAndSaved() {
        ShoppingCarFormModel model = new ShoppingCarFormModel();
        Component bill = new Component("BILL");
        Component other = new Component("OTHER");
        model.insertDMComponent(bill);
        model.insertDMComponent(other);

        // The second argument is an empty JSON object and only the BILL table is loaded, so the
        // OTHER component is never given a data set.
        model.toModel("{\"tableName\":\"BILL\",\"rows\":[{\"F_SPBH\":\"A01\",\"F_SL\":2}]}", "{}");
        model.creationComplete();

        assertEquals("A01", bill.dataSet.getRowSet(0).getString("F_SPBH", null));
        assertNull(other.dataSet);

        // Changing one cell must notify both components. OTHER gets one event even though it holds
        // no data set, and BILL's event names the column and carries the very row object that
        // changed.
        bill.dataSet.getRowSet(0).put("F_SL", 5);
        assertEquals(1, other.events.size());
        assertEquals("F_SL", bill.events.get(0).getColumn());
        assertSame(bill.dataSet.getRowSet(0), bill.events.get(0).getRowSet());

        EFRowSet saved = JSONUtil.JSON2RowSet(model.convert2DataJSON());
        EFRowSet row = saved.getDataSetMap().get("BILL").getRowSet(0);
        assertEquals("A01", row.getString("F_SPBH", null));
        // The 5 was put in as a number but is read back as the string "5", because the saved JSON
        // is parsed again and compared with getString.
        assertEquals("5", row.getString("F_SL", null));

        // data loaded later, as a form's script does, still reports its changes
        model.toModel("{\"tableName\":\"BILL\",\"rows\":[{\"F_SPBH\":\"B02\",\"F_SL\":1}]}", "{}");
        // Reloading replaces BILL's data set and bill.dataSet now points at the new one. This edit
        // raises OTHER's event count from 1 to 2, so the new data is wired up too.
        bill.dataSet.getRowSet(0).put("F_SL", 3);
        assertEquals(2, other.events.size());
    }
}
