/*
 * Checks the name registries, MapUtil's fallback to a row set, and one of FlowResult's codes.
 * ComponentsRegistry maps a known source component name to a class name and returns null for an
 * unknown one. ScriptRegistry's "DialogUtils" entry must name a loadable class, and ModelMap maps
 * a model name to its class.
 */
package com.jaltatec.builder.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.bz.flow.FlowResult;
import com.jaltatec.form.util.ComponentsRegistry;
import com.jaltatec.form.util.ScriptRegistry;
import com.pf.xmlparse.ModelMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The name registries, MapUtil's row-set fallback and FlowResult's codes. */
@RunWith(RobolectricTestRunner.class)
public class RegistriesTest {

    @Test
    public void registriesAndHelpersAnswer() throws Exception {
        assertEquals("com.jaltatec.form.comp.VGroup", ComponentsRegistry.getComponentName("spark.components.VGroup"));
        assertNull(ComponentsRegistry.getComponentName("no.such.Component"));
        // Class.forName throws if the registered name is not on the classpath, and that failure
        // fails the test.
        Class.forName(ScriptRegistry.getScriptRegistryMap().get("DialogUtils"));
        assertEquals("com.pf.espmodel.ESPColumn", ModelMap.getMappedModelName("com.ef.model.column::Column"));

        EFRowSet row = EFRowSet.getInstance();
        row.put("amount", 5);
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "true");
        // The map has no "amount" key, so the value comes from the row set, 5, rather than the
        // default 0.
        assertEquals(5, MapUtil.getNumber(map, "amount", 0, row));
        assertEquals(Boolean.FALSE, MapUtil.getBoolean(map, "flag", false, row));

        FlowResult result = FlowResult.getInstance(FlowResult.FLOW_RESULT_NO_PENDING_TASK, "no task");
        // FLOW_RESULT_NO_PENDING_TASK carries code 2.
        assertEquals(2, result.getCode());
    }
}
