/*
 * Builds one shared FormatSet from the .xml files in the directory named by the Registry dirName
 * property. getFormatSet runs checkFormatSet once per instance: if the set holds no tables, it
 * replaces the set, parses each file to its root element, and passes roots whose id is
 * "mobile_fmt" to FormatParse.xml2FormatSet, which appends into that same set. release drops the
 * singleton, so the next getInstance starts fresh and rescans.
 */
package com.pf.xmlparse;

import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.service.Registry;
import com.jaltatec.service.util.RegistryUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MobileFormatUtil {
	private volatile static MobileFormatUtil mInstance;
	/**
	 * This is set after the first check whatever the outcome, so an empty result is not retried
	 * until release.
	 */
	private boolean hasChecked;
	private FormatSet formatSet = new FormatSet();

	public static MobileFormatUtil getInstance() {
		// Double-checked locking; the volatile field keeps other threads from seeing a partly
		// built instance.
		if (mInstance == null) {
			synchronized (MobileFormatUtil.class) {
				if (mInstance == null) {
					mInstance = new MobileFormatUtil();
				}
			}
		}
		return mInstance;
	}

	public static void release() {
		mInstance = null;
	}

	private MobileFormatUtil() {
	}

	public FormatSet getFormatSet() {
		checkFormatSet();
		return formatSet;
	}

	/**
	 *解析xml
	 */
	public void parseXML(Element element) {
		try {
			parseXMlNode(element);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void parseXMlNode(Node node) throws Exception {
		Element mobileFmtNode = (Element) node;
		String strValue = mobileFmtNode.getAttribute("id");
		// Roots with any other id are skipped without error.
		if (!("mobile_fmt".equals(strValue))) {
			return;
		}
		FormatParse.xml2FormatSet(formatSet, node);
	}

	// mobile_fmt格式化xml
	private void checkFormatSet() {
		if(hasChecked){
			return;
		}
		// A set that already has tables, for example from calling parseXML directly, is kept and
		// the directory is not scanned.
		if (formatSet.getTableList().size() == 0) {
			formatSet = new FormatSet();
			List<Element> doList = getFlowFmtXmlElement();

			for (int i = 0; i < doList.size(); i++) {
				Element mobileFmtRoot = doList.get(i);
				try {
					parseXML(mobileFmtRoot);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		hasChecked=true;
	}

	/**
	 * 获取表单格式化xml的根元素
	 */
	private static List<Element> getFlowFmtXmlElement() {

		String xmlPath = EnvironmentVariable.getProperty(Registry.class
				.getName() + ":dirName");

		return initFmtDir(xmlPath);
	}

	/**
	 * 解析文件夹下的xml文件
	 * @param dir
	 * @return
	 */
	private static List<Element> initFmtDir(String dir) {

		List<Element> doList = new ArrayList<Element>();

		File f = new File(dir);
		//判定是否为文件夹
		if (!f.isDirectory()) {
			return doList;
		}

		File[] fs = f.listFiles();
		for (File file : fs) {
			// The extension match ignores case, and files whose parse returns null are left out.
			if (file.getName().toLowerCase().endsWith(".xml")) {
				Element doRoot = RegistryUtil.parseFmtXml(file
						.getAbsolutePath());
				if (doRoot != null) {
					doList.add(doRoot);
				}
			}
		}
		return doList;
	}
}
