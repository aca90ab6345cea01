package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.core.db.entity.GroupUserTable
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService
import com.ef.imsdklib.message.model.Group
import com.ef.imsdklib.message.model.User
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import org.json.JSONObject

/**
 * Creates the group on the server, then caches it locally with the caller as its only member
 * before reporting success.
 */
suspend fun requestCreateGroup(groupName: String, imValueCallback: IMValueCallback<Group>) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val groupApiService: GroupApiService =
        IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val responseResult = groupApiService.createGroup(imUserId, password, groupName)
    val imBaseResult = JSONObject(responseResult)
    // A missing "result" key reads as "" and takes the failure branch.
    if (imBaseResult.optString("result", "") == "success") {
        val groupJsonObject = imBaseResult.getJSONObject("group")
        val group = ImJsonObjectParseUtil.getGroupFromJson(groupJsonObject)
        // The creating user is stored as the group's first member
        val user: User = User().apply {
            // Throws NumberFormatException if the configured user id is not numeric.
            id = imUserId.toInt()
            groupUserType = 9
        }
        val users = mutableListOf<User>()
        val groupUserTables = mutableListOf<GroupUserTable>()
        users.add(user)
        // Throws if the server's group JSON yielded no groupId.
        val groupUserTable = user.toGroupUserTable(group.groupId!!)
        groupUserTables.add(groupUserTable)
        group.users = users
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(group)
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceMyGroup(group.toMyGroupTable())
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroupUser(*groupUserTables.toTypedArray())
        // Reached only after all three inserts complete.
        IMCallback(imValueCallback).success(group)
    } else {
        IMCallback(imValueCallback).fail(
            -1,
            IMContext.getInstance().applicationContext
                .getString(R.string.common_text_http_request_fail)
        )
    }
}
