/*
 * Binds registered view components to the bill data set of an EFFormDataModel. toModel and
 * creationComplete register this model as a listener on the current bill data set, then hand that
 * data set to each registered component whose data set ID equals the table name. Data set events
 * received later are forwarded to every registered component. convert2DataJSON serializes the form
 * data model back to JSON through JSONUtil. Components must be added with insertDMComponent before
 * toModel or creationComplete, because only components already in the list receive the data set.
 */
package com.jaltatec.form.model;

import com.jaltatec.builder.base.data.DataSetEvent;
import com.jaltatec.builder.base.data.DataSetListener;
import com.jaltatec.builder.base.data.EFDataSet;
import com.jaltatec.builder.base.json.JSONUtil;
import com.jaltatec.form.DMComponent;
import com.jaltatec.form.DataSetComponent;
import com.jaltatec.form.EFFormDataModel;
import com.jaltatec.form.base.DataComponent;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.form.builder.IScriptObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarFormModel extends DataComponent implements IComponent,
		DataSetComponent, DataSetListener,IScriptObject {

	//定义 订单模型
	private EFFormDataModel formDataModel;

	//定义 view 组件列表
	private List<DMComponent> dmCompList;

	// 定义 id
	private String id;

	//脚本事件对象,是一个 时间名称和脚本名称的一一对应关系
	private Map scriptObject;

	//脚本专用上下文
	private Map scriptContext;


	public ShoppingCarFormModel() {
		//new 一个 订单模型
		formDataModel = new EFFormDataModel();

		scriptObject = new HashMap();
		scriptContext = new HashMap();
	}

	public void setActiveDataSet(EFDataSet activeEFDataSet) {
		// A null data set or an empty component list leaves every component untouched.
		if (activeEFDataSet == null) {
			return;
		}
		if (dmCompList == null || dmCompList.size() == 0) {
			return;
		}
		for (DMComponent dmComp : dmCompList) {
			// The match is exact and case-sensitive. With table name T_ORDER and components whose
			// IDs are T_ORDER and T_ITEM, only the first gets the data set; if several components
			// share an ID, all of them get it.
			if (activeEFDataSet.getTableName().equals(dmComp.getDataSetID())) {
				dmComp.setDataSet(activeEFDataSet);
			}
		}
	}

	public String convert2DataJSON() {

		return JSONUtil.RowSet2JSON(this.formDataModel, true);

	}


	/**
	 * headJsonStr is not read. The bill data set is replaced, this model listens to the new one,
	 * and then it is passed to components.
	 */
	public void toModel(String dataJsonStr, String headJsonStr) {
		this.formDataModel.setBillDataSet(JSONUtil.JSON2DataSet(dataJsonStr));
		addFormModelDataSetListener(formDataModel);
		// If no component is registered yet, nothing is handed out here, and components inserted
		// afterwards get no data set until creationComplete or setActiveDataSet runs again.
		this.setActiveDataSet(formDataModel.getBillDataSet());

	}


	public void dataChanged() {

	}


	private void load() {

	}

	private void save() {

	}


	protected void addFormModelDataSetListener(EFFormDataModel dataModel) {
		EFDataSet tmpDataSet = dataModel.getBillDataSet();
		// No listener is added while the form model has no bill data set.
		if (tmpDataSet != null) {

			tmpDataSet.addDataSetListener(this);
		}
	}

	@Override
	public String getID() {

		return this.id;


	}

	@Override
	public void setID(String id) {
		this.id = id;
	}

	@Override
	public List<String> getDOMetaData(String dataSetID) {
		return null;
	}

	@Override
	public EFDataSet getDataSet(String dataSetID) {
		return null;
	}

	@Override
	public List<String> getDataSetKey() {
		return null;
	}


	@Override
	public void creationComplete() {
		addFormModelDataSetListener(formDataModel);
		setActiveDataSet(formDataModel.getBillDataSet());


	}

	@Override
	public Object loadByParam(Object key, Object param) {

		return null;
	}

	@Override
	public void dataSetChanged(DataSetEvent event) {
		// The list is created only on the first insertDMComponent, so it is null until then.
		if(dmCompList==null){
			return;
		}
		for (DMComponent dmComp : dmCompList) {
			dmComp.dataSetChanged(event);
		}

	}


	@Override
	public void insertDMComponent(DMComponent value_dmComponent) {

		// 判断list是否为空
		if (dmCompList == null) {
			dmCompList = new ArrayList<DMComponent>();
		}
		// Duplicates are kept, so a component inserted twice receives the data set and each event
		// twice.
		dmCompList.add(value_dmComponent);

	}

	@Override
	public void removeDMComponent(DMComponent value_dmComponent) {

	}

	public List<DMComponent> getDmCompList() {
		return dmCompList;
	}

	public void setDmCompList(List<DMComponent> dmCompList) {
		this.dmCompList = dmCompList;
	}

	public EFFormDataModel getFormDataModel() {
		return formDataModel;
	}

	public void setFormDataModel(EFFormDataModel formDataModel) {
		this.formDataModel = formDataModel;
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
		return (String) scriptObject.get(eventName);
	}

	@Override
	public void setEventScript(String eventName, String script) {
		scriptObject.put(eventName, script);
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


}
