/*
 * Reads typed values from a raw Map, falling back to an optional ESPRowSet and then to a caller
 * default, and writes values so that null removes the key. Each typed getter calls getObject for
 * the raw value and keeps it only when it is already of the wanted type. Each typed putter calls
 * putObject. No state is held, so calls may come in any order.
 */
package com.jaltatec.builder.base.util;

import com.jaltatec.builder.base.data.ESPRowSet;

import java.util.Date;
import java.util.Map;

public final class MapUtil {

	/**
	 * The three-argument getters pass a null row set, so a value missing from the map goes
	 * straight to the default.
	 */
	public static Boolean getBoolean(Map aTargetMap, String aKey, Boolean aDefaultBooleanValue) {
		return getBoolean(aTargetMap, aKey, aDefaultBooleanValue, null);
	}

	public static Date getDate(Map aTargetMap, String aKey, Date aDefaultDateValue) {
		return getDate(aTargetMap, aKey, aDefaultDateValue, null);
	}

	public static Number getNumber(Map aTargetMap, String aKey, Number aDefaultNumberValue) {
		return getNumber(aTargetMap, aKey, aDefaultNumberValue, null);
	}

	public static Object getObject(Map aTargetMap, String aKey, Object aDefaultObjectValue) {
		return getObject(aTargetMap, aKey, aDefaultObjectValue, null);
	}

	public static String getString(Map aTargetMap, String aKey, String aDefaultStringValue) {
		return getString(aTargetMap, aKey, aDefaultStringValue, null);
	}

	/**
	 * No conversion is done. For example, if the map holds "flag" -> "true" as a String, getObject
	 * returns that String, the instanceof Boolean check fails, and the default is returned.
	 */
	public static Boolean getBoolean(Map aTargetMap, String aKey, Boolean aDefaultBooleanValue, ESPRowSet aRowSet) {
		Object value = getObject(aTargetMap, aKey, aDefaultBooleanValue, aRowSet);
		if (value instanceof Boolean) {
			return (Boolean) value;
		} else
			return aDefaultBooleanValue;
	}

	public static Date getDate(Map aTargetMap, String aKey, Date aDefaultDateValue, ESPRowSet aRowSet) {
		Object value = getObject(aTargetMap, aKey, aDefaultDateValue, aRowSet);
		if (value instanceof Date) {
			return (Date) value;
		} else
			return aDefaultDateValue;
	}

	public static Number getNumber(Map aTargetMap, String aKey, Number aDefaultNumberValue, ESPRowSet aRowSet) {
		Object value = getObject(aTargetMap, aKey, aDefaultNumberValue, aRowSet);
		if (value instanceof Number) {
			return (Number) value;
		} else
			return aDefaultNumberValue;
	}

	/**
	 * Lookup order: a null map returns the default at once and the row set is not consulted even
	 * if one is given; otherwise a non-null map value wins; otherwise the row set is asked with
	 * the same default.
	 */
	public static Object getObject(Map aTargetMap, String aKey, Object aDefaultObjectValue, ESPRowSet aRowSet) {
		if (aTargetMap == null) {
			return aDefaultObjectValue;
		}
		Object value = aTargetMap.get(aKey);
		if (value != null) {
			return value;
		}
		// A key mapped to null is treated the same as an absent key, so it also falls through to
		// the row set.
		if (aRowSet != null) {
			return aRowSet.getObject(aKey, aDefaultObjectValue);
		} else
			return aDefaultObjectValue;
	}

	public static String getString(Map aTargetMap, String aKey, String aDefaultStringValue, ESPRowSet aRowSet) {
		Object value = getObject(aTargetMap, aKey, aDefaultStringValue, aRowSet);
		if (value instanceof String) {
			return (String) value;
		} else
			return aDefaultStringValue;
	}

	/**
	 * Every typed put delegates to putObject, so the null-removes rule applies to each of them.
	 */
	public static void putBoolean(Map aTargetMap, String aKey, Boolean aValue) {
		putObject(aTargetMap, aKey, aValue);
	}

	public static void putDate(Map aTargetMap, String aKey, Date aValue) {
		putObject(aTargetMap, aKey, aValue);
	}

	public static void putNumber(Map aTargetMap, String aKey, Number aValue) {
		putObject(aTargetMap, aKey, aValue);
	}

	/**
	 * 往Map中放值
	 * 
	 * @param aTargetMap
	 *            目标Map
	 * @param aKey
	 *            关键字
	 * @param aValue
	 *            值
	 */
	public static void putObject(Map aTargetMap, String aKey, Object aValue) {
		// A null map is silently ignored, which matches getObject returning the default for a null
		// map.
		if (aTargetMap == null) {
			return;
		}
		// Storing null deletes the key instead, so the map never holds a null value through this
		// method, and a later get falls back to the row set or the default.
		if (aValue == null) {
			aTargetMap.remove(aKey);
		} else {
			aTargetMap.put(aKey, aValue);
		}
	}

	public static void putString(Map aTargetMap, String aKey, String aValue) {
		putObject(aTargetMap, aKey, aValue);
	}

}
