package com.pf.xmlparse;

import java.util.ArrayList;
import java.util.List;

/**
 * A mobile format file (root id "mobile_fmt"): its services, and its tables with their rows and
 * columns, plus the parallel Tab tree. FormatParse fills it.
 */
public class FormatSet {
	private String id;
	private String caption;
	private String textAlign;
	private String columnType;
	private String numberPrecision;
	private String textFormat;
	private String dateFormat;
	private String mask;
	private final List<FormatService> serviceList = new ArrayList<FormatService>();
	private final List<FormatTable> tableList = new ArrayList<FormatTable>();
	private final List<FormatTableTab> tableTabList = new ArrayList<FormatTableTab>();

	/**
	 * The first table whose id attribute equals id, or null.
	 */
	public FormatTable getFormatTableById(String id) {
		for (FormatTable table : tableList) {
			if (table.getId() != null && table.getId().equals(id)) {
				return table;
			}
		}
		return null;
	}

	public List<FormatService> getServiceList() {
		return serviceList;
	}

	public List<FormatTable> getTableList() {
		return tableList;
	}

	public List<FormatTableTab> getTableTabList() {
		return tableTabList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public void setNumberPrecision(String numberPrecision) {
		this.numberPrecision = numberPrecision;
	}

	public void setTextFormat(String textFormat) {
		this.textFormat = textFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}
}
