/*
 * Request body made of two string-keyed maps, ParamRoot and EnvRoot. The Builder collects entries
 * in its own HashMaps, and create gives those same map objects to each new request. Requests from
 * one builder therefore share the maps and see later additions.
 */
package com.landalin.cscecstudy.http.osputils;

import java.util.HashMap;
import java.util.Map;

public class OSPRequestParamsBean {

    private Map<String, Object> ParamRoot;
    private Map<String, Object> EnvRoot;

    public Map<String, Object> getParamRoot() {
        return ParamRoot;
    }
    /**
     * Writes into the EnvRoot map directly and returns that map. It throws NullPointerException
     * when EnvRoot was never set, as on a bean made with the plain constructor.
     */
    public Map<String, Object> addENV(String key,Object value){
        EnvRoot.put(key,value);
        return EnvRoot;
    }
    public void setParamRoot(Map<String, Object> ParamRoot) {
        this.ParamRoot = ParamRoot;
    }

    public Map<String, Object> getEnvRoot() {
        return EnvRoot;
    }

    public void setEnvRoot(Map<String, Object> EnvRoot) {
        this.EnvRoot = EnvRoot;
    }

    public static class Builder {
        Map<String, Object> paramRoot = new HashMap<>();
        Map<String, Object> EnvRoot = new HashMap<>();

        /**
         * Merges the given entries into the current map, so a duplicate key takes the new value.
         */
        public Builder setParamRoot(Map<String, Object> map) {
            paramRoot.putAll(map);
            return this;
        }

        public Builder addParam(String key, Object value) {
            paramRoot.put(key, value);
            return this;
        }
        /**
         * Unlike addParam, this returns the map rather than the builder, so it cannot be chained.
         */
        public Map<String, Object> addENV(String key,Object value){
            EnvRoot.put(key,value);
            return EnvRoot;
        }
        public OSPRequestParamsBean create() {
            OSPRequestParamsBean requestBean = new OSPRequestParamsBean();
            requestBean.setParamRoot(paramRoot);
            requestBean.setEnvRoot(EnvRoot);
            return requestBean;
        }
    }
}
