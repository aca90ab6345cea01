/*
 * Sets a named property on an object by reflection. It builds a setter name by upper-casing the
 * first letter, looks up a public method with the matching parameter type and invokes it. If that
 * fails, it falls back to a public putField method keyed by the property name. When both fail, the
 * string variant logs at debug level and the object variant stays silent.
 */
package com.pf.xmlparse;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 从XML中解析完成组件属性字符串后，给组件不同属性设置值
 */
public class PropertyUtils {
	private static final String TAG = "PropertyUtils";
	public static final String TYPE_INT = "int";
	public static final String TYPE_STRING = "String";
	public static final String TYPE_NUMBER = "Number";
	public static final String TYPE_BOOLEAN = "Boolean";
	public static final String TYPE_UINT = "uint";

	public static void setProperty(Object instance, String propertyName, String type, String valueStr) throws Exception {
		Class<?> paramCls = null;
		Object paramValue = null;
		// "Number" maps to float, while "int" and "uint" both map to int; parsing happens before
		// the try, so for example "abc" with TYPE_INT throws NumberFormatException to the caller.
		if (TYPE_STRING.equals(type)) {
			paramCls = String.class;
			paramValue = valueStr;
		} else if (TYPE_NUMBER.equals(type)) {
			paramCls = float.class;
			paramValue = Float.parseFloat(valueStr);
		} else if (TYPE_BOOLEAN.equals(type)) {
			paramCls = boolean.class;
			paramValue = Boolean.parseBoolean(valueStr);
		} else if (TYPE_INT.equals(type)) {
			paramCls = int.class;
			paramValue = Integer.parseInt(valueStr);
		} else if (TYPE_UINT.equals(type)) {
			paramCls = int.class;
			paramValue = Integer.parseInt(valueStr);
		}

		Method setterMethod;
		try {
			// getMethod matches only public methods with the exact parameter type, so a setter
			// taking Integer does not match int.class.
			setterMethod = instance.getClass().getMethod(getSetterMethodName(propertyName), paramCls);
			setterMethod.invoke(instance, paramValue);
		} catch (Exception e) {
			// 没有对应的setter时，尝试通过putField设置
			try {
				setterMethod = instance.getClass().getMethod("putField", String.class, String.class);
				// The fallback receives the raw string whatever the declared type.
				setterMethod.invoke(instance, propertyName, valueStr);
			} catch (Exception e2) {
				Log.d(TAG, "组件中还未添加该属性" + propertyName);
			}
		}
	}

	public static void setProperty(Object instance, String propertyName, String type, Object value) throws Exception {
		// Here type is a class name loaded with Class.forName, and a name it cannot load throws to
		// the caller.
		Class<?> paramCls = Class.forName(type);
		try {
			Method setterMethod = instance.getClass().getMethod(getSetterMethodName(propertyName), paramCls);
			setterMethod.invoke(instance, value);
		} catch (Exception e) {
			try {
				// The fallback putField must take the same class as its second parameter.
				Method setterMethod = instance.getClass().getMethod("putField", String.class, paramCls);
				setterMethod.invoke(instance, propertyName, value);
			} catch (Exception e2) {
			}
		}
	}

	private static String getSetterMethodName(String attributeName) {
		return "set" + firstUpperCase(attributeName);
	}

	private static String firstUpperCase(String s) {
		// An empty name makes substring(0, 1) throw StringIndexOutOfBoundsException.
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}
}
