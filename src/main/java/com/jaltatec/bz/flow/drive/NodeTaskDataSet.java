package com.jaltatec.bz.flow.drive;

/**
 * The node tasks a flow step hands on with its result (FlowResult, FlowDriveDataObject).
 */
public class NodeTaskDataSet {
}
