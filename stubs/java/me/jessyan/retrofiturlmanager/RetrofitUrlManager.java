/*
 * Stand-in for RetrofitUrlManager (me.jessyan, not served by a registry). Keeps the base URL the
 * app starts advanced mode with.
 */
package me.jessyan.retrofiturlmanager;

public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile String advancedBaseUrl;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void startAdvancedModel(String baseUrl) {
        advancedBaseUrl = baseUrl;
    }
}
