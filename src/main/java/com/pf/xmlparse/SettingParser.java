/*
 * Loads Setting.xml from the package directory once, when the lazily created singleton is first
 * requested. It keeps the "node" elements found under a root whose id attribute is "setting". Each
 * lookup scans that list in order: one node's attributes by id, every id-to-value pair, or every
 * node carrying a given attribute. When loading fails the list stays null, so these lookups give
 * null, an empty map or an empty list. Because the file is read only at construction, later edits
 * to it are not seen.
 */
package com.pf.xmlparse;

import android.text.TextUtils;

import com.ef.frame.utils.GlobalAppPathManager;
import com.pf.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SettingParser
{
    // 数据源
    private NodeList nodeList;

    private static SettingParser sSettingParser;

    // 子节点标签名
    private static String TAG_SERVICE = "node";

    private SettingParser() {
        // Runs once per process, because getInstance caches the instance.
        nodeList = parseXML(GlobalAppPathManager.PACKAGE_DIR + File.separator + "Setting.xml");
    }

    /**
     * Synchronized so that concurrent first calls build and parse only one instance.
     */
    public static synchronized SettingParser getInstance() {
        if (null == sSettingParser) {
            sSettingParser = new SettingParser();
        }
        return sSettingParser;
    }

    /**
     * Returns null when reading or parsing throws, or when the root id is not setting; the
     * lookups then find no node.
     */
    private NodeList parseXML(String xmlFilePath) {
        NodeList nodeList = null;
        String xmlString = FileIOUtils.readFile2String(new File(xmlFilePath));
        try {
            // 将字符串转为Element对象
            Element element = stringToElement(xmlString);
            // 根节点id为setting时，获取所有的node节点
            if ("setting".equals(element.getAttribute("id"))) {
                // getElementsByTagName matches "node" elements at any depth below the root, not
                // only its direct children.
                nodeList = element.getElementsByTagName(TAG_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nodeList;
    }


    // 将字符串转为Element对象
    public static Element stringToElement(String xmlString) throws Exception {
        // 将字符串转为Element对象
        StringReader read = new StringReader(xmlString);
        InputSource source = new InputSource(read);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Malformed XML throws here and propagates to the caller; parseXML catches it and leaves
        // the list null.
        Document doc = builder.parse(source);
        return doc.getDocumentElement();

    }

    // 根据id属性值返回该节点的全部属性，未找到时返回null
    public Map<String, String> getElementById(String id) {
        // The null check in the loop condition lets a failed load end the scan at once.
        for (int i = 0; nodeList != null && i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            // 获取id属性值
            String idString = element.getAttribute("id");
            // Only the first node whose id matches is returned; later nodes with the same id are
            // never reached.
            if (idString != null && idString.equals(id)) {
                // 查到了这一项
                NamedNodeMap map = element.getAttributes();
                // The map holds every attribute of the node, including id itself.
                Map<String, String> contentMap = new HashMap<String, String>();
                for (int j = 0; j < map.getLength(); j++) {
                    Attr attr = (Attr) map.item(j);
                    String name = attr.getName();
                    String value = attr.getValue();
                    contentMap.put(name, value);
                }
                return contentMap;
            }
            else {
                continue;
            }
        }
        return null;
    }

    // 返回所有节点的id属性与value属性的对应关系
    public Map<String, String> getAllElements() {
        Map<String, String> contentMap = new HashMap<String, String>();
        for (int i = 0; nodeList != null && i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            // 获取属性对象的列表
            NamedNodeMap map = element.getAttributes();

            String key = null;
            String value = null;
            for (int j = 0; j < map.getLength(); j++) {
                // 获取指定索引号的属性对象
                Attr attr = (Attr) map.item(j);
                // 获取属性名
                String name = attr.getName();
                // 获得属性值
                if ("id".equals(name)) {
                    key = attr.getValue();
                }
                else if ("value".equals(name)) {
                    value = attr.getValue();
                }
            }
            // A node without id puts a null key, and one without value puts a null value. A
            // repeated id overwrites the earlier pair.
            contentMap.put(key, value);
        }
        return contentMap;
    }

    public List<Element> getElementsByAttr(String attr) {
        List<Element> elementList = new ArrayList<>();
        // TextUtils.isEmpty covers both null and zero length, so either throws before any scan.
        if (TextUtils.isEmpty(attr)) {
            throw new IllegalArgumentException("attr can not  null");
        }
        for (int i = 0; nodeList != null && i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            // The list holds the cached DOM elements themselves, so changes callers make to them
            // show up in later lookups.
            if (element.hasAttribute(attr)) {
                elementList.add(element);
            }
        }
        return elementList;
    }
}
