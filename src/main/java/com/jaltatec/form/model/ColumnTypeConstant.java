/*
 * Defines the string code for each kind of form field a column can be shown as. The values are
 * strings, so matching one needs equals on the exact text. The codes are neither contiguous nor
 * sorted: 5, 9, 11 to 13, 21 and 26 to 29 have no constant.
 */
package com.jaltatec.form.model;

public class ColumnTypeConstant {
	public static final String FORM_LABLE = "0";//文本标签""
	public static final String FORM_TEXT_FIELD = "1";//文本
	public static final String FORM_FORM_SELECOTR_ACTION_SHEET = "2";//选择
	/**
	 * The three number codes differ only in decimal places: "3" has one, "24" has none and "25"
	 * has two.
	 */
	public static final String FORM_NUMBER_FIELD = "3";//数字1位小数
	public static final String FORM_NUMBER_INTEGER_FIELD = "24";//数字0位小数
	public static final String FORM_NUMBER_MONEY_FIELD = "25";//数字2位小数
	public static final String FORM_FORM_SWITCH = "4";//开关
	public static final String FORM_LABLE_COMBOBOX = "6";//选择表
	public static final String FORM_HELP_FIELD = "7";//帮助【商品】
	public static final String FORM_HELP_USER = "22";//帮助【人员】
	public static final String FORM_TEXT_AREA_FIELD = "8";//文本区域
	public static final String FORM_DATEPICKER = "10";//日期
	public static final String FORM_DATE_TIME = "14";//日期时间
	public static final String FORM_FORM = "15";//表单
	public static final String FORM_BOTTOMSHEET = "16";//表单详情
	public static final String FORM_CHECKBOX = "17";//多选框
	public static final String FORM_FORM_PICKER = "18";//选择框
	public static final String FORM_SPINNER = "19";//多选框 2
	public static final String FORM_IMAGE_SHOW = "20";//图片详情
	public static final String FORM_AFFIX = "23";//附件
    /**
     * "30" is a separate integer code and is distinct from "24".
     */
    public static final String FORM_INT_FIELD = "30";//整型
}
