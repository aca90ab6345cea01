/*
 * Singleton giving two views of option data. getElementById copies a registry entry's stub table
 * into a map of strings. The deprecated getElementsByAttr reads Option.xml from the tab menu path,
 * parses it, and returns the "node" elements that carry a given attribute, but only when the root
 * id is "option". stringToElement turns an XML string into its root element, first trying to
 * switch off external entity and DTD loading.
 */
package com.pf.xmlparse;

import android.text.TextUtils;

import com.core.xml.StubObject;
import com.jaltatec.service.Registry;
import com.pf.resmanager.ResLoadManager;
import com.pf.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 解析xml文件，Option.xml
 */

public class OptionParser {
	/**
	 * release sets this to null, so the next getInstance creates a new parser.
	 */
	private static OptionParser optionParser = null;
	private static String TAG_SERVICE = "node";

	private OptionParser() {

	}

	public static synchronized OptionParser getInstance() {
		if (null == optionParser)
			optionParser = new OptionParser();
		return optionParser;
	}

	/**
	 * 读取Option.xml，返回根元素id为option时的所有node节点
	 */
	private NodeList parseXML(String optionXmlParh) {

		String tempXml = FileIOUtils.readFile2String(new File(optionXmlParh));
		Element root;
		NodeList doList = null;
		try {
			root = stringToElement(tempXml);
			// Any other root id, or any read or parse failure, leaves the result null.
			if ("option".equals(root.getAttribute("id"))) {

				doList = root.getElementsByTagName(TAG_SERVICE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return doList;
	}

	public Map<String, String> getElementById(String id) {
		StubObject stub = null;
		if ((stub = Registry.getRegEntry(id)) == null) {
			return null;
		}
		Map<String, String> hashMap = new HashMap<>();

		// Keys and values are stored as their toString forms, so non-string values become text.
		for (Object key : stub.getStubTable().keySet()) {
			hashMap.put(key.toString(), stub.getStubTable().get(key).toString());
		}

		return hashMap;
	}

	/**
	 * 根据属性名称获取含有该属性的节点
	 *
	 * @param attribute
	 *            属性名称
	 * @return Element 元素集合
	 * @deprecated
	 */
	@Deprecated
	public List<Element> getElementsByAttr(String attribute) {

		String path = ResLoadManager.getTabMenuPath() + File.separator + "Option.xml";
		NodeList doList = parseXML(path);

		List<Element> doList1 = new ArrayList<Element>();
		// This check runs after the file has already been read and parsed.
		if (TextUtils.isEmpty(attribute)) {
			throw new IllegalArgumentException("attr can not  null");
		}
		// The null check in the condition turns a null node list into an empty result.
		for (int i = 0; doList != null && i < doList.getLength(); i++) {
			Element tempE = (Element) doList.item(i);
			if (tempE.hasAttribute(attribute)) {
				doList1.add(tempE);

			}

		}

		return doList1;
	}

	/**
	 * String转Element对象
	 *
	 * @param str
	 * @return Element
	 */
	public static Element stringToElement(String str) throws Exception {

		StringReader read = new StringReader(str);
		InputSource source = new InputSource(read);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
		}
		DocumentBuilder db = dbf.newDocumentBuilder();

		// Malformed XML throws here and reaches the caller.
		org.w3c.dom.Document doc = db.parse(source);
		return doc.getDocumentElement();// 取得根元素
	}

	public void release() {
		optionParser = null;
	}

}
