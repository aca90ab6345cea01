/*
 * Declares a parse step, then lookups by form id for views, event objects and model objects, where
 * each kind can also be fetched whole as a map.
 */
package com.pf.xmlparse;

import android.view.View;

import java.util.Map;

public interface FormParser {
	public void parse() throws Exception;
	
	/**
	 * 所有的表单
	 */
	public Map<String, View> getForms();
	
	/**
	 * 根据表单id获取表单
	 */
	public View getForm(String id);
	
	/**
	 * 所有的事件
	 */
	public Map<String, Object> getEvents();
	
	/**
	 * 根据表单id，获取对应的事件
	 */	
	public Object getEvent(String id);
	
	/**
	 * 所有的数据模型
	 */
	public Map<String, Object> getModles();
	
	/**
	 * 根据表单id，获取数据模型
	 */	
	public Object getModle(String id);
}
