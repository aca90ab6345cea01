/*
 * Sends a speaking-ban setting for a group to the server as the string noSpeak. Once the server
 * returns "success", it stores the setting locally as the boolean banSpeak of the group row before
 * calling back success. A non-success result calls fail with -1 and the localized request-failed
 * text without touching the database.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

internal suspend fun requestUpdateGroupNoSpeak(
    groupId: Int,
    noSpeak: String,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword
    val groupApiService = IMRetrofitManager.instance.retrofit.create(GroupApiService::class.java)
    val groupCreateResponse =groupApiService.updateGroupNoSpeak(imUserId, imPassword,groupId.toString(),noSpeak)
    if (groupCreateResponse.result == "success") {
        val queryGroupDetailSub = IMDatabaseManager.getInstance().imDatabase.groupDao.queryGroupDetail(groupId)
        val group = queryGroupDetailSub.get()
        if(group != null) {
            // Only exactly "1" turns banSpeak on. For example, noSpeak "1" stores true, while "0",
            // "true" or "01" all store false.
            group.banSpeak = noSpeak == "1"
            IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(group)
        }
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(-1,
            IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
    }
}
