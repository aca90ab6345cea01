package com.landalin.cscecstudy.http;

import com.jaltatec.constant.EnvironmentVariable;
import com.landalin.cscecstudy.constants.StudyUrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * The study server (StudyUrlConstants.BASE_URL_OSP) reads the signed-in user from the request's
 * "EnvRoot" object, which the study request beans always send empty. For JSON requests to that
 * server this puts the user name into EnvRoot.UserName, unless the caller already set it. Other
 * requests pass unchanged.
 */
public class CStudyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = StudyUrlConstants.BASE_URL_OSP;
        RequestBody body = request.body();
        String userName = EnvironmentVariable.getUserName();
        if (base.isEmpty() || !request.url().toString().startsWith(base) || body == null
                || userName == null || !isJson(body.contentType())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        try {
            JSONObject root = new JSONObject(buffer.readUtf8());
            JSONObject envRoot = root.optJSONObject("EnvRoot");
            if (envRoot == null) {
                return chain.proceed(request);
            }
            if (!envRoot.has("UserName")) {
                envRoot.put("UserName", userName);
            }
            RequestBody newBody = RequestBody.create(root.toString(), body.contentType());
            return chain.proceed(request.newBuilder().method(request.method(), newBody).build());
        } catch (JSONException e) {
            return chain.proceed(request);
        }
    }

    private static boolean isJson(MediaType type) {
        return type != null && "json".equals(type.subtype());
    }
}
