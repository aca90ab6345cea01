/*
 * Builds forms from XML held in memory through FormAppUtil.generateForm and checks the views it
 * produces. generate wraps a form body in an application/forms/form envelope, names it F, gives it
 * a 300×600 view size and binds it to a bill with F_A "1" and F_B "2" and a new V8 engine. COLUMNS
 * declares two Column models, of which only A is marked editable. One test checks bound values,
 * the load script and writing back to the bill; the other checks that bad files throw
 * FormParseException.
 */
package com.jaltatec.form.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.core.xml.StubObject;
import com.jaltatec.form.application.util.Form;
import com.jaltatec.form.application.util.FormAppUtil;
import com.jaltatec.form.application.util.V8Util;
import com.jaltatec.frame.ViewSize;
import com.pf.xmlparse.FormParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** How generateForm reads a form file: models, the load event, fields, and the files it refuses. */
@RunWith(RobolectricTestRunner.class)
public class FormAppUtilTest {

    /**
     * Model A sets a column id, a header text and editable true; B sets only its column id, so it
     * is left with Column's default editability.
     */
    private static final String COLUMNS = "<models><M name=\"A\" clazz=\"com.jaltatec.model.column.Column\">"
            + "<P k=\"dataSetColID\">F_A</P><P k=\"headerText\">甲</P><P k=\"editable\" type=\"Boolean\">true</P></M>"
            + "<M name=\"B\" clazz=\"com.jaltatec.model.column.Column\"><P k=\"dataSetColID\">F_B</P></M></models>";

    private static ApplicationContainer generate(String formBody) throws Exception {
        Form form = new Form();
        form.setFormName("F");
        form.setViewSize(new ViewSize(300, 600));
        form.setInputStream(new ByteArrayInputStream(("<application><forms>"
                + "<form name=\"main\" clazz=\"com.jaltatec.gwt.form.application.FormViewContainer\">" + formBody
                + "</form></forms></application>").getBytes(StandardCharsets.UTF_8)));
        StubObject bill = new StubObject();
        bill.setString("F_A", "1");
        bill.setString("F_B", "2");
        // The result is the application container; callers ask it for the application named F.
        return FormAppUtil.generateForm(Collections.singletonList(form), bill, V8Util.createV8(), null);
    }

    private static EditText field(FormViewContainer form, int row) {
        // Each field row is a LinearLayout whose second child is the EditText bound to the column.
        return (EditText) ((LinearLayout) form.getChildAt(row)).getChildAt(1);
    }

    @Test
    public void fieldsBindToTheBillAndLoadScriptRunsFirst() throws Exception {
        // The load script sets F_B to F_A plus '0': "1" + "0" gives "10", which field B shows
        // instead of the bill's "2". This shows the script runs before the fields are filled.
        FormApplication application = generate(COLUMNS
                + "<events><P k=\"load\">dataModel.put('F_B', stub.getString('F_A', '') + '0')</P></events>"
                + "<C k=\"A\"/><C k=\"B\"/>").getFormApplication("F");
        FormViewContainer form = (FormViewContainer) application.getFormContainerList().get(0);
        // One row for each C element, so two here.
        assertEquals(2, form.getChildCount());
        EditText a = field(form, 0);
        assertEquals("1", a.getText().toString());
        assertTrue(a.isEnabled());
        // the load script's value is what the field shows; a column not marked editable is read-only
        assertEquals("10", field(form, 1).getText().toString());
        assertFalse(field(form, 1).isEnabled());
        // Typing into A writes through to the application's data row set.
        a.setText("5");
        assertEquals("5", application.getDataRowSet().getString("F_A", null));
    }

    @Test
    public void badFilesAreRefused() throws Exception {
        // One body uses a C element naming an undefined model; the other declares a model whose
        // clazz is not a class that exists.
        String[] bodies = {"<C k=\"MISSING\"/>",
                "<models><M name=\"X\" clazz=\"com.unknown.Comp\"/></models>"};
        for (String body : bodies) {
            try {
                generate(COLUMNS + body);
                // fail throws AssertionError, which the catch below does not take, so a file that
                // is accepted fails the test.
                fail(body);
            } catch (FormParseException expected) {
            }
        }
        // A file without the application root; the Form has no name or view size and the engine is
        // null.
        Form notAForm = new Form();
        notAForm.setInputStream(new ByteArrayInputStream("<forms/>".getBytes(StandardCharsets.UTF_8)));
        try {
            FormAppUtil.generateForm(Collections.singletonList(notAForm), new StubObject(), null, null);
            fail();
        } catch (FormParseException expected) {
        }
    }
}
