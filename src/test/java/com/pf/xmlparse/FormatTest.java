/*
 * Writes XML files into the Registry folder under the unzip directory and into the package
 * directory, points Registry at that folder, and checks what MobileFormatUtil, OptionParser and
 * SettingParser build from them. Before each test, Registry's two static maps are emptied through
 * reflection and MobileFormatUtil is released, so each test sees only the files written for it.
 * The second test also swaps Setting.xml between reads, nulling SettingParser's cached instance
 * each time so that getInstance parses the new file.
 */
package com.pf.xmlparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ef.frame.utils.GlobalAppPathManager;
import com.jaltatec.AppTestSupport;
import com.jaltatec.service.Registry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The registry folder's format and option files, and Setting.xml, as the app's parsers read them. */
@RunWith(RobolectricTestRunner.class)
public class FormatTest extends AppTestSupport {

    private static void write(File file, String xml) throws Exception {
        // Missing parent folders are made first; an existing file is replaced, and the UTF-8 bytes
        // keep the Chinese captions intact.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void writeRegistryFolder() throws Exception {
        File dir = new File(GlobalAppPathManager.UNZIP_DIR, "Registry");
        // Three files: mobile_fmt with table QJSQLC, an option registry, and one with another id
        // whose table NOT_FMT the format set must ignore.
        write(new File(dir, "mobile_fmt.xml"), "<Registry id=\"mobile_fmt\"><TableName id=\"QJSQLC\" formName=\"QJSQLC_FORM\">"
                + "<Row><Col dataSetColID=\"BIZ_DJBH\" caption=\"单据编号\" tabName=\"明细\"/></Row></TableName></Registry>");
        write(new File(dir, "Option.xml"), "<Registry id=\"option\"><node id=\"uploadSize\" value=\"10\"/></Registry>");
        write(new File(dir, "other.xml"), "<Registry id=\"other\"><TableName id=\"NOT_FMT\"/></Registry>");
        // The setting key is Registry's class name followed by :dirName.
        setting(Registry.class.getName() + ":dirName", dir.getPath());
        // entries and entryLists are static, so without clearing them, content read by an earlier
        // test could still be served.
        for (String name : new String[] {"entries", "entryLists"}) {
            Field field = Registry.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        MobileFormatUtil.release();
    }

    @Test
    public void formatSetFindsTablesOfMobileFmtFilesOnly() throws Exception {
        FormatSet set = MobileFormatUtil.getInstance().getFormatSet();
        FormatTable table = set.getFormatTableById("QJSQLC");
        // Attributes with no getter of their own, such as formName and tabName, are read back from
        // the field map.
        assertEquals("QJSQLC_FORM", table.getFieldMap().get("formName"));
        FormatCol col = (FormatCol) table.getFormatRowList().get(0).getList().get(0);
        assertEquals("BIZ_DJBH", col.getDataSetColID());
        assertEquals("单据编号", col.getCaption());
        assertEquals("明细", col.getFieldMap().get("tabName"));
        // NOT_FMT comes from other.xml, whose registry id is not mobile_fmt, so it is not found,
        // and getTableTabList holds a single entry.
        assertNull(set.getFormatTableById("NOT_FMT"));
        assertEquals(1, set.getTableTabList().size());

        // a property given as an object and without its own setter lands in the field map
        PropertyUtils.setProperty(col, "align", String.class.getName(), (Object) "left");
        assertEquals("left", col.getFieldMap().get("align"));
    }

    @Test
    public void optionAndSettingLookups() throws Exception {
        // The uploadSize node's attributes come back as a map; an unknown id gives null.
        assertEquals("10", OptionParser.getInstance().getElementById("uploadSize").get("value"));
        assertNull(OptionParser.getInstance().getElementById("missing"));

        // a Setting.xml of another kind holds no settings
        Field cached = SettingParser.class.getDeclaredField("sSettingParser");
        cached.setAccessible(true);
        write(new File(GlobalAppPathManager.PACKAGE_DIR, "Setting.xml"), "<root id=\"other\"><node id=\"pageSize\"/></root>");
        // Cleared after the file is written and before getInstance, so the new file is read.
        cached.set(null, null);
        assertNull(SettingParser.getInstance().getElementById("pageSize"));
        assertTrue(SettingParser.getInstance().getAllElements().isEmpty());

        // Cleared before writing this time; either order works as long as it comes before
        // getInstance.
        cached.set(null, null);
        write(new File(GlobalAppPathManager.PACKAGE_DIR, "Setting.xml"), "<root id=\"setting\">"
                + "<node id=\"pageSize\" value=\"20\" remark=\"rows\"/><node id=\"theme\" value=\"blue\"/></root>");
        SettingParser settings = SettingParser.getInstance();
        // Worked example: pageSize maps to its attributes, so its remark is rows; getAllElements
        // maps id to value, so theme gives blue; only pageSize has a remark, so getElementsByAttr
        // gives one entry.
        assertEquals("rows", settings.getElementById("pageSize").get("remark"));
        assertEquals("blue", settings.getAllElements().get("theme"));
        assertEquals(1, settings.getElementsByAttr("remark").size());
    }
}
