/*
 * Fetches the current user's groups from the server using the configured user id and password, and
 * parses each entry into a Group. A missing avatar is filled in from the group row already stored
 * locally. The whole list is then written to the group table, and each group without a my-group
 * row gets one, before the callback receives the list. On a non-success result nothing is written,
 * and the callback gets code 1 with the server's message.
 */
package com.ef.imsdklib.message.api.impl

import android.text.TextUtils
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService
import com.ef.imsdklib.message.model.Group
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import org.json.JSONObject

/**
 * 请求群列表
 */

internal suspend fun requestGroupList(imValueCallback: IMValueCallback<List<Group>>) {
    IMRetrofitManager.getInstance()
        .retrofit
        .create(GroupApiService::class.java)
        .getGroupListByUserId(
            IMContext.getInstance().imConfig.imUserId,
            IMContext.getInstance().imConfig.imPassword
        ).let {
            val json = JSONObject(it)
            // A missing result field reads as an empty string, so it falls into the failure branch
            // instead of throwing.
            if (json.optString("result", "") == "success") {
                val groupsJsonObject = json.getJSONArray("groups")
                val groupList = ArrayList<Group>()
                for (i in 0 until groupsJsonObject.length()) {
                    val jsonObject = groupsJsonObject.getJSONObject(i)
                    val group = ImJsonObjectParseUtil.getGroupFromJson(jsonObject)
                    // The local copy is consulted only when the server sent no avatar; if no row
                    // is stored for this id, the avatar stays empty.
                    if (TextUtils.isEmpty(group.avatar)) {
                        val cachedGroup = IMDatabaseManager.getInstance().imDatabase.groupDao.queryGroupDetail(group.groupId).get()
                        if (cachedGroup != null) {
                            group.avatar = cachedGroup.avatar
                        }
                    }
                    groupList.add(group)
                }
                // The cache lookups above must run before this write, because this call replaces
                // the stored rows with the server's versions, including any still-empty avatars.
                IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(*groupList.toTypedArray())
                groupList.forEach {
                    // Each group is checked on its own, so a failing lookup or insert is printed
                    // and skipped without stopping the rest or the success callback.
                    try {
                        val myGroup = IMDatabaseManager.getInstance().imDatabase.groupDao.queryMyGroupBase(it.groupId).get()
                        if (myGroup == null) {
                            IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceMyGroup(it.toMyGroupTable())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                IMCallback(imValueCallback).success(groupList)
            } else {
                // If the server sends no message, the failure text is an empty string.
                IMCallback(imValueCallback).fail(1, json.optString("message", ""))
            }
        }
}
