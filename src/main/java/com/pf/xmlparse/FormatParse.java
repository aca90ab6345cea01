/*
 * Copies a format element's attributes into a FormatSet, then walks its service, TableName, Row
 * and Col descendants to build two parallel trees, plain and "Tab". Tab objects are created for
 * every table, row and column, but they receive attributes only when the needFormatTableTab
 * property is "1"; otherwise they are empty shells with the same shape. setAttributes maps every
 * XML attribute onto a target through PropertyUtils as a string. Results are appended to the lists
 * already held by the passed FormatSet, so repeated calls accumulate.
 */
package com.pf.xmlparse;

import com.jaltatec.constant.EnvironmentVariable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *自适应格式化xml解析类
 */

public class FormatParse {
	private static String TAG_SERVICE = "service";
	private static String TAG_TABLENAME = "TableName";
	private static String TAG_ROW = "Row";
	private static String TAG_COL = "Col";

	/**
	 * Null means the property has not been read yet; after the first read the value is kept for
	 * the life of the process.
	 */
	private static Boolean needFormatTableTab;

	private static boolean getNeedFormatTableTab() {
		if (needFormatTableTab == null) {
			// Only the exact string "1" enables Tab attributes, and a missing property defaults to
			// "0".
			needFormatTableTab = EnvironmentVariable.getProperty("needFormatTableTab", "0").equals("1");
		}
		return needFormatTableTab;
	}

	public static FormatSet xml2FormatSet(FormatSet formatSet,Node node) {
		boolean needFormatTableTab=getNeedFormatTableTab();

		// The node must be an Element or the cast throws; DOM returns an empty string for absent
		// attributes, so every setter below still runs.
		Element element = (Element) node;
		String id = element.getAttribute("id");
		String caption = element.getAttribute("caption");
		String textAlign = element.getAttribute("textAlign");
		String columnType = element.getAttribute("columnType");
		String numberPrecision = element.getAttribute("numberPrecision");
		String textFormat = element.getAttribute("textFormat");
		String dateFormat = element.getAttribute("dateFormat");
		String mask = element.getAttribute("mask");

		formatSet.setId(id);
		formatSet.setCaption(caption);
		formatSet.setTextAlign(textAlign);
		formatSet.setColumnType(columnType);

		formatSet.setNumberPrecision(numberPrecision);
		formatSet.setTextFormat(textFormat);
		formatSet.setDateFormat(dateFormat);
		formatSet.setMask(mask);

		// service
		NodeList serviceList = element.getElementsByTagName(TAG_SERVICE);
		List<FormatService> formatServiceList=new ArrayList<FormatService>();

		for (int s = 0; s < serviceList.getLength(); s++) {
			FormatService formatSer=new FormatService();
			Element service = (Element) serviceList.item(s);// service
			setAttributes(service,formatSer);
			formatServiceList.add(formatSer);
		}
		formatSet.getServiceList().addAll(formatServiceList);

		// tables
		NodeList tableNodeList = element.getElementsByTagName(TAG_TABLENAME);
		List<FormatTable> tableList=new ArrayList<FormatTable>();
		List<FormatTableTab> tableTabList=new ArrayList<FormatTableTab>();
		for (int t = 0; t < tableNodeList.getLength(); t++) {
			FormatTable table=new FormatTable();		
			// A Tab object is added even when the flag is off, so tableList and tableTabList stay
			// the same length and aligned by index.
			FormatTableTab tableTab=new FormatTableTab();	
			Element tableNode = (Element) tableNodeList.item(t);
			setAttributes(tableNode,table);
			if (needFormatTableTab) {
				setAttributes(tableNode,tableTab);
			}
			
			// rows
			NodeList rowNodeList = tableNode.getElementsByTagName(TAG_ROW);
			List<FormatRow> formatRowList=new ArrayList<FormatRow>();
			List<FormatRowTab> formatRowTabList=new ArrayList<FormatRowTab>();
			for (int r = 0; r < rowNodeList.getLength(); r++) {
				FormatRow formatRow=new FormatRow();
				FormatRowTab formatRowTab=new FormatRowTab();
				Element rowNode = (Element) rowNodeList.item(r);
				NodeList colNodeList = rowNode.getElementsByTagName(TAG_COL);
				List<FormatCol> formatColList=new ArrayList<FormatCol>();
				List<FormatColTab> formatColTabList=new ArrayList<FormatColTab>();

				// cols
				for (int c = 0; c < colNodeList.getLength(); c++) {
					FormatCol formatCol=new FormatCol();
					FormatColTab formatColTab=new FormatColTab();
					Element colNode = (Element) colNodeList.item(c);
					setAttributes(colNode,formatCol);
					if (needFormatTableTab) {
						setAttributes(colNode,formatColTab);
					}
					formatColList.add(formatCol);
					formatColTabList.add(formatColTab);
				}
				formatRow.setList(formatColList);
				formatRowTab.setList(formatColTabList);
				formatRowList.add(formatRow);
				formatRowTabList.add(formatRowTab);
			}
			table.setFormatRowList(formatRowList);
			tableTab.setFormatRowList(formatRowTabList);
			tableList.add(table);
			tableTabList.add(tableTab);
		}
		// The lists are appended to the set's existing lists rather than replacing them.
		formatSet.getTableList().addAll(tableList);
		formatSet.getTableTabList().addAll(tableTabList);
		return formatSet;
	}
	
	/**
	 * 将节点上的属性都设置到PO对象中
	 */
	public static void setAttributes(Element node,Object po) {
		// Each attribute name becomes a setter name, for example caption becomes
		// setCaption(String).
		NamedNodeMap nodeMap = node.getAttributes();
		for (int i = 0; i < nodeMap.getLength(); i++) {
			String attrName = nodeMap.item(i).getNodeName();
			String attrValue = nodeMap.item(i).getNodeValue();
			try {				
				// An exception on one attribute is ignored, so the remaining attributes are still
				// applied.
				PropertyUtils.setProperty(po, attrName,  PropertyUtils.TYPE_STRING, attrValue);
			} catch (Exception e) {
			}

		}
	}
}
