/*
 * Declares the public-account calls as Retrofit suspend functions that post forms under
 * IMServerUrl, each identified by userId and passWord; list and search replies stay raw text, and
 * join and quit replies are read by Gson into IMBaseResult.
 */
package com.ef.imsdklib.message.http.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The IM server's public-account calls (form POSTs under IMServerUrl). */
interface PublicApiService {

    @FormUrlEncoded
    @POST("getPublicListByUserId")
    suspend fun getPublicListByUserId(@Field("userId") userId: String, @Field("passWord") passWord: String): String

    @FormUrlEncoded
    @POST("searchApplicaitonNumber")
    suspend fun searchApplicaitonNumber(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("keyword") keyword: String): String

    /**
     * Success shows only in result, while an HTTP error is thrown.
     */
    @FormUrlEncoded
    @POST("userApplyAddPublic")
    suspend fun userApplyAddPublic(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("publicId") publicId: String): IMBaseResult

    @FormUrlEncoded
    @POST("userQuitPublic")
    suspend fun userQuitPublic(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("publicId") publicId: String): IMBaseResult
}
