/*
 * Follows a public account for the current IM user and caches it locally when the server accepts.
 * Credentials come from the shared IMContext config and the request goes through a Retrofit
 * PublicApiService. On a "success" result the account is looked up through the user manager and
 * may be stored as a friend before the callback gets "success". Any other result reports code -1
 * with a localized request-failure string.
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

internal suspend fun applyAttentionPublic(publicUserId: Int, imValueCallback: IMValueCallback<String>){
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val imPassword = IMContext.getInstance().imConfig.imPassword

    val publicApiService = IMRetrofitManager.instance.retrofit.create(PublicApiService::class.java)
    val imBaseResult = publicApiService.userApplyAddPublic(imUserId, imPassword, publicUserId.toString())
    // Any other value, including null, takes the failure branch, and nothing local is changed.
    if (imBaseResult.result == "success"){
        val publicUser = IMSDKManager.getIMUserManager().queryUserInfo(publicUserId)
        // Only public accounts of type 0 are stored as friends
        if (publicUser.exist && publicUser.publicType ?: 1 == 0){
            // In the check above, a null publicType falls back to 1, so accounts with no type are
            // never stored as friends.
            IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplaceFriend(publicUser.toFriend())
        }
        IMCallback(imValueCallback).success("success")
    }else{
        IMCallback(imValueCallback).fail(-1, IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
    }
}
