/*
 * Fetches the members of one group from the server and replaces that group's member rows in the
 * local group-user table with them. Each member is also stored in the separate user table. The
 * callback then receives the parsed members. On a non-success result nothing is written, and the
 * callback gets -1 with a localized request-failure text.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.core.db.entity.GroupUserTable
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService
import com.ef.imsdklib.message.model.User
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import org.json.JSONObject

/**
 * 请求群参与者列表
 */

internal suspend fun requestGroupUsers(groupId: Int, imValueCallback: IMValueCallback<List<User>>) {
    IMRetrofitManager.getInstance()
        .retrofit
        .create(GroupApiService::class.java)
        .getUserListByGroupId(
            IMContext.getInstance().imConfig.imUserId,
            IMContext.getInstance().imConfig.imPassword,
            groupId.toString()
        ).let {
            val json = JSONObject(it)
            if (json.optString("result", "") == "success") {
                val groupUsers = ImJsonObjectParseUtil.getGroupUserFromJson(json)
                val groupUserRoomList = ArrayList<GroupUserTable>()
                groupUsers.forEach {
                    // Each parsed member is converted into a member row tied to the requested
                    // groupId.
                    groupUserRoomList.add(it.toGroupUserTable(groupId))
                }
                // All stored rows for this group are removed first, so members no longer returned
                // by the server are not kept. The insert below must follow this delete, or the
                // fresh rows would be wiped.
                IMDatabaseManager.getInstance().imDatabase.groupDao.deleteAllGroupUser(groupId)
                //更新数据库
                IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroupUser(*groupUserRoomList.toTypedArray())

                //添加参与者到独立的user表里
                IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplace(*groupUsers.toTypedArray())
                // The callback receives the same parsed list that was just stored in both tables.
                IMCallback(imValueCallback).success(groupUsers)
            } else {
                // The server's own message is not passed on; the text always comes from the app's
                // string resources.
                IMCallback(imValueCallback).fail(
                    -1,
                    IMContext.getInstance().applicationContext.getString(
                        R.string.common_text_http_request_fail
                    )
                )
            }
        }
}
