package com.ef.frame.xmlparse;

import android.util.Log;

import com.jaltatec.service.util.RegistryUtil;

import org.w3c.dom.Element;

import java.io.File;
import java.util.Arrays;

/**
 * Loads the app frame's XML files into EFRegistry. Every element with an id becomes a node
 * (a StubObject holding its attributes) and an entry of its parent element's id:
 * <pre>
 * &lt;Registry id="menuRoot"&gt;
 *     &lt;menu id="work" caption="工作" initPosition="1"&gt;
 *         &lt;menu id="task" caption="任务"/&gt;
 *     &lt;/menu&gt;
 * &lt;/Registry&gt;
 * </pre>
 * gives getRegEntryList("menuRoot") = [work], getRegEntryList("work") = [task] and a node for
 * each of menuRoot, work and task.
 */
public class EFRegistryUtil {

    private static final String TAG = "EFRegistryUtil";

    /**
     * Replaces the registry with the .xml files of the folder, in name order; a file that does
     * not parse is logged and skipped. Menu positions are set when the files have a menuRoot.
     */
    public static void initRegistry(File appFrameDir) {
        EFRegistry.clearRegistry();
        File[] files = appFrameDir.listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null) {
            Log.e(TAG, "app frame folder missing: " + appFrameDir);
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            Element root = RegistryUtil.parseFmtXml(file.getAbsolutePath());
            if (root != null) {
                RegistryUtil.walk(root, null, (id, stub, parentId) -> {
                    EFRegistry.regNode(id, stub);
                    if (parentId != null) {
                        EFRegistry.regObject(parentId, stub);
                    }
                });
            }
        }
        if (EFRegistry.getRegistryStore().containsKey("menuRoot")) {
            EFRegistry.initFragmentPositionStore();
        }
    }
}
