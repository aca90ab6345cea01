package com.jaltatec.util;

import com.jaltatec.constant.EnvironmentVariable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the flow-center token that login stores ("flowtoken", from the reply's flowServerToken)
 * as the "token" header of requests to the flow servers (OSPTaskURL, OSPTaskApproveURL). Other
 * requests, and all requests before a token is stored, pass unchanged.
 */
public class CscecAddHeaderInterceptor implements Interceptor {

    static final String HEADER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = EnvironmentVariable.getProperty("flowtoken");
        if (token != null && request.header(HEADER_TOKEN) == null
                && isFlowServer(request.url().toString())) {
            request = request.newBuilder().header(HEADER_TOKEN, token).build();
        }
        return chain.proceed(request);
    }

    private static boolean isFlowServer(String url) {
        for (String key : new String[]{"OSPTaskURL", "OSPTaskApproveURL"}) {
            String base = EnvironmentVariable.getProperty(key);
            if (base != null && !base.isEmpty() && url.startsWith(base)) {
                return true;
            }
        }
        return false;
    }
}
