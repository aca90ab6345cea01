/*
 * Builds the study server's Retrofit service once, lazily, and hands out that single instance. The
 * base URL is read only when the instance is built, so later changes to it are not seen.
 */
package com.landalin.cscecstudy.http;

import com.ef.common.OkHttpClientManager;
import com.landalin.cscecstudy.constants.StudyUrlConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The study server's Retrofit service, on the base URL of setting csSafeStudyBaseUrl, through the
 * app's OkHttp client (and so its interceptors).
 */
public class CStudyRetrofitManager {

    /**
     * volatile so a thread that sees a non-null instance also sees its fully built service.
     */
    private static volatile CStudyRetrofitManager instance;

    public final CStudyAPIService mCStudyAPIService;

    private CStudyRetrofitManager() {
        // Retrofit's baseUrl must end with "/" or building throws IllegalArgumentException.
        mCStudyAPIService = new Retrofit.Builder()
                .baseUrl(StudyUrlConstants.BASE_URL_OSP)
                .client(OkHttpClientManager.getInstance().getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CStudyAPIService.class);
    }

    public static CStudyRetrofitManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from building
        // two services.
        if (instance == null) {
            synchronized (CStudyRetrofitManager.class) {
                if (instance == null) {
                    instance = new CStudyRetrofitManager();
                }
            }
        }
        return instance;
    }
}
