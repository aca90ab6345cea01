/*
 * Unfollows a public account. Only after the server answers "success" is the account's friend row
 * deleted and its conversation removed, and then the callback gets "success". The friend row is
 * deleted whatever the account type, while following stores only type-0 accounts. A failed request
 * changes no local data.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.api.IMSDKManager
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.PublicApiService

internal suspend fun cancelAttentionPublic(publicUserId: Int, imValueCallback: IMValueCallback<String>){
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword

    val publicApiService = IMRetrofitManager.instance.retrofit.create(PublicApiService::class.java)
    val imBaseResult = publicApiService.userQuitPublic(imUserId, imPassword, publicUserId.toString())
    if (imBaseResult.result == "success"){
        IMDatabaseManager.getInstance().imDatabase.userDao.deleteFriend(publicUserId)
        // The local conversation is cleared as well, so the unfollowed account does not stay in
        // the conversation list.
        IMSDKManager.getIMConversationManager().deleteConversation(publicUserId, 0)
        IMCallback(imValueCallback).success("success")
    }else{
        IMCallback(imValueCallback).fail(-1, IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
    }
}
