package com.jaltatec.form.service;

import android.util.Log;

import com.ef.frame.utils.EFAppAccountUtils;
import com.ef.utils.FileUtils;
import com.jaltatec.builder.base.json.JSONUtil;
import com.jaltatec.eai.data.JParamObject;
import com.jaltatec.form.base.DataComponent;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.form.builder.IScriptObject;
import com.jaltatec.service.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Json表单数据加载服务
 */
public class JSONFormModelLoadService extends DataComponent
		implements IService, IComponent, IScriptObject {

	/**
	 * id标识
	 */
	private String id;

	/**
	 * json文件名称
	 */
	private String fileName;

	/**
	 * Event scripts by name. getEventScript casts each value to String.
	 */
	private Map scriptObject = new HashMap();
	private Map scriptContext = new HashMap();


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

		// Reads <account json dir>/<fileName>. If fileName was never set, the name part becomes
		// "null".
		String json = FileUtils.readTextFile(EFAppAccountUtils.getAppAccountJsonPath() + "/" + fileName);

		// A missing file and an empty file are treated alike: both are logged and the service
		// returns null instead of a row set.
		if(json == null || "".equals(json)){
			Log.e("!!!!!","!!!!!json文件没读取到："+fileName);
			return null;
		}

		// The whole file is converted. Unlike the DB variant, no key selects a sub-entry.
		return JSONUtil.JSON2RowSet(json);
	}

	/**
	 * 获得文件名称
	 * 
	 * @return fileName String 文件名称
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 设置文件名称
	 * 
	 * @param fileName
	 *            文件名称
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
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


	@Override
	public Map getScriptObject() {
		return scriptObject;
	}

	@Override
	public void setScriptObject(Map object) {
		// Replaces the whole map. setEventScript then writes into the supplied map.
		scriptObject = object;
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
