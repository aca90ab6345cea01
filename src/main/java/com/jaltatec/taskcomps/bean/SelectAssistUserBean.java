package com.jaltatec.taskcomps.bean;

import java.util.List;

/** One page of the users that may be asked to assist with a task. */
public class SelectAssistUserBean {
    private List<USERLISTBean> USERLIST;

    public List<USERLISTBean> getUSERLIST() {
        return USERLIST;
    }

    /** A user with his organisation, department and project; select marks the picked row. */
    public static class USERLISTBean {
        private transient boolean select;
        private String F_BH;
        private String F_MC;
        private String F_SSZZJGMC;
        private String F_SSBMMC;
        private String F_SSXMMC;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getF_BH() {
            return F_BH;
        }

        public String getF_MC() {
            return F_MC;
        }

        public String getF_SSZZJGMC() {
            return F_SSZZJGMC;
        }

        public String getF_SSBMMC() {
            return F_SSBMMC;
        }

        public String getF_SSXMMC() {
            return F_SSXMMC;
        }
    }
}
