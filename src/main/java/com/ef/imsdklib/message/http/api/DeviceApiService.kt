package com.ef.imsdklib.message.http.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The IM server's calls on the user's logged-in devices (form POSTs under IMServerUrl). */
interface DeviceApiService {

    @FormUrlEncoded
    @POST("getIMDeviceList")
    suspend fun getIMDeviceList(@Field("userId") userId: String, @Field("passWord") passWord: String): String

    @FormUrlEncoded
    @POST("logoutIMDevice")
    suspend fun logoutIMDevice(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("clientId") clientId: String, @Field("deviceId") deviceId: String
    ): String
}
