/*
 * Searches public accounts by keyword on the server and caches every hit in the local user table
 * before passing the parsed list to the callback. Unlike the followed-list fetch, it writes no
 * friend rows, so search results do not count as followed. On a non-success result the server
 * message is ignored, and code -1 with a localized failure string is reported.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.PublicApiService
import com.ef.imsdklib.message.model.User
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import org.json.JSONObject

internal suspend fun searchPublic(keyword: String, imValueCallback: IMValueCallback<List<User>>) {
    val publicApiService = IMRetrofitManager.instance.retrofit.create(PublicApiService::class.java)
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword
    val jsonString = publicApiService.searchApplicaitonNumber(imUserId, imPassword, keyword)
    // A missing "result" yields "", which fails. Unparseable JSON throws from the constructor.
    val result = JSONObject(jsonString).optString("result", "")
    if (result == "success"){
        val publicList = ArrayList<User>()
        // If "publics" is missing, getJSONArray throws. An empty array gives an empty list that is
        // still reported as success.
        for (i in 0 until JSONObject(jsonString).getJSONArray("publics").length()) {
            val jsonObject = JSONObject(jsonString).getJSONArray("publics").getJSONObject(i)
            val user = ImJsonObjectParseUtil.updateUserFromJson(User(), jsonObject)
            // These overrides match the followed-list fetch, so cached search hits look like
            // followed accounts in the user table.
            user.deptId = 0
            user.importantContacts = false
            publicList.add(user)
        }
        IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplace(*publicList.toTypedArray())
        IMCallback(imValueCallback).success(publicList)
    }else{
        IMCallback(imValueCallback).fail(-1, IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
    }
}
