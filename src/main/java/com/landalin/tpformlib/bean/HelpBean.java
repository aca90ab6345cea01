/*
 * Holds a code string and a list of HelpComponentsItemBean entries, each with one int and three
 * String fields.
 */
package com.landalin.tpformlib.bean;

import java.util.ArrayList;

/**
 * Unlike the other beans here, it does not implement Serializable.
 */
public class HelpBean {

    private String code;
    /**
     * Null until setData is called; check before iterating.
     */
    private ArrayList<HelpComponentsItemBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<HelpComponentsItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<HelpComponentsItemBean> data) {
        this.data = data;
    }

    public static class HelpComponentsItemBean {

        /**
         * The only int field; when unset it reads 0.
         */
        private int F_JS;
        /**
         * The three String fields stay null unless set.
         */
        private String F_MX;
        private String F_BH;
        private String F_MC;

        public int getF_JS() {
            return F_JS;
        }

        public void setF_JS(int F_JS) {
            this.F_JS = F_JS;
        }

        public String getF_MX() {
            return F_MX;
        }

        public void setF_MX(String F_MX) {
            this.F_MX = F_MX;
        }

        public String getF_BH() {
            return F_BH;
        }

        public void setF_BH(String F_BH) {
            this.F_BH = F_BH;
        }

        public String getF_MC() {
            return F_MC;
        }

        public void setF_MC(String F_MC) {
            this.F_MC = F_MC;
        }
    }
}
