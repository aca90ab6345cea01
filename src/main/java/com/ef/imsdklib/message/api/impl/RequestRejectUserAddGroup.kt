/*
 * Sends the rejection of one user's request to join a group, together with a leave message. On
 * success it marks the matching locally stored group notice as handled.
 */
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
 * 请求拒绝申请加入群
 */

internal suspend fun requestRejectUserAddGroup(
        groupId: Int,
        applyUserId: Int,
        leaveMessage: String,
        imValueCallback: IMValueCallback<String>) {
    IMRetrofitManager.getInstance()
            .retrofit
            .create(GroupApiService::class.java)
            .rejectAddUserToGroup(
                    IMContext.getInstance().imConfig.imUserId,
                    IMContext.getInstance().imConfig.imPassword,
                    groupId.toString(),
                    applyUserId.toString(),
                    leaveMessage
            ).let {
                // Only a success result touches local data; any other result gives -1 with a
                // localized failure text.
                if (it.result == "success") {
                    val notice = IMSDKManager.getIMGroupNotifyManager().queryNotify(groupId, applyUserId)
                    // If no notice is stored for this group and applicant, nothing is written, but
                    // the callback still reports success.
                    if (notice != null) {
                        // The notice is given state 3 and stamped with the current time and a read
                        // flag. insertOrReplace then overwrites the existing row, so the stored
                        // notice carries the rejection time and is marked read.
                        notice.state = 3
                        notice.time = System.currentTimeMillis()
                        notice.read = true
                        IMDatabaseManager.getInstance().imDatabase.groupNoticeDao.insertOrReplace(notice)
                    }
                    IMCallback(imValueCallback).success("success")
                } else {
                    IMCallback(imValueCallback).fail(
                            -1,
                            IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail)
                    )
                }
            }
}
