package com.landalin.cscecstudy.http.osputils;

import java.io.Serializable;

/**
 * Reply of the study server's queries: the rows in DATA.
 */
public class CStudyOspBaseResponse<T> implements Serializable {

    private T DATA;

    public T getDATA() {
        return DATA;
    }
}
