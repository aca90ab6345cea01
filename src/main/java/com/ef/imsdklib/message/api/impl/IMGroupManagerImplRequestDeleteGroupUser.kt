package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

/**
 * The local membership row is removed only after the server reports "success"; any other result
 * leaves the database untouched.
 */
suspend fun requestDeleteGroupUser(
    groupId: Int,
    deleteUserId: Int,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val groupApiService: GroupApiService = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val responseResult = groupApiService.deleteGroupUser(imUserId, password, groupId.toString(), deleteUserId.toString())
    if (responseResult.result == "success") {
        IMDatabaseManager.getInstance().imDatabase.groupDao.deleteGroupUser(groupId, deleteUserId)
        // The delivered value is the literal "success", not server data.
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(
            -1,
            IMContext.getInstance().applicationContext
                .getString(R.string.common_text_http_request_fail)
        )
    }
}
