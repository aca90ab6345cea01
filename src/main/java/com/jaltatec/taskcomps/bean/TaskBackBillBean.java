package com.jaltatec.taskcomps.bean;

import java.util.List;

/**
 * The server's answer to the back-node request: code 0 with the nodes the task may be sent back
 * to, or another code with its message.
 */
public class TaskBackBillBean {
    private int code;
    private String message;
    private List<NodeTagListBean> nodeTagList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<NodeTagListBean> getNodeTagList() {
        return nodeTagList;
    }

    /** One node of a flow that the task may go back to. */
    public static class NodeTagListBean {
        private String NODE_TAG;
        private String FLOW_ID;
        private String NODE_TAG_NAME;
        private String FLOW_NAME;

        public String getNODE_TAG() {
            return NODE_TAG;
        }

        public String getFLOW_ID() {
            return FLOW_ID;
        }

        public String getNODE_TAG_NAME() {
            return NODE_TAG_NAME;
        }

        public String getFLOW_NAME() {
            return FLOW_NAME;
        }
    }
}
