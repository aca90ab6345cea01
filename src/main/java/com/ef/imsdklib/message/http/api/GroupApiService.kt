/*
 * Declares the group calls as Retrofit suspend functions. A service built from IMRetrofitManager's
 * Retrofit posts each one as a form to its path relative to IMServerUrl. Every call names the
 * caller with userId and passWord, the pair getConnectior builds from IMConfig. Calls typed String
 * get the raw reply body through the scalars converter, and calls typed IMBaseResult are read from
 * JSON by Gson, so a refusal from the server arrives as a normal return whose result is not
 * "success". A non-2xx status or a network failure is thrown instead, so run these inside a
 * coroutine such as IMScope.launch, whose error callback receives the Throwable.
 */
package com.ef.imsdklib.message.http.api

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The IM server's group calls (form POSTs under IMServerUrl). */
interface GroupApiService {

    @FormUrlEncoded
    @POST("getGroupListByUserId")
    suspend fun getGroupListByUserId(@Field("userId") userId: String, @Field("passWord") passWord: String): String

    @FormUrlEncoded
    @POST("getGroupByGroupId")
    suspend fun getGroupByGroupId(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("groupId") groupId: String): String

    @FormUrlEncoded
    @POST("getUserListByGroupId")
    suspend fun getUserListByGroupId(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("groupId") groupId: String): String

    @FormUrlEncoded
    @POST("createGroup")
    suspend fun createGroup(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("groupName") groupName: String): String

    /**
     * userIds travels as one form field, so any list of ids has to be joined into that single
     * string before the call.
     */
    @FormUrlEncoded
    @POST("addUserToGroup")
    suspend fun addUserToGroup(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("userIds") userIds: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("applyAddGroup")
    suspend fun applyAddGroup(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("leaveMessage") leaveMessage: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("rejectAddUserToGroup")
    suspend fun rejectAddUserToGroup(
        @Field("userId") userId: String, @Field("passWord") passWord: String, @Field("groupId") groupId: String,
        @Field("applyUserId") applyUserId: String, @Field("leaveMessage") leaveMessage: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("setGroupMana")
    suspend fun setGroupMana(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("otherUserId") otherUserId: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("cancelGroupMana")
    suspend fun cancelGroupMana(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("otherUserId") otherUserId: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("userQuitGroup")
    suspend fun userQuitGroup(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("groupId") groupId: String): IMBaseResult

    @FormUrlEncoded
    @POST("dissolveGroup")
    suspend fun dissolveGroup(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("groupId") groupId: String): IMBaseResult

    @FormUrlEncoded
    @POST("deleteGroupUser")
    suspend fun deleteGroupUser(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("deleteUserId") deleteUserId: String
    ): IMBaseResult

    /**
     * Unlike the other calls, this map carries every field itself, credentials included, and
     * getConnectior's map can serve as its base; Retrofit rejects a null key or value in a
     * FieldMap with IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("updateGroup")
    suspend fun updateGroup(@FieldMap params: Map<String, String>): IMBaseResult

    /**
     * groupDesc is the field that getGroupFromJson reads back into Group.recommend.
     */
    @FormUrlEncoded
    @POST("updateGroupDesc")
    suspend fun updateGroupDesc(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("groupDesc") groupDesc: String
    ): IMBaseResult

    /**
     * groupKey comes back in the group JSON and getGroupFromJson stores it in Group.englihName.
     */
    @FormUrlEncoded
    @POST("updateGroupKey")
    suspend fun updateGroupKey(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("groupKey") groupKey: String
    ): IMBaseResult

    /**
     * The group JSON reports this flag as noSpeak, and getGroupFromJson sets Group.banSpeak only
     * when it equals 1.
     */
    @FormUrlEncoded
    @POST("updateGroupNoSpeak")
    suspend fun updateGroupNoSpeak(
        @Field("userId") userId: String, @Field("passWord") passWord: String,
        @Field("groupId") groupId: String, @Field("noSpeak") noSpeak: String
    ): IMBaseResult

    @FormUrlEncoded
    @POST("searchGroup")
    suspend fun searchGroup(@Field("userId") userId: String, @Field("passWord") passWord: String, @Field("keyword") keyword: String): String
}
