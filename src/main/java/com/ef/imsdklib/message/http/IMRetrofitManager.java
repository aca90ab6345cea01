package com.ef.imsdklib.message.http;

import com.jaltatec.constant.EnvironmentVariable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit of the IM server's HTTP calls. Its base URL is the setting IMServerUrl; String
 * replies come as they are, the others are read from JSON.
 */
public class IMRetrofitManager {

    public static final IMRetrofitManager instance = new IMRetrofitManager();

    private Retrofit retrofit;

    public static IMRetrofitManager getInstance() {
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(EnvironmentVariable.getProperty("IMServerUrl"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
