/*
 * Sends a request to join a group, with a leave message, using the configured IM credentials. It
 * reports the outcome through the callback and changes no local data.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

suspend fun applyAddGroup(
    groupId: Int,
    leaveMessage: String,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword


    // The group id is sent as a string, so 42 becomes "42". Exceptions from the request are not
    // caught here.
    val stringResult = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
        .applyAddGroup( imUserId,  imPassword ,  "" + groupId,  leaveMessage )
    if (stringResult.result=="success") {
        IMCallback(imValueCallback).success("success")
    } else {
        // Any result other than exactly "success" fails with code -1 and the localized
        // request-failure text.
        IMCallback(imValueCallback).fail(-1, IMContext.getInstance().applicationContext.getString(
            R.string.common_text_http_request_fail))
    }
}
