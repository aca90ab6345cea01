/*
 * Contract for a business record moved through a flow. It exposes identifying and business fields
 * and lets the flow store its node id, flow id and task data set.
 */
package com.jaltatec.bz.flow.drive;

public interface FlowDriveDataObject {
    public String getDataObjectGuid();
    public String getDataObjectBizUnit();
    public String getDataObjectBizDate();
    public String getDataObjectBizDjbh();
    public void setNODE_ID(String node_id);
    public void setFLOW_ID(String flow_id);
    public String getNODE_ID();
    public String getFLOW_ID();  
    public String getMDL_ID();
    public String getEAIServer();   
    public void setNodeTaskDataSet(NodeTaskDataSet nodeTaskDataSet);
	public NodeTaskDataSet getNodeTaskDataSet();
}
