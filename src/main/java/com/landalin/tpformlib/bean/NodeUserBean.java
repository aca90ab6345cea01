/*
 * Holds node and user details as strings, together with a list of UserMask entries, each pairing a
 * user name with a user code. Both classes are Serializable and the list starts as an ArrayList,
 * so a populated bean can be serialized whole.
 */
package com.landalin.tpformlib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NodeUserBean implements Serializable {

    private String nodeUserBH;
    private String nodeUserName;
    private String nodeName;
    private String flowBH;
    private String nodeID;
    /**
     * Starts empty, so getUserMask().add(...) works on a new bean.
     */
    private List<UserMask> userMask = new ArrayList<>();

    public String getNodeUserBH() {
        return nodeUserBH;
    }

    public void setNodeUserBH(String nodeUserBH) {
        this.nodeUserBH = nodeUserBH;
    }

    public String getNodeUserName() {
        return nodeUserName;
    }

    public void setNodeUserName(String nodeUserName) {
        this.nodeUserName = nodeUserName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getFlowBH() {
        return flowBH;
    }

    public void setFlowBH(String flowBH) {
        this.flowBH = flowBH;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public List<UserMask> getUserMask() {
        return userMask;
    }

    /**
     * Stores the caller's list itself, so later edits to it show here; null is accepted and then
     * returned by getUserMask.
     */
    public void setUserMask(List<UserMask> userMask) {
        this.userMask = userMask;
    }

    /**
     * Static, so entries can be built without a NodeUserBean.
     */
    public static class UserMask implements Serializable {
        private String userName;
        private String userCode;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }
}
