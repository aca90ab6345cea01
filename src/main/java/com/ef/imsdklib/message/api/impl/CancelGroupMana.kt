/*
 * Sends the cancelGroupMana request for another user in a group, using the configured IM
 * credentials. It reports through the callback only whether the server result was "success" and
 * changes no local data.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

suspend fun cancelGroupMana(
    groupId: Int,
    otherUserId: Int,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId =  IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword
    // Both ids are sent as strings. For example, groupId 7 and otherUserId 15 become "7" and "15".
    val stringResult = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
        .cancelGroupMana( imUserId ,  imPassword , "" + groupId, "" + otherUserId )

    if (stringResult.result=="success") {
        IMCallback(imValueCallback).success("success")
    } else {
        // Any other result fails with code -1 and the localized request-failure text.
        IMCallback(imValueCallback).fail(-1, IMContext.getInstance().applicationContext.getString(
            R.string.common_text_http_request_fail))
    }
}
