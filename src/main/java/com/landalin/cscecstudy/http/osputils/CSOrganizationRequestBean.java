/*
 * Builds the parameters for an organization hierarchy query and passes them to the shared Retrofit
 * service's hierarchyQuery call. The nested Builder writes string keys into one
 * OSPRequestParamsBean.Builder, create wraps the resulting params in this class, and buildRetrofit
 * hands them to the service. The three builder methods write into the same map, so calling two of
 * them makes the later call's FL, F_GSBM and F_ZGBH values win.
 */
package com.landalin.cscecstudy.http.osputils;

import com.jaltatec.constant.EnvironmentVariable;
import com.landalin.cscecstudy.http.CStudyRetrofitManager;
import com.landalin.cscecstudy.utils.CStudyUtils;
import com.landalin.cscecstudynews.model.OrganizationDictBean;

import io.reactivex.Observable;

import java.util.List;

public class CSOrganizationRequestBean {

    private OSPRequestParamsBean ospRequestParamsBean;
    public CSOrganizationRequestBean(OSPRequestParamsBean ospRequestParamsBean) {
        this.ospRequestParamsBean = ospRequestParamsBean;
    }

    /**
     * Each call reuses the same params object held since construction, so repeated calls send
     * identical parameters.
     */
    public Observable<CStudyOspBaseResponse<List<OrganizationDictBean>>> buildRetrofit() {
        return CStudyRetrofitManager.getInstance().mCStudyAPIService.hierarchyQuery(ospRequestParamsBean);
    }
    public static class Builder {
        private OSPRequestParamsBean.Builder mParamsBean = new OSPRequestParamsBean.Builder();

        /**
         * 获取项目部的列表
         */
        public Builder getPjDept(String gsbm) {
            // FL is fixed to "PJ" and isDefault to "0", and F_ZGBH comes from the UserName
            // environment property, while the other two methods take it from
            // CStudyUtils.getUserId.
            mParamsBean.addParam("FL", "PJ");
            mParamsBean.addParam("isDefault", "0");
            mParamsBean.addParam("F_GSBM", gsbm);
            mParamsBean.addParam("F_ZGBH", EnvironmentVariable.getProperty("UserName"));
            return this;
        }

        public Builder getXjDept(String gsbm, String fl) {
            mParamsBean.addParam("F_ZGBH", CStudyUtils.getUserId());
            mParamsBean.addParam("FL", fl);
            mParamsBean.addParam("F_GSBM", gsbm);
            return this;
        }

        /**
         * page is autoboxed to an Integer, so PAGE keeps a numeric type in the map while every
         * other value here is a String.
         */
        public Builder getXjSearchDept(String name, String fl, int page) {
            mParamsBean.addParam("F_MC", name);
            mParamsBean.addParam("FL", fl);
            mParamsBean.addParam("PAGE", page);
            mParamsBean.addParam("F_ZGBH", CStudyUtils.getUserId());
            return this;
        }

        /**
         * The created request holds the builder's own maps, so later addParam calls on this
         * builder also change requests already created.
         */
        public CSOrganizationRequestBean create(){
            return new CSOrganizationRequestBean(mParamsBean.create());
        }
    }
}
