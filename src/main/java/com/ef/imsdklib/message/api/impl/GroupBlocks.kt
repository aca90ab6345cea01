/*
 * Each xBlock turns its arguments into a suspend lambda that calls one group worker, such as
 * requestGroupList, searchGroups or requestUpdateGroup, and each xHandler builds the matching
 * (Throwable) -> Unit. Workers take a non-null IMValueCallback of their own result type, so the
 * caller's nullable callback is wrapped by from, which converts success data and passes errors on
 * unchanged, or by orNone when no conversion is needed. Thrown failures go through failHandler,
 * which logs them and reports code -1 with a localized message. The insertOrUpdate handlers only
 * log, and a few blocks write the local database themselves.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.api.IMBaseManager
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.common.IMLog
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.core.db.entity.MyGroupTable
import com.ef.imsdklib.message.model.Group
import com.ef.imsdklib.message.model.User
import kotlinx.coroutines.CoroutineScope

/*
 * The work IMGroupManagerImpl launches in IMScope: each Block runs a group worker with the
 * manager's callback (null or typed differently), each Handler reports a thrown failure to it.
 */

private const val TAG = "GroupBlocks"

/** The callback in the form a worker takes; a null callback drops the result. */
private fun <A, B> IMValueCallback<A>?.from(convert: (B) -> A): IMValueCallback<B> = object : IMValueCallback<B> {
    // convert runs only for a non-null callback: a safe call evaluates no arguments when its
    // receiver is null, so with a null callback neither the conversion nor anything it does takes
    // place.
    override fun onSuccess(data: B) {
        this@from?.onSuccess(convert(data))
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        this@from?.onError(errorCode, errorMsg)
    }
}

/**
 * The identity conversion. It only turns a nullable callback into one a worker can always call.
 */
private fun <T> IMValueCallback<T>?.orNone(): IMValueCallback<T> = from { it }

/**
 * Any thrown failure reaches the caller as code -1 with the same localized text; the exception
 * itself goes only to the log.
 */
private fun <T> failHandler(imValueCallback: IMValueCallback<T>?): (Throwable) -> Unit = { ex ->
    IMLog.e(TAG, ex.toString())
    IMCallback(imValueCallback).fail(-1,
        IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail_abnormal))
}

internal fun requestGroupListBlock(cb: IMValueCallback<List<Group>>?): suspend CoroutineScope.() -> Unit =
    { requestGroupList(cb.orNone()) }

internal fun requestGroupListHandler(cb: IMValueCallback<List<Group>>?) = failHandler(cb)

/**
 * The worker reports a Group, which is widened here to the caller's Group?.
 */
internal fun requestGroupByIdBlock(groupId: Int, cb: IMValueCallback<Group?>?): suspend CoroutineScope.() -> Unit =
    { requestGroupById(groupId, cb.from<Group?, Group> { it }) }

internal fun requestGroupByIdHandler(cb: IMValueCallback<Group?>?) = failHandler(cb)

/** The fetched group, stored by requestGroupById, goes to the group listeners as changed. */
internal fun queryGroupWithoutUserCallback(): IMValueCallback<Group?> = object : IMValueCallback<Group?> {
    // A null group announces nothing, and with no internal group listener set the call is skipped.
    override fun onSuccess(data: Group?) {
        data?.let { IMBaseManager.getInstance().internalIMGroupListener?.onGroupInfoChanged(it) }
    }

    // Failures are ignored, and nothing reaches any listener.
    override fun onError(errorCode: Int, errorMsg: String?) {
    }
}

/**
 * All the groups go to one DAO call. There is no callback, so a failure only reaches
 * insertOrUpdateGroupHandler, which logs it.
 */
internal fun insertOrUpdateGroupBlock(groups: Array<out Group>): suspend CoroutineScope.() -> Unit =
    { IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(*groups) }

/**
 * Unlike failHandler, there is no callback to reach here, so the exception is only logged, as in
 * insertOrUpdateMyGroupHandler.
 */
internal fun insertOrUpdateGroupHandler(): (Throwable) -> Unit = { IMLog.e(TAG, it.toString()) }

internal fun insertOrUpdateMyGroupBlock(myGroups: Array<out MyGroupTable>): suspend CoroutineScope.() -> Unit =
    { IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceMyGroup(*myGroups) }

internal fun insertOrUpdateMyGroupHandler(): (Throwable) -> Unit = { IMLog.e(TAG, it.toString()) }

/** The group whose key is groupKey, among the groups a search for it finds; null when none has it. */
internal fun requestGroupByKeyBlock(groupKey: String, cb: IMValueCallback<Group?>?): suspend CoroutineScope.() -> Unit =
    { searchGroups(groupKey, cb.from<Group?, List<Group>> { groups -> groups.firstOrNull { it.englihName == groupKey } }) }

internal fun requestGroupByKeyHandler(cb: IMValueCallback<Group?>?) = failHandler(cb)

/**
 * The worker's read-only List is copied with toMutableList before the caller sees it.
 */
internal fun requestGroupUsersBlock(groupId: Int, cb: IMValueCallback<MutableList<User>>?): suspend CoroutineScope.() -> Unit =
    { requestGroupUsers(groupId, cb.from<MutableList<User>, List<User>> { it.toMutableList() }) }

internal fun requestGroupUsersHandler(cb: IMValueCallback<MutableList<User>>?) = failHandler(cb)

internal fun requestCreateGroupBlock(groupName: String, cb: IMValueCallback<Group>?): suspend CoroutineScope.() -> Unit =
    { requestCreateGroup(groupName, cb.orNone()) }

internal fun requestCreateGroupHandler(cb: IMValueCallback<Group>?) = failHandler(cb)

internal fun requestAddUserToGroupBlock(groupId: Int, userIds: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { addUserToGroup(groupId, userIds, cb.orNone()) }

internal fun requestAddUserToGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestApplyAddGroupBlock(groupId: Int, leaveMessage: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { applyAddGroup(groupId, leaveMessage, cb.orNone()) }

internal fun requestApplyAddGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestRejectUserAddGroupBlock(groupId: Int, applyUserId: Int, leaveMessage: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestRejectUserAddGroup(groupId, applyUserId, leaveMessage, cb.orNone()) }

internal fun requestRejectUserAddGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestSetGroupManaBlock(groupId: Int, otherUserId: Int, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestSetGroupMana(groupId, otherUserId, cb.orNone()) }

internal fun requestSetGroupManaHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestCancelGroupManaBlock(groupId: Int, otherUserId: Int, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { cancelGroupMana(groupId, otherUserId, cb.orNone()) }

internal fun requestCancelGroupManaHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestQuitGroupBlock(groupId: Int, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestQuitGroup(groupId, cb.orNone()) }

internal fun requestQuitGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestDimissGroupBlock(groupId: Int, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestDimissGroup(groupId, cb.orNone()) }

internal fun requestDimissGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestDeleteGroupUserBlock(groupId: Int, deleteUserId: Int, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestDeleteGroupUser(groupId, deleteUserId, cb.orNone()) }

internal fun requestDeleteGroupUserHandler(cb: IMValueCallback<String>?) = failHandler(cb)

/** The user's own name in the group, shared with its members (the server's field ownRemark). */
internal fun requestUpdateOwnerNoteInGroupBlock(groupId: Int, note: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestUpdateGroup("ownRemark", note, groupId, cb.orNone()) }

internal fun requestUpdateOwnerNoteInGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

/** The user's own note on another member: kept in the member's row on this device only. */
internal fun requestUpdateOtherUserNoteInGroupBlock(groupId: Int, otherUserId: Int, note: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    {
        IMDatabaseManager.getInstance().sqLiteDatabase.execSQL(
            "update GroupUsers set otherRemark = ? where groupId = ? and userId = ?", arrayOf<Any>(note, groupId, otherUserId))
        IMCallback(cb).success("success")
    }

/**
 * Only an exception thrown by that update reaches here. The block reports "success" once execSQL
 * returns, whether or not a member row matched, because execSQL gives no row count.
 */
internal fun requestUpdateOtherUserNoteInGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestUpdateGroupNoSpeakBlock(groupId: Int, noSpeak: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestUpdateGroupNoSpeak(groupId, noSpeak, cb.orNone()) }

internal fun requestUpdateGroupNoSpeakHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestUpdateGroupTypeBlock(groupId: Int, groupType: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestUpdateGroup("groupType", groupType, groupId, cb.orNone()) }

internal fun requestUpdateGroupTypeHandler(cb: IMValueCallback<String>?) = failHandler(cb)

/** The user's do-not-disturb for the group: the server keeps it per user, MyGroup mirrors it. */
internal fun requestUpdateGroupUserDisturbBlock(groupId: Int, disturb: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    {
        requestUpdateGroup("isBother", disturb, groupId, cb.from<String, String> { result ->
            result.also {
                // Runs inside the conversion, so the MyGroup row is written only after the server
                // reports success, and, per from, only when cb is not null. "1" is stored as 1,
                // and any other string, say "0" or "true", is stored as 0.
                IMDatabaseManager.getInstance().sqLiteDatabase.execSQL(
                    "update MyGroup set isBother = ? where groupId = ?", arrayOf<Any>(if (disturb == "1") 1 else 0, groupId))
            }
        })
    }

internal fun requestUpdateGroupUserDisturbHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestUpdateGroupKeyBlock(groupId: Int, groupKey: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestUpdateGroupKey(groupId, groupKey, cb.orNone()) }

internal fun requestUpdateGroupKeyHandler(cb: IMValueCallback<String>?) = failHandler(cb)

internal fun requestUpdateGroupDescBlock(groupId: Int, groupDesc: String, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestUpdateGroupDesc(groupId, groupDesc, cb.orNone()) }

internal fun requestUpdateGroupDescHandler(cb: IMValueCallback<String>?) = failHandler(cb)

/**
 * The general form that the note, type and disturb blocks use with the fixed field names
 * ownRemark, groupType and isBother; filed and filedValue are handed to requestUpdateGroup as they
 * are.
 */
internal fun requestUpdateGroupBlock(filed: String, filedValue: String, groupId: Int, cb: IMValueCallback<String>?): suspend CoroutineScope.() -> Unit =
    { requestUpdateGroup(filed, filedValue, groupId, cb.orNone()) }

internal fun requestUpdateGroupHandler(cb: IMValueCallback<String>?) = failHandler(cb)

/**
 * Passes the keyword and its result list straight through; requestGroupByKeyBlock reuses the same
 * search with its own filter.
 */
internal fun requeSearchGroupsBlock(keyWord: String, cb: IMValueCallback<List<Group>>?): suspend CoroutineScope.() -> Unit =
    { searchGroups(keyWord, cb.orNone()) }

internal fun requeSearchGroupsHandler(cb: IMValueCallback<List<Group>>?) = failHandler(cb)
