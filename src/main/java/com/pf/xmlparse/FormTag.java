/*
 * String constants for XML element and attribute names: the application root with its forms,
 * models and events sections, a single form element, and the attribute keys read from entries.
 */
package com.pf.xmlparse;

public class FormTag {
	public static final String TAG_APP="application";
	public static final String TAG_FORMS="forms";
	public static final String TAG_MODLES="models";
	public static final String TAG_EVENTS="events";
	public static final String TAG_FORM="form";
	
	public static final String TAG_NAME="name";
	public static final String TAG_TYPE="type";
	public static final String TAG_CLAZZ="clazz";
	public static final String TAG_P="P";
	public static final String TAG_C="C";
	public static final String TAG_K="k";
	public static final String TAG_ISREFTYPE="isRefType";
	
	
	public static final String TAG_M="M";
}
