package com.jaltatec.service.util;

import android.util.Log;

import com.core.xml.StubObject;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the registry folder's XML files (the mobile format files and the registry entries), and
 * walks their elements for Registry and EFRegistryUtil.
 */
public class RegistryUtil {

    private static final String TAG = "RegistryUtil";

    /**
     * The root element of the XML file at absPath, or null when it is missing or does not parse.
     */
    public static Element parseFmtXml(String absPath) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(absPath))
                    .getDocumentElement();
        } catch (Exception e) {
            Log.e(TAG, "registry file not read: " + absPath, e);
            return null;
        }
    }

    /** Takes each element that has an id, as a StubObject holding its attributes. */
    public interface EntryHandler {

        /** parentId is the id of the nearest element above that has one, or null at the top. */
        void onEntry(String id, StubObject entry, String parentId);
    }

    /**
     * Hands element and every element under it that has an id to handler, parents first.
     */
    public static void walk(Element element, String parentId, EntryHandler handler) {
        String id = element.getAttribute("id");
        if (!id.isEmpty()) {
            StubObject stub = new StubObject();
            NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                stub.getStubTable().put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
            handler.onEntry(id, stub, parentId);
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                walk((Element) children.item(i), id.isEmpty() ? parentId : id, handler);
            }
        }
    }
}
