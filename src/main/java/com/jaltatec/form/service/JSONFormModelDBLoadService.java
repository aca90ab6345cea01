package com.jaltatec.form.service;

import com.ef.imsdklib.message.core.db.MessageDBManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.builder.base.json.JSONUtil;
import com.jaltatec.eai.data.JParamObject;
import com.jaltatec.form.base.DataComponent;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.form.builder.IScriptObject;
import com.jaltatec.service.IService;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json表单数据加载服务
 */
public class JSONFormModelDBLoadService extends DataComponent
		implements IService, IComponent, IScriptObject {

	/**
	 * id标识
	 */
	private String id;
	/**
	 * Event scripts by name. getEventScript casts each value to String, so only strings may be
	 * stored here.
	 */
	private Map scriptObject = new HashMap();
	private Map scriptContext = new HashMap();
	private String key;
	private String messageID;

	/**
	 * 执行服务
	 *
	 * @param injector
	 *            服务注解对象
	 * @param container
	 *            全局对象
	 * @param input
	 *            输入参数
	 * @param output
	 *            输出参数
	 * @param target
	 *            目标对象
	 * @return result 输出结果
	 */
	@Override
	public Object executeService(JParamObject injector, Object container,
								 Object input, Object output, Object target) {
		// If no message has this ID, json stays null and JSON2RowSet returns null.
		IMStruct002 entity = MessageDBManager.getInstance().queryForID(messageID);
		String json = null;
		if (entity!=null){
			// The stored body is decoded as UTF-8.
			json = new String(entity.getBody(), StandardCharsets.UTF_8);
		}
		return JSON2RowSet(json,key);
	}

	/**
	 * 获得消息标识
	 *
	 * @return messageID String 消息标识
	 */
	public String getMessageID() {
		return messageID;
	}

	/**
	 * 设置消息标识
	 *
	 * @param messageID
	 *            消息标识
	 */
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	/**
	 * 获得id标识
	 *
	 * @return id String id标识
	 */
	@Override
	public String getID() {
		return id;
	}

	/**
	 * 设置id标识
	 *
	 * @param id
	 *            id标识
	 */
	@Override
	public void setID(String id) {
		this.id = id;
	}

	@Override
	public void creationComplete() {

	}
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * The entry under key must be a string that is itself JSON, e.g. {"rows":"{...}"} with key
	 * "rows". Null json, or any JSONException, including a missing key (printed), gives null.
	 */
	public EFRowSet JSON2RowSet(String json,String key) {
		EFRowSet rowSet = null;
		if (json == null) return rowSet;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String jsonString = jsonObject.getString(key);
			rowSet = JSONUtil.JSON2RowSet(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rowSet;
	}

	@Override
	public Map getScriptObject() {
		return scriptObject;
	}

	@Override
	public void setScriptObject(Map scriptObject) {
		// Replaces the whole map. Later setEventScript calls write into the map supplied here.
		this.scriptObject = scriptObject;
	}

	/**
	 * 获得参数名对应事件脚本
	 *
	 * @param key
	 *            脚本名
	 * @return script String 事件脚本
	 */
	@Override
	public String getEventScript(String key) {
		return (String) scriptObject.get(key);
	}

	/**
	 * 设置参数名对应事件脚本
	 *
	 * @param key
	 *            脚本名
	 * @param script
	 *            事件脚本
	 */
	@Override
	public void setEventScript(String key, String script) {
		scriptObject.put(key, script);
	}

	/**
	 * 获得脚本环境
	 *
	 * @return context Map 脚本环境
	 */
	@Override
	public Map getScriptContext() {
		return scriptContext;
	}

	@Override
	public void setScriptContext(Map context) {
		scriptContext = context;

	}

}
