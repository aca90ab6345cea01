package com.ef.imsdklib.message.api.impl

import android.text.TextUtils
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService
import com.ef.imsdklib.message.model.Group
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import org.json.JSONObject

/**
 * Fetches the group from the server and overwrites the cached row; unlike the other requests,
 * failure reports code 1 with the server's message.
 */
suspend fun requestGroupById(groupId: Int, imValueCallback: IMValueCallback<Group>) {
    val groupApiService: GroupApiService = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val responseResult = groupApiService.getGroupByGroupId(imUserId, password, groupId.toString())
    val imBaseResult = JSONObject(responseResult)
    if (imBaseResult.optString("result", "") == "success") {
        val groupJsonObject = imBaseResult.getJSONObject("group")
        val group = ImJsonObjectParseUtil.getGroupFromJson(groupJsonObject)
        // Keep the locally stored avatar when the server returns none
        if (TextUtils.isEmpty(group.avatar)) {
            // Throws if the parsed group has no groupId; a missing local row leaves the avatar
            // empty.
            IMDatabaseManager.getInstance().imDatabase.groupDao.queryGroupDetail(group.groupId!!).get()?.let {
                group.avatar = it.avatar
            }
        }
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(group)
        IMCallback(imValueCallback).success(group)
    } else {
        // Uses "" when the response carries no "message".
        IMCallback(imValueCallback).fail(1, imBaseResult.optString("message", ""))
    }
}
