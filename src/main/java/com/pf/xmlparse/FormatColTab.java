package com.pf.xmlparse;

import java.util.HashMap;
import java.util.Map;

/**
 * A Col element of a mobile format file in the Tab tree. dataSetColID, caption, textAlign and icon come
 * through their setters; every other attribute (alias, tabName ...) goes to the field map.
 */
public class FormatColTab {
	private String dataSetColID;
	private String caption;
	private String textAlign;
	private String icon;
	private final Map<String, String> fieldMap = new HashMap<String, String>();

	public String getDataSetColID() {
		return dataSetColID;
	}

	public void setDataSetColID(String dataSetColID) {
		this.dataSetColID = dataSetColID;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Map<String, String> getFieldMap() {
		return fieldMap;
	}

	public void putField(String name, String value) {
		fieldMap.put(name, value);
	}
}
