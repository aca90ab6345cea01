/*
 * Sends a new group key to the server. On a "success" result, it writes that key into the
 * englihName field of the locally stored group and reports success through the callback. Any other
 * result calls fail with -1 and the localized request-failed text, and the local row is left
 * untouched.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

internal suspend fun requestUpdateGroupKey(
    groupId: Int,
    groupKey: String,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword
    val groupApiService = IMRetrofitManager.instance.retrofit.create(GroupApiService::class.java)
    val groupCreateResponse =groupApiService.updateGroupKey(imUserId, imPassword,groupId.toString(),groupKey)
    if (groupCreateResponse.result == "success") {
        val queryGroupDetailSub = IMDatabaseManager.getInstance().imDatabase.groupDao.queryGroupDetail(groupId)
        val group = queryGroupDetailSub.get()
        if(group != null) {
            // The whole object read from queryGroupDetail is passed back, so every other field
            // keeps the value just read.
            group.englihName = groupKey
            IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(group)
        }
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(-1,
            IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
    }
}
