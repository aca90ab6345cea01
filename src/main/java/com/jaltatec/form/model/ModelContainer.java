/*
 * Container component that holds an id, a label and two script maps: one maps event names to
 * script text and the other is the script context, and the constructor creates both empty.
 * getServerName reads the ServerName entry through the inherited getValue, passing null as its
 * second argument.
 */
package com.jaltatec.form.model;

import com.jaltatec.form.base.DataContainer;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.form.builder.IScriptObject;

import java.util.HashMap;
import java.util.Map;

public class ModelContainer extends DataContainer implements IComponent,
		IScriptObject {
	private String id;

	//标签的值
	private String label;

	private Map scriptObject;

	//脚本专用上下文
	private Map scriptContext;


	public ModelContainer(){
		scriptObject = new HashMap();
		scriptContext = new HashMap();
	}


	@Override
	public String getID() {
		return id;
	}

	@Override
	public void setID(String value) {
		this.id = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	//服务器端接口服务名ServerName
	public String getServerName() {
		// The result is cast to String, so a non-String value stored under ServerName throws
		// ClassCastException.
		return (String) this.getValue("ServerName",null);
	}



	/*
	* 脚本对象数据成员 开始
	* */

	@Override
	public Map getScriptObject() {
		return scriptObject;
	}

	@Override
	public void setScriptObject(Map scriptObject) {
		this.scriptObject = scriptObject;
	}


	@Override
	public String getEventScript(String eventName) {
		// Returns null for an event that has no script.
		return (String) scriptObject.get(eventName);
	}

	@Override
	public void setEventScript(String eventName,String script){
		scriptObject.put(eventName,script);
	}

	@Override
	public Map getScriptContext() {
		return scriptContext;
	}

	@Override
	public void setScriptContext(Map scriptContext) {
		this.scriptContext = scriptContext;
	}

	/*
	* 脚本对象数据成员 结束
	* */

	@Override
	public void creationComplete() {

	}


}
