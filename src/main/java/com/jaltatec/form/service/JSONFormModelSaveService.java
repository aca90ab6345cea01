package com.jaltatec.form.service;

import com.jaltatec.eai.data.JParamObject;
import com.jaltatec.form.model.JSONFormModel;
import com.jaltatec.service.IService;

/**
 * Json表单数据保存服务
 * 
 */
public class JSONFormModelSaveService implements IService {

	/**
	 * 执行服务
	 *
	 * @param injector 服务注解对象
	 * @param container 表单模型
	 * @param input 输入参数
	 * @param output 输出参数
	 * @param target 目标对象
	 * @return result Object 输出结果
	 */
	@Override
	public Object executeService(JParamObject injector, Object container,
			Object input, Object output, Object target) {

		// container must be a JSONFormModel or the cast throws. The JSON text is returned, not
		// written anywhere here.
		return ((JSONFormModel)container).convert2DataJSON();
	}

}
