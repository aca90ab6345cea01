/*
 * Updates one group field on the server and, when the server accepts it, copies the change into
 * the locally stored group before reporting through the callback. The local row is only written
 * after the server answers "success", and only if it already exists. Any other result calls fail
 * with -1 and the localized request-failed text.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

/**
 * 更新群信息
 */
internal suspend fun requestUpdateGroup(
    filed: String,
    filedValue: String,
    groupId: Int,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword
    // Later entries win in mapOf. So a filed of "userId" or "passWord" replaces the stored
    // credential, while a filed of "groupId" is replaced by the groupId argument.
    val params = mapOf(
        "userId" to imUserId,
        "passWord" to imPassword,
        filed to filedValue,
        "groupId" to groupId.toString()
    )
    val groupApiService = IMRetrofitManager.instance.retrofit.create(GroupApiService::class.java)
    val groupCreateResponse = groupApiService.updateGroup(params)
    if (groupCreateResponse.result == "success") {
        val queryGroupDetailSub = IMDatabaseManager.getInstance().imDatabase.groupDao.queryGroupDetail(groupId)
        val group = queryGroupDetailSub.get()
        if(group != null) {
            // Only "avatar" and "groupName" change the local row. For any other filed, the row is
            // still written back unchanged and success is reported.
            when(filed) {
                "avatar" -> group.avatar = filedValue
                "groupName" -> group.groupName = filedValue
            }
            IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(group)
        }
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(-1,
            IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
    }
}
