/*
 * Request body for the queryDict2 call, made of a ParamRootBean of dictionary query fields and an
 * EnvRootBean with no fields. The Builder fills one ParamRootBean through chained setters. create
 * attaches it, together with the builder's EnvRootBean, to a new outer request, and buildRetrofit
 * runs create and hands the result to queryDict2. The raw response comes back as an Observable of
 * String.
 */
package com.landalin.cscecstudy.http.osputils;

import com.landalin.cscecstudy.http.CStudyRetrofitManager;

import io.reactivex.Observable;

public class CStudyDictQueryDict2RequestBean {

    private ParamRootBean ParamRoot;
    private EnvRootBean EnvRoot;

    public ParamRootBean getParamRoot() {
        return ParamRoot;
    }

    public void setParamRoot(ParamRootBean ParamRoot) {
        this.ParamRoot = ParamRoot;
    }

    public EnvRootBean getEnvRoot() {
        return EnvRoot;
    }

    public void setEnvRoot(EnvRootBean EnvRoot) {
        this.EnvRoot = EnvRoot;
    }

    public static class ParamRootBean {

        private String DCT_ID;
        /**
         * BSUSER_MDMSelfOrder is the only field with a default, "0", so it has a value even when
         * the builder never sets it, while every other field stays null.
         */
        private String BSUSER_MDMSelfOrder = "0";
        private String IS_LEVEL;
        private String FKEY_DATASET_LOAD;
        private String filterDCTCond;

        public String getDCT_ID() {
            return DCT_ID;
        }

        public void setDCT_ID(String DCT_ID) {
            this.DCT_ID = DCT_ID;
        }

        public String getBSUSER_MDMSelfOrder() {
            return BSUSER_MDMSelfOrder;
        }

        public void setBSUSER_MDMSelfOrder(String BSUSER_MDMSelfOrder) {
            this.BSUSER_MDMSelfOrder = BSUSER_MDMSelfOrder;
        }

        public String getFKEY_DATASET_LOAD() {
            return FKEY_DATASET_LOAD;
        }

        public void setFKEY_DATASET_LOAD(String FKEY_DATASET_LOAD) {
            this.FKEY_DATASET_LOAD = FKEY_DATASET_LOAD;
        }

        public String getFilterDCTCond() {
            return filterDCTCond;
        }

        public void setFilterDCTCond(String filterDCTCond) {
            this.filterDCTCond = filterDCTCond;
        }

        public String getIS_LEVEL() {
            return IS_LEVEL;
        }

        public void setIS_LEVEL(String IS_LEVEL) {
            this.IS_LEVEL = IS_LEVEL;
        }
    }

    /**
     * Carries no data; it exists only so the request has an EnvRoot member.
     */
    public static class EnvRootBean {
    }

    public static class Builder {
        /**
         * Both beans are created once per Builder and every request from create holds these same
         * objects, so a setter called after create also changes requests already made.
         */
        ParamRootBean paramRootBean = new ParamRootBean();
        EnvRootBean envRootBean = new EnvRootBean();

        public Builder setDCT_ID(String dct_id) {
            paramRootBean.setDCT_ID(dct_id);
            return this;
        }

        public Builder setBSUSER_MDMSelfOrder(String BSUSER_MDMSelfOrder) {
            paramRootBean.setBSUSER_MDMSelfOrder(BSUSER_MDMSelfOrder);
            return this;
        }

        public Builder setFKEY_DATASET_LOAD(String FKEY_DATASET_LOAD) {
            paramRootBean.setFKEY_DATASET_LOAD(FKEY_DATASET_LOAD);
            return this;
        }

        public Builder setFilterDCTCond(String filterDCTCond) {
            paramRootBean.setFilterDCTCond(filterDCTCond);
            return this;
        }

        public Builder setIS_LEVEL(String IS_LEVEL) {
            paramRootBean.setIS_LEVEL(IS_LEVEL);
            return this;
        }

        public CStudyDictQueryDict2RequestBean create() {
            CStudyDictQueryDict2RequestBean requestBean = new CStudyDictQueryDict2RequestBean();
            requestBean.setParamRoot(paramRootBean);
            requestBean.setEnvRoot(envRootBean);
            return requestBean;
        }

        /**
         * Each call runs create again, giving a new outer request around the same shared
         * ParamRootBean and EnvRootBean.
         */
        public Observable<String> buildRetrofit() {
            return CStudyRetrofitManager.getInstance().mCStudyAPIService.queryDict2(create());
        }
    }
}
