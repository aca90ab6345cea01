package com.pf.xmlparse;

import java.util.List;

/**
 * A Row element of a mobile format file: its FormatCol columns in document order.
 */
public class FormatRow {
	private List<FormatCol> list;

	public List getList() {
		return list;
	}

	public void setList(List<FormatCol> list) {
		this.list = list;
	}
}
