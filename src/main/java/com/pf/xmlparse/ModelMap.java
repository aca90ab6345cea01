/*
 * Static lookup from source names written as package::Class to target model names.
 */
package com.pf.xmlparse;

import java.util.HashMap;
import java.util.Map;

public class ModelMap {
	private static final Map<String, String> map = new HashMap<String, String>();
	static {
		map.put("com.jaltatec.form.model::ModelContainer", "ESPModel");
		map.put("com.ef.action.mdm::MdmEditItemAction", "com.pf.espmodel.ESPBasicButtoModel");
		map.put("com.ef.model.column::ColumnModel", "com.pf.espmodel.ESPColumnModel");
		map.put("com.ef.model.column::Column", "com.pf.espmodel.ESPColumn");
		map.put("com.ef.model.column::ColumnGroup", "com.pf.espmodel.ESPColumnGroup");
		map.put("com.jaltatec.form.model::ModelContainer", "ESPModelContainer");
	}

	/**
	 * Any name not in the table returns null, and so does a null argument.
	 */
	public static String getMappedModelName(String sourceName) {
		return map.get(sourceName);
	}
}
