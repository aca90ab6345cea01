/*
 * Writes a fixed tab-menu XML into the account's app-frame folder and checks that an empty
 * registry loads it on the next lookup. getRegEntryList returns a node's children in document
 * order, or null for a leaf such as task. getRegNode finds a nested node by id, and
 * getFragmentPositions maps an id to a pair of indexes. The registry is cleared twice, so the
 * second group of lookups also starts from an empty registry.
 */
package com.ef.frame.xmlparse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.core.xml.StubObject;
import com.ef.frame.utils.EFAppAccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EFRegistryTest {

    /** The app frame as the resource bundle brings it. */
    private static final String TAB_MENU = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<Registry id=\"menuRoot\">\n"
            + "    <menu id=\"work\" caption=\"工作\" initPosition=\"1\">\n"
            + "        <menu id=\"task\" caption=\"任务\"/>\n"
            + "        <menu id=\"bill\" caption=\"单据\"/>\n"
            + "    </menu>\n"
            + "    <menu id=\"study\" caption=\"学习\" topOut=\"true\">\n"
            + "        <menu id=\"course\" caption=\"课程\"/>\n"
            + "    </menu>\n"
            + "    <menu id=\"mine\" caption=\"我的\"/>\n"
            + "</Registry>\n";

    @Test
    public void anEmptyRegistryLoadsTheAppFrameFileOfTheAccount() throws Exception {
        File dir = new File(EFAppAccountUtils.getAppAccountAppFramePath());
        dir.mkdirs();
        Files.write(new File(dir, "Tab_Menu.xml").toPath(), TAB_MENU.getBytes(StandardCharsets.UTF_8));
        // Clearing here makes the following lookup read the file written just above.
        EFRegistry.clearRegistry();

        List<StubObject> roots = EFRegistry.getRegEntryList("menuRoot");
        assertEquals(3, roots.size());
        assertEquals("工作", roots.get(0).getString("caption", ""));
        assertEquals("true", roots.get(1).getString("topOut", ""));
        assertEquals("单据", EFRegistry.getRegEntryList("work").get(1).getString("caption", ""));
        assertNull(EFRegistry.getRegEntryList("task"));

        // Clearing again shows that getRegNode and getFragmentPositions reload an empty registry
        // too, not only getRegEntryList.
        EFRegistry.clearRegistry();
        assertEquals("课程", EFRegistry.getRegNode("course").getString("caption", ""));
        // For a child, the pair is its root's index and its own index, so bill is {0, 1} and
        // course is {1, 0}. For a root, the first value is its index; the second is 1 for work,
        // whose initPosition is 1, and 0 for study and mine.
        assertArrayEquals(new int[]{0, 1}, EFRegistry.getFragmentPositions("work"));
        assertArrayEquals(new int[]{1, 0}, EFRegistry.getFragmentPositions("study"));
        assertArrayEquals(new int[]{0, 1}, EFRegistry.getFragmentPositions("bill"));
        assertArrayEquals(new int[]{1, 0}, EFRegistry.getFragmentPositions("course"));
        // a root without children (a final fragment) still gets its position
        assertArrayEquals(new int[]{2, 0}, EFRegistry.getFragmentPositions("mine"));
    }
}
