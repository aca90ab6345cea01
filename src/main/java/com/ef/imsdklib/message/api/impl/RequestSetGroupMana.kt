/*
 * Asks the server to apply setGroupMana to one member of a group, using the user id and password
 * stored in the IM config, and reports the outcome through the caller's callback.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService

internal suspend fun requestSetGroupMana(
    groupId: Int,
    otherUserId: Int,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword
    val groupApiService = IMRetrofitManager.instance.retrofit.create(GroupApiService::class.java)
    val groupCreateResponse =
        groupApiService.setGroupMana(imUserId, imPassword, groupId.toString(),
            otherUserId.toString()
        )
    // The result must equal "success" exactly. Anything else, including null, calls fail with -1
    // and the localized request-failed text.
    if (groupCreateResponse.result == "success") {
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(-1,
            IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
    }
}
