/*
 * Holds a response from the second dictionary query: four column-id strings beside a payload of a
 * caller-chosen type T. Values arrive only through the setters or reflection-based parsing, and
 * none is checked, so an absent one stays null. Because the class implements Serializable, Java
 * serialization of an instance fails at runtime unless a non-null DATA is itself serializable.
 */
package com.landalin.cscecstudy.http.osputils;

import java.io.Serializable;

public class CStudyOspDict2BaseResponse<T> implements Serializable {

    private String DCT_BMCOLID;
    private String DCT_JSCOLID;
    private String DCT_MXCOLID;
    private String DCT_MCCOLID;
    private T DATA;

    public String getDCT_BMCOLID() {
        return DCT_BMCOLID;
    }

    public void setDCT_BMCOLID(String DCT_BMCOLID) {
        this.DCT_BMCOLID = DCT_BMCOLID;
    }

    public String getDCT_JSCOLID() {
        return DCT_JSCOLID;
    }

    public void setDCT_JSCOLID(String DCT_JSCOLID) {
        this.DCT_JSCOLID = DCT_JSCOLID;
    }

    public String getDCT_MXCOLID() {
        return DCT_MXCOLID;
    }

    public void setDCT_MXCOLID(String DCT_MXCOLID) {
        this.DCT_MXCOLID = DCT_MXCOLID;
    }

    public String getDCT_MCCOLID() {
        return DCT_MCCOLID;
    }

    public void setDCT_MCCOLID(String DCT_MCCOLID) {
        this.DCT_MCCOLID = DCT_MCCOLID;
    }

    public T getDATA() {
        return DATA;
    }

    public void setDATA(T DATA) {
        this.DATA = DATA;
    }

    /**
     * Prints all five fields. The strings are quoted, so a missing one shows as 'null', and DATA
     * is printed through its own toString.
     */
    @Override
    public String toString() {
        return "CStudyOspDict2BaseResponse{" +
                "DCT_BMCOLID='" + DCT_BMCOLID + '\'' +
                ", DCT_JSCOLID='" + DCT_JSCOLID + '\'' +
                ", DCT_MXCOLID='" + DCT_MXCOLID + '\'' +
                ", DCT_MCCOLID='" + DCT_MCCOLID + '\'' +
                ", DATA=" + DATA +
                '}';
    }
}
