/*
 * Holds the settings of one form column as plain properties: its component and display types, the
 * data set and column ids it is bound to, whether it is editable, visible or required, number and
 * date formatting, image settings and help lookup settings. Besides getters and setters it keeps a
 * map from event name to script text and a separate script context map. Several interface methods
 * only return null or do nothing, so those properties are not stored by this class.
 */
package com.jaltatec.form.model;

import com.jaltatec.builder.base.data.EFDataSet;
import com.jaltatec.form.DMColComponent;
import com.jaltatec.form.DataSetComponent;
import com.jaltatec.form.base.DataComponent;
import com.jaltatec.form.base.IComponent;
import com.jaltatec.form.builder.IScriptObject;
import com.jaltatec.util.ToastUtil;
import com.pf.library.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Column extends DataComponent implements IComponent, DMColComponent,
		IScriptObject {

	//定义组件类型
	private String componentType;

	//定义显示方式
	private String columnType;

	//定义 columnId
	private String dataSetColID;

	//定义 valueDataSetColID
	private String valueDataSetColID;

	//定义 viewDataSetColID
	private String viewDataSetColID;

	//定义 linkedDataSetColIDs
	private String linkedDataSetColIDs;

	//是否可编辑
	private boolean editable;

	//是否可见
	private boolean visible;

	//定义 valueDataSetID
	private String internalDataSetID;

	//定义 viewDataSetID
	private String viewDataSetID;

	//定义 isUserInternalDataSetID
	private Boolean isUserInternalDataSetID = false;

	//定义 是否必输项
	private boolean requiredStartRed;

	//定义 textAlign
	private String textAlign;

	//定义 imageName
	private String imageName;

	/**
	 * Stored and returned as given; nothing in this class joins it with imageName.
	 */
	private String imageUrlPrefix;

	//定义 editorType
	private String editorType;

	//定义 labelText
	private String headerText;

	//定义 icon
	private String icon;

	//定义数字格式
	private String numberFormat;

	//定义 项目id helpDctID
	private String helpDctID;

	//定义 helpFilterDCTCond
	private String helpFilterDCTCond;

	//定义宽度
	private float width;

	//定义精确位数
	private int numberPrecision;

	//定义默认图片 加载方式
	private String defaultImageLoadMode;

	//定义日期格式
	private String dateFormat;

	//定义精度,字板精度 4
	private int degree = 4;

	//定义描述字符串
	private String mask;

	//定义 dataJsonObj
	private JSONObject dataJsonObj;

	//定义 编辑选择投影规则...
	private final String editMask = "吨:吨;升:升;千克:千克";

	//定义 初始化格式化字符串
	private String initEditMask = "";

	//脚本事件对象,是一个 时间名称和脚本名称的一一对应关系
	private Map scriptObject;

	//脚本专用上下文
	private Map scriptContext;


	/**
	 * Both maps start empty rather than null, so getEventScript and setEventScript work on a fresh
	 * column without any setup.
	 */
	public Column() {
		scriptObject = new HashMap();
		scriptContext = new HashMap();
	}


	public String getHelpFilterDCTCond() {
		return helpFilterDCTCond;
	}

	/**
	 * The required state is kept in the requiredStartRed field; isRequired and setRequired are its
	 * only accessors.
	 */
	public boolean isRequired() {
		return requiredStartRed;
	}

	public void setRequired(boolean required) {
		this.requiredStartRed = required;
	}

	public void setHelpFilterDCTCond(String helpFilterDCTCond) {
		this.helpFilterDCTCond = helpFilterDCTCond;
	}

	public String getHelpDctID() {
		return helpDctID;
	}

	public void setHelpDctID(String helpDctID) {
		this.helpDctID = helpDctID;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Unlike the other setters this one returns the column itself, so a call such as new
	 * Column().setIcon(name) can be chained.
	 */
	public Column setIcon(String icon) {
		this.icon = icon;
		return this;
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}


	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getDataSetColID() {
		return dataSetColID;
	}

	/**
	 * The column keeps three separate column ids: dataSetColID, the value column id and the view
	 * column id; each setter writes only its own field.
	 */
	@Override
	public void setDataSetColID(String dataSetColID) {
		this.dataSetColID = dataSetColID;
	}

	@Override
	public String getInternalDataSetID() {
		return internalDataSetID;
	}

	@Override
	public void setInternalDataSetID(String valid_internalDataSetID) {
		this.internalDataSetID = valid_internalDataSetID;
	}

	@Override
	public void setViewDataSetID(String valid_viewDataSetID) {
		this.viewDataSetID = valid_viewDataSetID;
	}

	@Override
	public String getViewDataSetID() {
		return viewDataSetID;
	}

	@Override
	public void setViewDataSetColID(String valid_viewDataSetColID) {
		this.viewDataSetColID = valid_viewDataSetColID;
	}

	@Override
	public String getViewDataSetColID() {
		return viewDataSetColID;
	}

	@Override
	public void setValueDataSetColID(String valueDataSetColID) {
		this.valueDataSetColID = valueDataSetColID;
	}

	@Override
	public String getValueDataSetColID() {
		return valueDataSetColID;
	}

	/**
	 * The flag starts as false, but the setter accepts null, so a caller that unboxes the result
	 * must expect null after setIsUserInternalDataSetID(null).
	 */
	@Override
	public Boolean getIsUserInternalDataSetID() {
		return isUserInternalDataSetID;
	}

	@Override
	public void setIsUserInternalDataSetID(Boolean inUserInternaDSID) {
		this.isUserInternalDataSetID = inUserInternaDSID;
	}


	@Override
	public int getNumberPrecision() {
		return this.numberPrecision;
	}

	/**
	 * Overrides the interface method with exactly this spelling, so renaming it here alone would
	 * stop it from overriding; numberPrecision is 0 until this is called.
	 */
	@Override
	public void seNumberPrecision(int numberPrecision) {
		this.numberPrecision = numberPrecision;


	}

	public String getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat) {
		this.numberFormat = numberFormat;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageUrlPrefix() {
		return imageUrlPrefix;
	}

	public void setImageUrlPrefix(String imageUrlPrefix) {
		this.imageUrlPrefix = imageUrlPrefix;
	}

	public String getDefaultImageLoadMode() {
		return defaultImageLoadMode;
	}

	public void setDefaultImageLoadMode(String defaultImageLoadMode) {
		this.defaultImageLoadMode = defaultImageLoadMode;
	}

	public String getLinkedDataSetColIDs() {
		return linkedDataSetColIDs;
	}

	public void setLinkedDataSetColIDs(String linkedDataSetColIDs) {
		this.linkedDataSetColIDs = linkedDataSetColIDs;
	}

	/**
	 * Starts at 4 and is replaced by whatever int the setter receives.
	 */
	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	/**
	 * Starts as an empty string rather than null.
	 */
	public String getInitEditMask() {
		return initEditMask;
	}

	public void setInitEditMask(String initEditMask) {
		this.initEditMask = initEditMask;
	}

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
		// Returns null for an event name with no script; the cast throws ClassCastException if a
		// map passed to setScriptObject holds a non-String value.
		return (String) scriptObject.get(eventName);
	}

	@Override
	public void setEventScript(String eventName, String script) {
		// Writes into whichever map is current, including one passed to setScriptObject; a
		// repeated event name overwrites the earlier script.
		scriptObject.put(eventName, script);
	}

	@Override
	public Map getScriptContext() {
		return scriptContext;
	}

	@Override
	public void setScriptContext(Map scriptContext) {
		// The given map is kept by reference, so later changes the caller makes to it are seen
		// through getScriptContext.
		this.scriptContext = scriptContext;
	}


	public JSONObject getDataJsonObj() {
		return dataJsonObj;
	}

	@Override
	public DataSetComponent getDataSetComponent() {
		return null;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public void test(String message) {
		// Logs the message at error level through LogUtils.e.
		LogUtils.e(message);
	}

	public void setLabel(String label) {
	}

	public void setDataJsonObj(JSONObject dataJsonObj) {
		// The JSON object is kept by reference, not copied.
		this.dataJsonObj = dataJsonObj;

	}

	@Override
	public void dataChanged(EFDataSet dataSet) {

	}

	public void checkDataResult(String resf) {
		// Shows the given text to the user as a toast through ToastUtil.
		ToastUtil.showToast(resf);
	}

	@Override
	public String getEditMask() {
		return null;
	}

	@Override
	public void setEditMask(String editMask) {

	}

	@Override
	public Object getPropertyMap() {
		return null;
	}

	@Override
	public void setPropertyMap(Object propertyMap) {

	}

	@Override
	public String getDataSetNameColID() {
		return null;
	}

	@Override
	public void setDataSetNameColID(String dataSetNameColID) {

	}

	@Override
	public Object getProperty(String propertyKey, Object defVal) {
		return null;
	}

	@Override
	public void setProperty(String key, Object value) {

	}

	@Override
	public String getFormulaOne() {
		return null;
	}

	@Override
	public void setFormulaOne(String formulaOne) {

	}

	@Override
	public String getFkeyID() {
		return null;
	}

	@Override
	public void setFkeyID(String fkeyID) {

	}

	@Override
	public String getRlglID() {
		return null;
	}

	@Override
	public void setRlglID(String rlglID) {

	}

	@Override
	public String getIdentifier() {
		return null;
	}
}
