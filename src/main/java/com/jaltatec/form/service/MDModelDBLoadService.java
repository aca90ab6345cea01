package com.jaltatec.form.service;

import com.ef.imsdklib.message.core.db.MessageDBManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.builder.base.json.JSONUtil;
import com.jaltatec.eai.data.JParamObject;
import com.jaltatec.form.base.DataComponent;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.service.IService;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import net.sf.json.JSONObject;

/**
 * 模型数据加载服务
 *
 */
public class MDModelDBLoadService extends DataComponent implements IService, IComponent{

	/**
	 * 消息唯一标识
	 */
	private String msgID;
	/**
	 * id标识
	 */
	private String id;
	/**
	 * 要取出的数据键名
	 */
	private String key;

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
		IMStruct002 entity = MessageDBManager.getInstance().queryForID(msgID);
		String json = null;
		if (entity!=null){
			json = new String(entity.getBody(), StandardCharsets.UTF_8);
		}
		return JSON2RowSet(json,key);
	}

	/**
	 * 获得消息唯一标识
	 * 
	 * @return msgID String 消息唯一标识
	 */
	public String getmsgID() {
		return msgID;
	}

	/**
	 * 设置消息唯一标识
	 * 
	 * @param msgID
	 *            消息唯一标识
	 */
	public void setmsgID(String msgID) {
		this.msgID = msgID;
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
	 * JSON文件数据转为EFRowSet
	 * @param json JSON文件数据
	 * @param key 要取出的数据键名
	 * @return EFRowSet
	 */
	public EFRowSet JSON2RowSet(String json,String key) {
		// Created up front so an empty row set comes back when nothing matches.
		EFRowSet rowSet = EFRowSet.getInstance();

		JSONObject rootJsonObject = JSONUtil.JSON2Object(json);
		if(null == json){
			return null;
		}
		// The root keys are scanned only when the root has no "_Self_RowSet" entry. Otherwise the
		// empty row set is returned.
		if(rootJsonObject.get("_Self_RowSet") == null){
			//遍历根的keys，把与key相同的项加入到rowSet里
			Iterator<String> iterator = rootJsonObject.keys();
			// Keys are unique, so at most the one entry named key is copied. A null key matches
			// nothing.
			while (iterator.hasNext()){
				String curKey = iterator.next();

				if(curKey.equals(key)){
					rowSet.put(curKey,rootJsonObject.get(curKey));
				}
			}
		}
		return rowSet;
	}


}
