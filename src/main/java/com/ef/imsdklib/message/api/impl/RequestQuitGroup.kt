/*
 * Asks the server to remove the current user from a group. On success it clears the local traces
 * of that membership: the my-group row, the user's own row in the group's member table, and the
 * conversation for the group. Any other result leaves local data untouched and reports -1 with a
 * localized failure text.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.api.IMSDKManager
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

/**
 * 请求退群
 */

internal suspend fun requestQuitGroup(groupId: Int, imValueCallback: IMValueCallback<String>) {
    // The id is read once because it is both sent to the server and, converted with toInt, used to
    // delete the user's own member row; a non-numeric id makes toInt throw after the server has
    // already accepted the quit.
    val imUserId = IMContext.getInstance().imConfig.imUserId
    IMRetrofitManager.getInstance()
            .retrofit
            .create(GroupApiService::class.java)
            .userQuitGroup(
                    imUserId,
                    IMContext.getInstance().imConfig.imPassword,
                    groupId.toString()
            ).let {
                if (it.result == "success") {
                    IMDatabaseManager.getInstance().imDatabase.groupDao.deleteMyGroup(groupId)
                    IMDatabaseManager.getInstance().imDatabase.groupDao.deleteGroupUser(
                            groupId,
                            imUserId.toInt()
                    )
                    IMSDKManager.getIMConversationManager().deleteConversation(groupId, 1)
                    IMCallback(imValueCallback).success("success")
                } else {
                    IMCallback(imValueCallback).fail(-1,
                            IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail)
                    )
                }
            }
}
