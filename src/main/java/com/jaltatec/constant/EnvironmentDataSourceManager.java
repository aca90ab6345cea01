/*
 * Keeps an ordered list of configuration sources in a lazily created singleton and answers a key
 * with the first non-empty value among them. Sources are asked in the order they were added, so
 * registration order sets precedence. The debug flag only controls logging of the values found.
 */
package com.jaltatec.constant;

import android.util.Log;

import com.jaltatec.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentDataSourceManager {

    private boolean debug;

    private List<IEnvironmentDataSource> dataSources = new ArrayList<>();

    private static EnvironmentDataSourceManager instance = null;

    private static final String LOG_TAG = "EnvironmentDataSourceMa";
    private EnvironmentDataSourceManager() {

    }

    /**
     * Creates the single instance on the first call, checking again inside the class lock so that
     * concurrent first calls make only one.
     */
    public static EnvironmentDataSourceManager getInstance() {
        if (instance == null) {
            synchronized (EnvironmentDataSourceManager.class) {
                if (instance == null) {
                    instance = new EnvironmentDataSourceManager();
                }
            }
        }

        return instance;
    }

    public void addDataSource(IEnvironmentDataSource dataSource) {
        dataSources.add(dataSource);
    }

    /**
     * The first source whose value passes the StringUtil.isEmpty check wins, and later sources are
     * not asked. If none passes, null is returned and nothing is logged.
     */
    public String get(String key) {
        String value = null;
        for (IEnvironmentDataSource dataSource: dataSources) {
            String candidate = dataSource.get(key);
            if (!StringUtil.isEmpty(candidate)) {
                value = candidate;
                break;
            }
        }

        if (debug && !StringUtil.isEmpty(value)) {
            Log.i(LOG_TAG, "从配置中加载:" + key + "=" + value);
        }

        return value;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
