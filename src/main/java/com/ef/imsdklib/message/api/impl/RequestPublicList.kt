/*
 * Fetches the public accounts the current user follows as raw JSON and mirrors them into the local
 * database. Each entry under "publics" is parsed into a User and saved twice: as a user row and as
 * a friend row. The callback then gets the parsed list. A non-success result instead reports code
 * 1 with the server's own message.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.core.db.entity.FriendTable
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.PublicApiService
import com.ef.imsdklib.message.model.User
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import org.json.JSONObject

internal suspend fun requestPublicList(imValueCallback: IMValueCallback<List<User>>){
    val publicApiService = IMRetrofitManager.instance.retrofit.create(PublicApiService::class.java)
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword
    val jsonString = publicApiService.getPublicListByUserId(imUserId, imPassword)
    // optString gives "" when "result" is missing, so such a reply fails. Malformed JSON makes the
    // JSONObject constructor throw.
    val result = JSONObject(jsonString).optString("result", "")
    if (result == "success"){
        val publicList = ArrayList<User>()
        val friendList = ArrayList<FriendTable>()

        // getJSONArray throws if "publics" is absent even after "success". An empty array leads to
        // empty writes and an empty list passed to success.
        for (i in 0 until JSONObject(jsonString).getJSONArray("publics").length()){
            val jsonObject = JSONObject(jsonString).getJSONArray("publics").getJSONObject(i)
            val user = ImJsonObjectParseUtil.updateUserFromJson(User(), jsonObject)
            // Public accounts belong to no department and are never important contacts, whatever
            // the JSON says.
            user.deptId = 0
            user.importantContacts = false
            publicList.add(user)
            val friend = user.toFriend()
            friendList.add(friend)
        }

        IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplace(*publicList.toTypedArray())
        // Friend rows are written after the user rows they are built from.
        IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplaceFriend(*friendList.toTypedArray())

        IMCallback(imValueCallback).success(publicList)
    }else{
        // If there is no "message" field, the callback gets an empty string. This failure code is
        // 1, not -1 as in the other calls here.
        val message = JSONObject(jsonString).optString("message", "")
        IMCallback(imValueCallback).fail(1, message)
    }
}
