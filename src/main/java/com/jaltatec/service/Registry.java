package com.jaltatec.service;

import com.core.xml.StubObject;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.service.util.RegistryUtil;

import org.w3c.dom.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service registry, read from the .xml files of the folder that the setting
 * "com.jaltatec.service.Registry:dirName" names. Every element with an id is an entry (a
 * StubObject holding its attributes) and belongs to the list of its parent element's id:
 * &lt;Registry id="option"&gt;&lt;node id="uploadSize" value="10"/&gt;&lt;/Registry&gt; gives
 * getRegEntry("uploadSize") and getRegEntryList("option") = [uploadSize].
 * The files are read on the first look-up, and again while nothing has been found.
 */
public class Registry {

    private static final Map<String, StubObject> entries = new HashMap<>();

    private static final Map<String, List<StubObject>> entryLists = new HashMap<>();

    public static synchronized StubObject getRegEntry(String id) {
        checkLoaded();
        return entries.get(id);
    }

    /**
     * The entries under the element with this id, or null when it has none.
     */
    public static synchronized List<StubObject> getRegEntryList(String id) {
        checkLoaded();
        return entryLists.get(id);
    }

    private static void checkLoaded() {
        if (!entries.isEmpty()) {
            return;
        }
        String dir = EnvironmentVariable.getProperty(Registry.class.getName() + ":dirName");
        File[] files = dir == null ? null : new File(dir).listFiles((d, name) -> name.toLowerCase().endsWith(".xml"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            Element root = RegistryUtil.parseFmtXml(file.getAbsolutePath());
            if (root != null) {
                RegistryUtil.walk(root, null, (id, stub, parentId) -> {
                    entries.put(id, stub);
                    if (parentId != null) {
                        List<StubObject> list = entryLists.get(parentId);
                        if (list == null) {
                            list = new ArrayList<>();
                            entryLists.put(parentId, list);
                        }
                        list.add(stub);
                    }
                });
            }
        }
    }
}
