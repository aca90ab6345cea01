/*
 * Groups an approval request into two parts: an EnvRoot holding session details, and a list of
 * ParamsData entries carrying flow and task fields. The outer bean and both nested classes are
 * Serializable, and the nested classes are static, so a whole request can be serialized without
 * any outer instance. Fields keep upper-case or mixed names; if the bean is turned into text by
 * field name, renaming a field changes its key. Setters store references as given, with no checks
 * or copies.
 */
package com.landalin.tpformlib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApproveReqBean implements Serializable {

    /**
     * Null until setEnv is called, unlike data, so readers must check it.
     */
    private EnvRoot env;
    /**
     * Starts as an empty ArrayList, so getData().add(...) works at once; setData replaces it with
     * the caller's own list, and later changes to that list show here.
     */
    private List<ParamsData> data = new ArrayList<>();

    public EnvRoot getEnv() {
        return env;
    }

    public void setEnv(EnvRoot env) {
        this.env = env;
    }

    public List<ParamsData> getData() {
        return data;
    }

    /**
     * Accepts null, after which getData() returns null instead of a list.
     */
    public void setData(List<ParamsData> data) {
        this.data = data;
    }

    /**
     * Static nested class holding session values for the request; its fields start null except
     * DeviceType.
     */
    public static class EnvRoot implements Serializable {
        private String Product;
        /**
         * Preset to "Android"; only setDeviceType changes it, so a new EnvRoot already reports
         * that device type.
         */
        private String DeviceType = "Android";
        private String UserName;
        private String UserCaption;
        private String IMUserId;
        private String LoginDate;

        public String getProduct() {
            return Product;
        }

        /**
         * The parameter product differs in case from the field Product, so no this. is needed;
         * setIMUserId below uses this. because its parameter shares the field's name.
         */
        public void setProduct(String product) {
            Product = product;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getUserCaption() {
            return UserCaption;
        }

        public void setUserCaption(String userCaption) {
            UserCaption = userCaption;
        }

        public String getIMUserId() {
            return IMUserId;
        }

        public void setIMUserId(String IMUserId) {
            this.IMUserId = IMUserId;
        }

        /**
         * LoginDate is held as a String, so its format is whatever the caller supplies.
         */
        public String getLoginDate() {
            return LoginDate;
        }

        public void setLoginDate(String loginDate) {
            LoginDate = loginDate;
        }

        /**
         * Returns "Android" unless setDeviceType has replaced it; passing null sets it to null.
         */
        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }
    }

    /**
     * Flat carrier of one entry's values, nearly all Strings that stay null unless set.
     */
    public static class ParamsData implements Serializable {

        /**
         * Field names stay upper case with underscores; the getters and setters repeat them
         * verbatim after get and set.
         */
        private String OBJ_GUID;
        private String MDL_ID;
        private String BIZ_MDL;
        private String BIZ_UNIT;
        private String BIZ_DATE;
        private String BIZ_DJBH;
        private String BIZ_LOGIN_UNIT;
        private String TASK_UNIT;
        private String FLEX_PROCESS_FORM;
        private String GWT_PROCESS_FORM;
        private String FORM_SERVER;
        private String OP_ID;
        private String OP_USER;
        private String OP_USER_NAME;
        private String PFLOW_EDGE_ID;
        private String PFLOW_ID;
        private String PFLOW_NODE_ID;
        /**
         * NODE_ID and FLOW_ID sit beside the PFLOW_ fields but are separate fields, so setting one
         * never changes the other.
         */
        private String NODE_ID;
        private String OP_PROC_NOTE;
        private String FLOW_ID;
        private String NODE_TAG;
        private String SYS_FLOW_TASK_SH_N2N;
        /**
         * Mixed-case names, unlike the upper-case fields around them.
         */
        private String RollBack2Node;
        private String RollBack2Flow;

        /**
         * The only int field; it defaults to 0, so an unset value and an explicit 0 look the same.
         */
        private int BREAK_TASK_TYPE;

        /**
         * OP_LEVEL is a String, not a number, so levels compare as text.
         */
        private String OP_LEVEL;
        private String TASK_NAME;
        private String TASK_UNIT_NAME;
        private String FLOW_NAME;

        private String LOOP_ID;
        private String POP_ID;

        /**
         * Under JavaBeans naming, a property whose first two letters are upper case keeps its
         * case, so this getter maps to SYS_FLOW_TASK_SH_N2N, the same as the field.
         */
        public String getSYS_FLOW_TASK_SH_N2N() {
            return SYS_FLOW_TASK_SH_N2N;
        }

        public void setSYS_FLOW_TASK_SH_N2N(String SYS_FLOW_TASK_SH_N2N) {
            this.SYS_FLOW_TASK_SH_N2N = SYS_FLOW_TASK_SH_N2N;
        }

        /**
         * Here the property name is decapitalized to rollBack2Node while the field is
         * RollBack2Node, so getter-based and field-based serialization produce different keys.
         */
        public String getRollBack2Node() {
            return RollBack2Node;
        }

        public void setRollBack2Node(String rollBack2Node) {
            RollBack2Node = rollBack2Node;
        }

        public String getRollBack2Flow() {
            return RollBack2Flow;
        }

        public void setRollBack2Flow(String rollBack2Flow) {
            RollBack2Flow = rollBack2Flow;
        }

        public String getOP_PROC_NOTE() {
            return OP_PROC_NOTE;
        }

        public void setOP_PROC_NOTE(String OP_PROC_NOTE) {
            this.OP_PROC_NOTE = OP_PROC_NOTE;
        }

        public String getFLOW_ID() {
            return FLOW_ID;
        }

        public void setFLOW_ID(String FLOW_ID) {
            this.FLOW_ID = FLOW_ID;
        }

        public String getNODE_TAG() {
            return NODE_TAG;
        }

        public void setNODE_TAG(String NODE_TAG) {
            this.NODE_TAG = NODE_TAG;
        }

        public String getOBJ_GUID() {
            return OBJ_GUID;
        }

        public void setOBJ_GUID(String OBJ_GUID) {
            this.OBJ_GUID = OBJ_GUID;
        }

        public String getMDL_ID() {
            return MDL_ID;
        }

        public void setMDL_ID(String MDL_ID) {
            this.MDL_ID = MDL_ID;
        }

        public String getBIZ_MDL() {
            return BIZ_MDL;
        }

        public void setBIZ_MDL(String BIZ_MDL) {
            this.BIZ_MDL = BIZ_MDL;
        }

        public String getBIZ_UNIT() {
            return BIZ_UNIT;
        }

        public void setBIZ_UNIT(String BIZ_UNIT) {
            this.BIZ_UNIT = BIZ_UNIT;
        }

        public String getBIZ_DATE() {
            return BIZ_DATE;
        }

        public void setBIZ_DATE(String BIZ_DATE) {
            this.BIZ_DATE = BIZ_DATE;
        }

        public String getBIZ_DJBH() {
            return BIZ_DJBH;
        }

        public void setBIZ_DJBH(String BIZ_DJBH) {
            this.BIZ_DJBH = BIZ_DJBH;
        }

        public String getOP_ID() {
            return OP_ID;
        }

        public void setOP_ID(String OP_ID) {
            this.OP_ID = OP_ID;
        }

        public String getTASK_UNIT() {
            return TASK_UNIT;
        }

        public void setTASK_UNIT(String TASK_UNIT) {
            this.TASK_UNIT = TASK_UNIT;
        }

        public String getFLEX_PROCESS_FORM() {
            return FLEX_PROCESS_FORM;
        }

        public void setFLEX_PROCESS_FORM(String FLEX_PROCESS_FORM) {
            this.FLEX_PROCESS_FORM = FLEX_PROCESS_FORM;
        }

        public String getGWT_PROCESS_FORM() {
            return GWT_PROCESS_FORM;
        }

        public void setGWT_PROCESS_FORM(String GWT_PROCESS_FORM) {
            this.GWT_PROCESS_FORM = GWT_PROCESS_FORM;
        }

        public String getFORM_SERVER() {
            return FORM_SERVER;
        }

        public void setFORM_SERVER(String FORM_SERVER) {
            this.FORM_SERVER = FORM_SERVER;
        }

        public String getOP_USER() {
            return OP_USER;
        }

        public void setOP_USER(String OP_USER) {
            this.OP_USER = OP_USER;
        }

        public String getOP_USER_NAME() {
            return OP_USER_NAME;
        }

        public void setOP_USER_NAME(String OP_USER_NAME) {
            this.OP_USER_NAME = OP_USER_NAME;
        }

        public String getPFLOW_EDGE_ID() {
            return PFLOW_EDGE_ID;
        }

        public void setPFLOW_EDGE_ID(String PFLOW_EDGE_ID) {
            this.PFLOW_EDGE_ID = PFLOW_EDGE_ID;
        }

        public String getPFLOW_ID() {
            return PFLOW_ID;
        }

        public void setPFLOW_ID(String PFLOW_ID) {
            this.PFLOW_ID = PFLOW_ID;
        }

        public String getPFLOW_NODE_ID() {
            return PFLOW_NODE_ID;
        }

        public void setPFLOW_NODE_ID(String PFLOW_NODE_ID) {
            this.PFLOW_NODE_ID = PFLOW_NODE_ID;
        }

        public String getNODE_ID() {
            return NODE_ID;
        }

        public void setNODE_ID(String NODE_ID) {
            this.NODE_ID = NODE_ID;
        }

        public String getBIZ_LOGIN_UNIT() {
            return BIZ_LOGIN_UNIT;
        }

        public void setBIZ_LOGIN_UNIT(String BIZ_LOGIN_UNIT) {
            this.BIZ_LOGIN_UNIT = BIZ_LOGIN_UNIT;
        }

        public int getBREAK_TASK_TYPE() {
            return BREAK_TASK_TYPE;
        }

        /**
         * Takes a primitive int, so there is no way to set it back to an unset state; 0 is the
         * closest.
         */
        public void setBREAK_TASK_TYPE(int BREAK_TASK_TYPE) {
            this.BREAK_TASK_TYPE = BREAK_TASK_TYPE;
        }

        public String getOP_LEVEL() {
            return OP_LEVEL;
        }

        public void setOP_LEVEL(String OP_LEVEL) {
            this.OP_LEVEL = OP_LEVEL;
        }

        public String getTASK_NAME() {
            return TASK_NAME;
        }

        public void setTASK_NAME(String TASK_NAME) {
            this.TASK_NAME = TASK_NAME;
        }

        public String getTASK_UNIT_NAME() {
            return TASK_UNIT_NAME;
        }

        public void setTASK_UNIT_NAME(String TASK_UNIT_NAME) {
            this.TASK_UNIT_NAME = TASK_UNIT_NAME;
        }

        public String getFLOW_NAME() {
            return FLOW_NAME;
        }

        public void setFLOW_NAME(String FLOW_NAME) {
            this.FLOW_NAME = FLOW_NAME;
        }

        /**
         * LOOP_ID and POP_ID, like the other string fields, are returned exactly as stored, null
         * included.
         */
        public String getLOOP_ID() {
            return LOOP_ID;
        }

        public void setLOOP_ID(String LOOP_ID) {
            this.LOOP_ID = LOOP_ID;
        }

        public String getPOP_ID() {
            return POP_ID;
        }

        /**
         * Like every setter here, it assigns without validation.
         */
        public void setPOP_ID(String POP_ID) {
            this.POP_ID = POP_ID;
        }
    }
}
