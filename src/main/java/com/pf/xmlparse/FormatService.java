package com.pf.xmlparse;

import java.util.HashMap;
import java.util.Map;

/**
 * A service element of a mobile format file; its attributes go to the field map.
 */
public class FormatService {
	private final Map<String, String> fieldMap = new HashMap<String, String>();

	public void putField(String name, String value) {
		fieldMap.put(name, value);
	}
}
