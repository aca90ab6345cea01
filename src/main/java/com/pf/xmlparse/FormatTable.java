package com.pf.xmlparse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A TableName element of a mobile format file. The id comes through setId; every other
 * attribute (formName, showVirtualTask, assistantZZJG ...) goes to the field map.
 */
public class FormatTable {
	private String id;
	private List<FormatRow> formatRowList;
	private final Map<String, String> fieldMap = new HashMap<String, String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<FormatRow> getFormatRowList() {
		return formatRowList;
	}

	public void setFormatRowList(List<FormatRow> formatRowList) {
		this.formatRowList = formatRowList;
	}

	public Map<String, String> getFieldMap() {
		return fieldMap;
	}

	public void putField(String name, String value) {
		fieldMap.put(name, value);
	}
}
