/*
 * Searches groups by keyword on the server, turns the JSON reply into Group objects, stores them
 * in the local database and hands the list to the callback. The reply is parsed by hand, so a body
 * that is not valid JSON makes the JSONObject constructor throw before any callback runs.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService
import com.ef.imsdklib.message.model.Group
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import org.json.JSONObject

suspend fun searchGroups(keyWord: String, imValueCallback: IMValueCallback<List<Group>>) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword

    val searchGroupResult = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
        .searchGroup( imUserId,  imPassword , keyWord)

    val jsonObject = JSONObject(searchGroupResult)
    // optString defaults to "", so a missing "result" field takes the failure branch instead of
    // throwing.
    if (jsonObject.optString("result", "") == "success") {
        // Once the result is "success", a missing or non-array "groups" field makes getJSONArray
        // throw. An empty array yields an empty list.
        val jsonArray = jsonObject.getJSONArray("groups")
        val groups = mutableListOf<Group>()
        for (i in 0 until jsonArray.length()) {
            // Every element of "groups" must be a JSON object, or getJSONObject throws.
            val groupJsonObject = jsonArray.getJSONObject(i)
            groups.add(ImJsonObjectParseUtil.getGroupFromJson(groupJsonObject) )
        }

        // Groups are saved before the callback runs, so the database already holds them when the
        // caller receives the list.
        IMDatabaseManager.getInstance().getImDatabase().groupDao.insertOrReplaceGroup(
            *groups.toTypedArray()
        )

        IMCallback(imValueCallback).success(groups)
    } else {
        // Failure uses code -1 and the localized request-failure text.
        IMCallback(imValueCallback).fail(-1, IMContext.getInstance().applicationContext.getString(
            R.string.common_text_http_request_fail))
    }
}
