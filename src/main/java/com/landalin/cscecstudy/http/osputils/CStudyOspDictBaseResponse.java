/*
 * Paged response wrapper for the dictionary query, with ALLCOUNT, ALLPAGE and COUNT as ints beside
 * a payload of type T. Counts that are never set read as the int default 0, not null.
 */
package com.landalin.cscecstudy.http.osputils;

import java.io.Serializable;

public class CStudyOspDictBaseResponse<T> implements Serializable {

    private int ALLCOUNT;
    private int ALLPAGE;
    private int COUNT;
    private T DATA;

    public int getALLCOUNT() {
        return ALLCOUNT;
    }

    public void setALLCOUNT(int ALLCOUNT) {
        this.ALLCOUNT = ALLCOUNT;
    }

    public int getALLPAGE() {
        return ALLPAGE;
    }

    public void setALLPAGE(int ALLPAGE) {
        this.ALLPAGE = ALLPAGE;
    }

    public T getDATA() {
        return DATA;
    }

    public void setDATA(T DATA) {
        this.DATA = DATA;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

    /**
     * COUNT is left out, so only ALLCOUNT, ALLPAGE and DATA appear.
     */
    @Override
    public String toString() {
        return "CStudyOspDictBaseResponse{" +
                "ALLCOUNT=" + ALLCOUNT +
                ", ALLPAGE=" + ALLPAGE +
                ", DATA=" + DATA +
                '}';
    }
}
