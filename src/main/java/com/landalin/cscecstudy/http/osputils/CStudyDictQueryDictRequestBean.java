/*
 * Flat request body for the queryDict call, holding a dictionary id, an order, a filter and String
 * paging fields. The Builder writes straight into one instance, and create returns that instance
 * rather than a copy. buildRetrofit passes it to queryDict and returns the raw response as an
 * Observable of String. IS_PAGING uses "1" for paged and "0" for unpaged, and it stays null when
 * no paging method is called.
 */
package com.landalin.cscecstudy.http.osputils;

import com.landalin.cscecstudy.http.CStudyRetrofitManager;

import io.reactivex.Observable;

public class CStudyDictQueryDictRequestBean {

    /**
     * 字典表id
     */
    private String DCT_ID;
    /**
     * 排序
     */
    private String ORDER;
    /**
     * 筛选条件
     */
    private String filterDCTCond;
    /**
     * 是否分页  0 不分页，1 分页
     */
    private String IS_PAGING;
    /**
     * 分页起始页
     */
    private String PAGING_START;
    /**
     * 分页每页多少数据
     */
    private String PAGING_SHOWNUM;

    public String getDCT_ID() {
        return DCT_ID;
    }

    public void setDCT_ID(String DCT_ID) {
        this.DCT_ID = DCT_ID;
    }

    public String getORDER() {
        return ORDER;
    }

    public void setORDER(String ORDER) {
        this.ORDER = ORDER;
    }

    public String getFilterDCTCond() {
        return filterDCTCond;
    }

    public void setFilterDCTCond(String filterDCTCond) {
        this.filterDCTCond = filterDCTCond;
    }

    public String getIS_PAGING() {
        return IS_PAGING;
    }

    public void setIS_PAGING(String IS_PAGING) {
        this.IS_PAGING = IS_PAGING;
    }

    public String getPAGING_START() {
        return PAGING_START;
    }

    public void setPAGING_START(String PAGING_START) {
        this.PAGING_START = PAGING_START;
    }

    public String getPAGING_SHOWNUM() {
        return PAGING_SHOWNUM;
    }

    public void setPAGING_SHOWNUM(String PAGING_SHOWNUM) {
        this.PAGING_SHOWNUM = PAGING_SHOWNUM;
    }

    public static class Builder {
        CStudyDictQueryDictRequestBean paramBean = new CStudyDictQueryDictRequestBean();

        public Builder setDCT_ID(String dct_id) {
            paramBean.setDCT_ID(dct_id);
            return this;
        }

        public Builder setORDER(String ORDER) {
            paramBean.setORDER(ORDER);
            return this;
        }

        public Builder setFilterDCTCond(String filterDCTCond) {
            paramBean.setFilterDCTCond(filterDCTCond);
            return this;
        }
        /**
         * Turns paging on with a fixed page size. For example, setPage("1") gives IS_PAGING "1",
         * PAGING_START "1" and PAGING_SHOWNUM "10".
         */
        public Builder setPage(String startPage){
            paramBean.setIS_PAGING("1");
            paramBean.setPAGING_START(startPage);
            paramBean.setPAGING_SHOWNUM("10");
            return this;
        }
        /**
         * Same as the one-argument form, but with a caller-chosen page size that is stored as
         * given, unchecked.
         */
        public Builder setPage(String startPage,String pageSize) {
            paramBean.setIS_PAGING("1");
            paramBean.setPAGING_START(startPage);
            paramBean.setPAGING_SHOWNUM(pageSize);
            return this;
        }

        /**
         * Sets only IS_PAGING, so PAGING_START and PAGING_SHOWNUM keep any values written by an
         * earlier setPage call.
         */
        public Builder setNoPage() {
            paramBean.setIS_PAGING("0");
            return this;
        }

        /**
         * Returns the builder's own instance, so repeated calls hand out the same object and later
         * builder calls change it.
         */
        public CStudyDictQueryDictRequestBean create() {
            return paramBean;
        }

        public Observable<String> buildRetrofit() {
            return CStudyRetrofitManager.getInstance().mCStudyAPIService.queryDict(create());
        }
    }
}
