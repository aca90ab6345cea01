/*
 * Checks the load service and the save service for JSON forms. The load service reads a named file
 * from the app account's JSON folder into a row set and gives null for a file that is not there.
 * The save service turns a JSONFormModel into a JSON string, which is parsed back to check the
 * BILL row.
 */
package com.jaltatec.form.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ef.frame.utils.EFAppAccountUtils;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.builder.base.json.JSONUtil;
import com.jaltatec.form.model.JSONFormModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class JSONFormModelServicesTest {

    @Test
    public void formDataIsLoadedFromTheAccountFileAndSavedFromTheModel() throws Exception {
        File dir = new File(EFAppAccountUtils.getAppAccountJsonPath());
        // mkdirs creates the account folder if it does not exist yet, so that the FileOutputStream
        // below can create the file in it.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "order.json"))) {
            out.write("{\"F_DJBH\":\"DJ-1\",\"F_ZT\":\"0\"}".getBytes(StandardCharsets.UTF_8));
        }
        JSONFormModelLoadService load = new JSONFormModelLoadService();
        load.setFileName("order.json");
        // Only the file name set just before decides what is read; every argument passed here is
        // null.
        EFRowSet loaded = (EFRowSet) load.executeService(null, null, null, null, null);
        assertEquals("DJ-1", loaded.getString("F_DJBH", null));

        load.setFileName("missing.json");
        assertNull(load.executeService(null, null, null, null, null));

        JSONFormModel model = new JSONFormModel();
        model.toModel("{\"tableName\":\"BILL\",\"rows\":[{\"F_DJBH\":\"DJ-1\"}]}", null);
        // Only the second argument, the model, is given. The result is the serialised model as a
        // string.
        String saved = (String) new JSONFormModelSaveService().executeService(null, model, null, null, null);
        EFRowSet bill = JSONUtil.JSON2RowSet(saved).getDataSetMap().get("BILL").getRowSet(0);
        assertEquals("DJ-1", bill.getString("F_DJBH", null));
    }
}
