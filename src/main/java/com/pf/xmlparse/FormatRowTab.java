package com.pf.xmlparse;

import java.util.List;

/**
 * A Row element of a mobile format file in the Tab tree: its FormatColTab columns in document order.
 */
public class FormatRowTab {
	private List<FormatColTab> list;

	public List getList() {
		return list;
	}

	public void setList(List<FormatColTab> list) {
		this.list = list;
	}
}
