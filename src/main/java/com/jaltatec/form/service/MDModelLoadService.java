package com.jaltatec.form.service;

import android.util.Log;

import com.ef.frame.utils.EFAppAccountUtils;
import com.ef.utils.FileUtils;
import com.jaltatec.builder.base.json.JSONUtil;
import com.jaltatec.eai.data.JParamObject;
import com.jaltatec.form.base.DataComponent;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.service.IService;

/**
 * 模型数据加载服务
 *
 */
public class MDModelLoadService extends DataComponent implements IService, IComponent{

	/**
	 * id标识
	 */
	private String id;

	/**
	 * json文件名称
	 */
	private String fileName;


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

		// Reads <account MDM dir>/<fileName>. If fileName was never set, the path ends in "null".
		String json = FileUtils.readTextFile(EFAppAccountUtils.getAppAccountMDMPath() + "/" + fileName);
		// A missing or empty file is logged and null is returned, so callers must handle a null
		// result.
		if(json == null || "".equals(json)){
			Log.e("!!!!!","!!!!!mdm-json文件没读取到："+fileName);
			return null;
		}
		// The whole file becomes the row set, with no key filtering as in MDModelDBLoadService.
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

}
