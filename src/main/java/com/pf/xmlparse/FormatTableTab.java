package com.pf.xmlparse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A TableName element of a mobile format file in the Tab tree. The id comes through setId; every other
 * attribute (formName, showVirtualTask, assistantZZJG ...) goes to the field map.
 */
public class FormatTableTab {
	private String id;
	private List<FormatRowTab> formatRowList;
	private final Map<String, String> fieldMap = new HashMap<String, String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<FormatRowTab> getFormatRowList() {
		return formatRowList;
	}

	public void setFormatRowList(List<FormatRowTab> formatRowList) {
		this.formatRowList = formatRowList;
	}

	public Map<String, String> getFieldMap() {
		return fieldMap;
	}

	public void putField(String name, String value) {
		fieldMap.put(name, value);
	}
}
