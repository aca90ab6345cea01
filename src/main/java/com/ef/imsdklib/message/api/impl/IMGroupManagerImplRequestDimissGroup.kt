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
 * Local cleanup runs only when the server reports "success".
 */
suspend fun requestDimissGroup(groupId: Int, imValueCallback: IMValueCallback<String>) {
    val imUserId: String = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val groupApiService: GroupApiService = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val responseResult = groupApiService.dissolveGroup(imUserId, password, groupId.toString())
    if (responseResult.result == "success") {
        IMDatabaseManager.getInstance().imDatabase.groupDao.deleteMyGroup(groupId)
        // Removes only the current user's membership row for this group; other members' rows stay.
        IMDatabaseManager.getInstance().imDatabase.groupDao.deleteGroupUser(groupId, imUserId.toInt())
        // Also drops the local conversation for this group id.
        IMSDKManager.getIMConversationManager().deleteConversation(groupId, 1)
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(
            -1,
            IMContext.getInstance().applicationContext
                .getString(R.string.common_text_http_request_fail)
        )
    }
}
