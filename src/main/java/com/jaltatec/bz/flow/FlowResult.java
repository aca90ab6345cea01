/*
 * Carries the outcome of a flow operation: an integer code, a message, a NodeTaskDataSet, a map of
 * bill field updates to apply, and any extra return object. The factories set only the code and
 * the message; the other fields stay null until their setters are called.
 */
package com.jaltatec.bz.flow;

import com.core.xml.StubObject;
import com.jaltatec.bz.flow.drive.NodeTaskDataSet;

import java.util.Map;

public class FlowResult extends StubObject {
    /**
     * A bare instance starts with code FLOW_RESULT_SUCESS_ (0) and all other fields null.
     */
    public FlowResult() {

    }
	/**流程成功执行
	 */
	public static final int FLOW_RESULT_SUCESS_ = 0;
	
	/**流程节点没有出边 */
	public static final int FLOW_RESULT_NO_OUT_EDGE_ = 1;
	
	/**没有找到需要退回的待办任务
	 */
	public static final int FLOW_RESULT_NO_PENDING_TASK =2; 
	
	/**业务单据处于流程的起始节点，无法拿回
	 */
	public static final int FLOW_RESULT_NOT_INTO_START_NODE = 3; 
	
	/**不能拿回任务
	 */
	public static final int FLOW_RESULT_NOT_RETAKE_TASK =4;
	
	/**业务单据在流程的处理节点中，不能重新制单
	 */
	public static final int RESR_IN_FLOW_NODE_ =5;
	
	public static final int FLOW_RESULT_NOT_FINISH_ = 6;
	/**不能退回任务*/
	public static final int FLOW_RESULT_DONT_ROLLBACK_TASK = 18;
	
	/** 流程执行失败*/
	public static final int FLOW_RESULT_ERROR_ =  -1;
	/**流程没有执行
	 * */
	public static final int FLOW_RESULT_NOT_RUN_ = 32768;
	
	/** 流程执行结果代码 */
	protected int code = FLOW_RESULT_SUCESS_;

	/** 返回code对应的提示 */
	protected  String message = null;

	/**流程处理结果封装到nodeTaskDataSet*/
	protected  NodeTaskDataSet nodeTaskDataSet = null;

	/**业务处理后，需要进行更新的结果*/
	protected Map<String,Object> billUpdateFieldVaules = null;
	
	/**返回对象*/
	protected Object returnObject = null;
	
	
	
	/**
	 * Returns code 0 with a null message.
	 */
	public static  FlowResult getInstance() {
		return getInstance(FLOW_RESULT_SUCESS_, null);
	}

		/**
		 * 获取FlowResult
		 */
		public static  FlowResult getInstance(int returnCode,String returnMessage) {
			// Each call builds a new instance, so results never share fields.
			FlowResult flowResult = new FlowResult();
			flowResult.code = returnCode;
			flowResult.message = returnMessage;
			return flowResult;
		}



	/**
	 * Returns null unless setBillUpdateFieldVaules was called.
	 */
	public Map<String, Object> getBillUpdateFieldVaules() {
		return billUpdateFieldVaules;
	}

	public int getCode() {
		return code;
	}


	public String getMessage() {
		return message;
	}

	public NodeTaskDataSet getNodeTaskDataSet() {
		return nodeTaskDataSet;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	/**
	 * Keeps the given map reference as is, so later changes by the caller show through this
	 * result.
	 */
	public void setBillUpdateFieldVaules(Map<String, Object> billUpdateFieldVaules) {
		this.billUpdateFieldVaules = billUpdateFieldVaules;
	}


	/**
	 * Accepts any int; it is not checked against the constants declared above.
	 */
	public void setCode(int code) {
		this.code = code;
	}


	public void setMessage(String message) {
		this.message = message;
	}



	public void setNodeTaskDataSet(NodeTaskDataSet nodeTaskDataSet) {
		this.nodeTaskDataSet = nodeTaskDataSet;
	}



	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}


    
}
