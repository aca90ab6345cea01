/*
 * Adds one or more users to a group on the server, then mirrors the change locally. After a
 * "success" result it builds one member row per user id, settles any pending join notice for each
 * user, saves all rows in a single batch call and reports success through the callback. Any other
 * result reports a failure.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.api.IMSDKManager
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.core.db.entity.GroupUserTable
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

suspend fun addUserToGroup(groupId: Int, userIds: String, imValueCallback: IMValueCallback<String>) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword

    // Exceptions thrown by the request are not caught here, so they reach the caller of this
    // suspend function.
    val stringResult = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
        .addUserToGroup( imUserId,  imPassword , groupId.toString(), userIds)

    if (stringResult.result=="success") {

        // userIds is a ';'-separated list. For example, "12;34" yields two rows for this groupId,
        // with user ids 12 and 34. Every entry must parse as an Int, or toInt throws.
        val strings = userIds.split(";")
        val tables = mutableListOf<GroupUserTable>()
        for (userId in strings) {
            val groupUserTable = GroupUserTable()
            groupUserTable.groupId=groupId
            groupUserTable.userId = userId.toInt()
            groupUserTable.setGroupUserType(0)
            groupUserTable.setBanSpeak(false)
            tables.add(groupUserTable)

            // A pending join notice from this user is marked as handled and read
            val groupNotice = IMSDKManager.getIMGroupNotifyManager()
                .queryNotify(
                    groupId,
                    userId.toInt()
                )
            if (groupNotice != null && groupNotice.state == 0) {
                groupNotice.state = 1
                groupNotice.read = true
                IMDatabaseManager.getInstance().imDatabase.groupNoticeDao
                    .insertOrReplace(
                        groupNotice
                    )
            }
        }
        // Member rows are collected during the loop and written together in one call after it.
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroupUser(*tables.toTypedArray<GroupUserTable>())

        IMCallback(imValueCallback).success("success")
    } else {
        // Any result other than exactly "success" lands here, with code -1 and a localized
        // request-failure message.
        IMCallback(imValueCallback).fail(-1, IMContext.getInstance().applicationContext.getString(
            R.string.common_text_http_request_fail))
    }
}
