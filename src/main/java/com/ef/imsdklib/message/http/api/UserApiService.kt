/*
 * Declares the account, friend and session calls as Retrofit suspend functions that post forms
 * under IMServerUrl. Most take userId and passWord as separate fields, while userLogin,
 * updateUserInfo and updateFriend take a whole FieldMap that must already hold them. String
 * results are the raw body, and IMBaseResult and IMUserInfoResult are read from JSON by Gson.
 */
package com.ef.imsdklib.message.http.api

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The IM server's user, friend and session calls (form POSTs under IMServerUrl). */
interface UserApiService {

    @FormUrlEncoded
    @POST("userLogin")
    suspend fun userLogin(@FieldMap params: Map<String, String>): String

    /**
     * The connector map, as getConnectior builds it, supplies userId and passWord, and the Int is
     * sent as decimal text, so id 1001 posts id=1001; userJson in the reply is JSON text again and
     * needs a second parse.
     */
    @FormUrlEncoded
    @POST("requestUserInfo")
    suspend fun requestUserInfo(@FieldMap connector: Map<String, String>, @Field("id") userId: Int): IMUserInfoResult

    @FormUrlEncoded
    @POST("requestFriendsList")
    suspend fun requestFriendsList(@Field("userId") userId: String, @Field("passWord") passWord: String): String

    @FormUrlEncoded
    @POST("updateUserInfo")
    suspend fun updateUserInfo(@FieldMap params: Map<String, String>): IMBaseResult

    /**
     * Retrofit throws IllegalArgumentException if the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("updateFriend")
    suspend fun updateFriend(@FieldMap params: Map<String, String>): IMBaseResult

    @FormUrlEncoded
    @POST("requestDeviceOffline")
    suspend fun requestDeviceOffline(@Field("userId") userId: String, @Field("passWord") passWord: String): IMBaseResult

    @FormUrlEncoded
    @POST("requestStopPush")
    suspend fun requestStopPush(@Field("userId") userId: String, @Field("passWord") passWord: String): IMBaseResult

    /**
     * Here deviceId comes before clientId, while DeviceApiService.logoutIMDevice takes them the
     * other way round, so positional arguments swapped between the two calls go out under the
     * wrong field names.
     */
    @FormUrlEncoded
    @POST("requestDeviceLogout")
    suspend fun requestDeviceLogout(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("deviceId") deviceId: String, @Field("clientId") clientId: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("getOnlineDeviceList")
    suspend fun getOnlineDeviceList(@Field("userId") userId: String, @Field("passWord") passWord: String): String

    @FormUrlEncoded
    @POST("searchUser")
    suspend fun searchUser(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("keyword") keyword: String): String

    @FormUrlEncoded
    @POST("applyAddFriend")
    suspend fun applyAddFriend(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("friendUserId") friendUserId: String, @Field("leaveMessage") leaveMessage: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("rejectAddFriend")
    suspend fun rejectAddFriend(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("applyUserId") applyUserId: String, @Field("leaveMessage") leaveMessage: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("agreeFriendApply")
    suspend fun agreeFriendApply(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("friendUserId") friendUserId: String): IMBaseResult

    @FormUrlEncoded
    @POST("deleteFriend")
    suspend fun deleteFriend(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("friendUserId") friendUserId: String): IMBaseResult

    /**
     * locale can be the language tag from AppUtils.getLocale, e.g. "zh-CN".
     */
    @FormUrlEncoded
    @POST("updateUserLocale")
    suspend fun updateUserLocale(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("locale") locale: String): IMBaseResult
}
