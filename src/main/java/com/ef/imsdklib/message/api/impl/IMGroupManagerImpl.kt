/*
 * Manages chat groups for the SDK: it holds the single manager instance, fans group events out to
 * app listeners, reads groups and members from the local database, and starts server requests.
 * After init() has run, group events that IMBaseManager delivers are re-posted to the main thread
 * and passed to every registered listener. The query methods block on database futures and fall
 * back to empty placeholders instead of returning null. Each request method hands a coroutine
 * block and a matching error handler to IMScope. The top-level suspend functions call the group
 * HTTP API with the configured user id and password, update the database on success, and report to
 * the callback.
 */
package com.ef.imsdklib.message.api.impl

import android.text.TextUtils
import com.ef.imsdklib.R
import com.ef.imsdklib.message.api.IMBaseManager
import com.ef.imsdklib.message.api.IMGroupManager
import com.ef.imsdklib.message.api.IMSDKManager
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMGroupListener
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.core.db.entity.GroupUserTable
import com.ef.imsdklib.message.core.db.entity.MyGroupTable
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.GroupApiService
import com.ef.imsdklib.message.model.Group
import com.ef.imsdklib.message.model.User
import com.ef.imsdklib.message.utils.IMScope
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class IMGroupManagerImpl : IMGroupManager() {

    companion object {
        /**
         * Lazily created on first access through the Holder object, so every caller shares the one
         * manager and its listener list.
         */
        @JvmStatic
        var instance: IMGroupManagerImpl = Holder.instance
    }

    private val TAG = IMGroupManagerImpl::class.java.simpleName
    /**
     * Not initialised until init() runs, so init() must be called before this listener is used.
     */
    private lateinit var internalGroupListener: IMGroupListener

    /**
     * Copy-on-write, so the main-thread fan-out can iterate while other threads add or remove
     * listeners without any locking.
     */
    private val grouNotificationListenerList = CopyOnWriteArrayList<IMGroupListener>()

    private object Holder {
        val instance = IMGroupManagerImpl()
    }

    /**
     * Registers one internal listener with IMBaseManager. Each of its callbacks moves to the main
     * thread before invoking every app listener, so app listeners never run on the thread that
     * delivered the event. Calling init() again builds a new internal listener and registers it in
     * place of the old one.
     */
    override fun init() {
        internalGroupListener = object : IMGroupListener() {
            override fun onGrantAdministrator(groupId: Int, member: User?) {
                IMContext.getInstance().runOnMainThread {
                    // forEach iterates a snapshot of the list, so a listener may add or remove
                    // listeners from inside a callback.
                    grouNotificationListenerList.forEach { it.onGrantAdministrator(groupId, member) }
                }
            }

            override fun onRevokeAdministrator(groupId: Int, member: User?) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onRevokeAdministrator(groupId, member) }
                }
            }

            override fun onQuitFromGroup(groupId: Int, member: User) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onQuitFromGroup(groupId, member) }
                }
            }

            override fun onApplicationProcessed(groupId: Int, opUser: User?, isAgreeJoin: Boolean, opReason: String?) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onApplicationProcessed(groupId, opUser, isAgreeJoin, opReason) }
                }

            }

            override fun onMemberEnter(groupID: Int, member: User?) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onMemberEnter(groupID, member) }
                }
            }

            override fun onMemberKicked(groupId: Int, member: User?) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onMemberKicked(groupId, member) }
                }
            }

            override fun onGroupDismissed(groupId: Int, opUser: User?) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onGroupDismissed(groupId, opUser) }
                }
            }

            override fun onMemberInfoChanged(groupId: Int, member: User?) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onMemberInfoChanged(groupId, member) }
                }
            }

            override fun onGroupInfoChanged(group: Group) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onGroupInfoChanged(group) }
                }
            }

            override fun onReceiveJoinApplication(groupId: Int, member: User?, opReason: String?) {
                IMContext.getInstance().runOnMainThread {
                    grouNotificationListenerList.forEach { it.onReceiveJoinApplication(groupId, member, opReason) }
                }
            }
        }
        IMBaseManager.instance.setInternalIMGroupListener(internalGroupListener)
    }

    /***************************************** 消息监听  *****************************************/
    override fun addIMGroupListener(imGroupListener: IMGroupListener?) {
        // A null listener is ignored, and adding the same listener twice keeps a single entry, so
        // each event reaches it once.
        imGroupListener?.let {
            if (!grouNotificationListenerList.contains(it)) {
                grouNotificationListenerList.add(it)
            }
        }
    }

    override fun removeIMGroupListener(imGroupListener: IMGroupListener?) {
        // Removing null or a listener that was never added leaves the list unchanged.
        grouNotificationListenerList.remove(imGroupListener)
    }

    /***************************************** 接口定义  *****************************************/

    override fun requestGroupList(imValueCallback: IMValueCallback<List<Group>>?) {
        // As with every request method below, the block runs the work and the handler is built
        // from the same callback, so failures from either path reach the caller's callback.
        IMScope.launch(requestGroupListBlock(imValueCallback), requestGroupListHandler(imValueCallback))
    }

    override fun requestGroupById(groupId: Int, imValueCallback: IMValueCallback<Group?>?) {
        IMScope.launch(requestGroupByIdBlock(groupId, imValueCallback), requestGroupByIdHandler(imValueCallback))
    }

    /**
     * Blocks the calling thread on the database. Members are loaded only when the group row
     * exists; for a placeholder group, users is left as emptyGroup set it.
     */
    override fun queryGroupWithUser(grouId: Int): Group {
        val group = queryGroupWithoutUser(grouId)
        if (group.exist) {
            val groupUsers = IMDatabaseManager.getInstance().imDatabase.getGroupDao().queryGroupUsers(grouId).get()
            if (groupUsers != null) {
                group.users = groupUsers
            }
        }
        return group
    }

    override fun queryMyGroupWithoutUser(grouId: Int): Group {
        try {
            // get() waits for the database future, so this should not be called on the main
            // thread.
            var group = IMDatabaseManager.getInstance().imDatabase.getGroupDao().queryMyGroupBase(grouId).get()
            // A missing row yields Group.emptyGroup(grouId). Unlike queryGroupWithoutUser, no
            // server fetch is started here.
            if (group == null) {
                group = Group.emptyGroup(grouId)
            }
            return group
        } catch (exp: Exception) {
            return Group.emptyGroup(grouId)
        }
    }

    override fun queryGroupWithoutUser(grouId: Int): Group {
        try {
            // Reads the cached group detail, blocking until the database future completes.
            var group = IMDatabaseManager.getInstance().imDatabase.getGroupDao().queryGroupDetail(grouId).get()
            if (group == null) {
                // The caller gets the placeholder now. The server fetch runs in the background and
                // fills the database later, so a later call for the same id can return the stored
                // group.
                group = Group.emptyGroup(grouId)
                requestGroupById(grouId, queryGroupWithoutUserCallback()) // sync server
            }
            return group
        } catch (exp: Exception) {
            return Group.emptyGroup(grouId)
        }
    }

    override fun queryMyGroupList(): List<Group> {
        val queryGroupFuture: ListenableFuture<List<Group>> = IMDatabaseManager.getInstance().imDatabase.getGroupDao().queryAllMyGroups()
        try {
            val list = queryGroupFuture.get()
            // Callers always get a list: null or a failed query becomes an empty list.
            return list ?: mutableListOf()
        } catch (e: Exception) {
            return mutableListOf()
        }
    }

    override fun queryMyGroupByKeyword(keyword: String): List<Group> {
        // Wrapped in % wildcards for a LIKE-style match, so the keyword "ab" becomes "%ab%" and
        // matches names that contain ab anywhere.
        val key = "%$keyword%"
        val queryGroupFuture: ListenableFuture<List<Group>> = IMDatabaseManager.getInstance().imDatabase.getGroupDao().queryGroupByKeyword(key)
        try {
            val list = queryGroupFuture.get()
            return list ?: mutableListOf()
        } catch (e: Exception) {
            return mutableListOf()
        }
    }


    override fun queryGroupUserById(grouId: Int, userId: Int): User {
        val queryGroupUserFuture = IMDatabaseManager.getInstance().imDatabase.getGroupDao().queryGroupUser(grouId, userId)
        try {
            var groupUser = queryGroupUserFuture.get()
            // An unknown member comes back as User.emptyUser(userId) rather than null, so callers
            // can read it without a null check.
            if (groupUser == null) {
                groupUser = User.emptyUser(userId)
            }
            return groupUser
        } catch (e: Exception) {
            return User.emptyUser(userId)
        }
    }

    override fun insertOrUpdateGroup(vararg group: Group) {
        // The vararg array is passed to the block as it is, so every group given is written in a
        // single launched job.
        IMScope.launch(insertOrUpdateGroupBlock(group), insertOrUpdateGroupHandler())
    }

    override fun insertOrUpdateMyGroup(vararg myGroupTable: MyGroupTable) {
        IMScope.launch(insertOrUpdateMyGroupBlock(myGroupTable), insertOrUpdateMyGroupHandler())
    }

    override fun requestGroupByKey(groupKey: String, imValueCallback: IMValueCallback<Group?>?) {
        IMScope.launch(requestGroupByKeyBlock(groupKey, imValueCallback), requestGroupByKeyHandler(imValueCallback))
    }

    override fun requestGroupUsers(groupId: Int, imValueCallback: IMValueCallback<MutableList<User>>?) {
        IMScope.launch(requestGroupUsersBlock(groupId, imValueCallback), requestGroupUsersHandler(imValueCallback))
    }

    override fun requestCreateGroup(groupName: String, imValueCallback: IMValueCallback<Group>?) {
        IMScope.launch(requestCreateGroupBlock(groupName, imValueCallback), requestCreateGroupHandler(imValueCallback))
    }

    override fun requestAddUserToGroup(groupId: Int, userIds: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestAddUserToGroupBlock(groupId, userIds, imValueCallback), requestAddUserToGroupHandler(imValueCallback))
    }

    override fun requestApplyAddGroup(groupId: Int, leaveMessage: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestApplyAddGroupBlock(groupId, leaveMessage, imValueCallback), requestApplyAddGroupHandler(imValueCallback))
    }

    override fun requestRejectUserAddGroup(groupId: Int, applyUserId: Int, leaveMessage: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestRejectUserAddGroupBlock(groupId, applyUserId, leaveMessage, imValueCallback), requestRejectUserAddGroupHandler(imValueCallback))
    }

    override fun requestSetGroupMana(groupId: Int, otherUserId: Int, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestSetGroupManaBlock(groupId, otherUserId, imValueCallback), requestSetGroupManaHandler(imValueCallback))
    }

    override fun requestCancelGroupMana(groupId: Int, otherUserId: Int, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestCancelGroupManaBlock(groupId, otherUserId, imValueCallback), requestCancelGroupManaHandler(imValueCallback))
    }

    override fun requestQuitGroup(groupId: Int, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestQuitGroupBlock(groupId, imValueCallback), requestQuitGroupHandler(imValueCallback))
    }

    override fun requestDimissGroup(groupId: Int, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestDimissGroupBlock(groupId, imValueCallback), requestDimissGroupHandler(imValueCallback))
    }

    override fun requestDeleteGroupUser(groupId: Int, deleteUserId: Int, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestDeleteGroupUserBlock(groupId, deleteUserId, imValueCallback), requestDeleteGroupUserHandler(imValueCallback))
    }

    override fun requestUpdateOwnerNoteInGroup(groupId: Int, note: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestUpdateOwnerNoteInGroupBlock(groupId, note, imValueCallback), requestUpdateOwnerNoteInGroupHandler(imValueCallback))
    }

    override fun requestUpdateOtherUserNoteInGroup(groupId: Int, otherUserId: Int, note: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestUpdateOtherUserNoteInGroupBlock(groupId, otherUserId, note, imValueCallback), requestUpdateOtherUserNoteInGroupHandler(imValueCallback))
    }

    override fun requestUpdateGroupNoSpeak(groupId: Int, noSpeak: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestUpdateGroupNoSpeakBlock(groupId, noSpeak, imValueCallback), requestUpdateGroupNoSpeakHandler(imValueCallback))
    }

    override fun requestUpdateGroupType(groupId: Int, groupType: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestUpdateGroupTypeBlock(groupId, groupType, imValueCallback), requestUpdateGroupTypeHandler(imValueCallback))
    }

    override fun requestUpdateGroupUserDisturb(groupId: Int, disturb: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestUpdateGroupUserDisturbBlock(groupId, disturb, imValueCallback), requestUpdateGroupUserDisturbHandler(imValueCallback))
    }

    override fun requestUpdateGroupKey(groupId: Int, groupKey: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestUpdateGroupKeyBlock(groupId, groupKey, imValueCallback), requestUpdateGroupKeyHandler(imValueCallback))
    }

    override fun requestUpdateGroupDesc(groupId: Int, groupDesc: String, imValueCallback: IMValueCallback<String>?) {
        IMScope.launch(requestUpdateGroupDescBlock(groupId, groupDesc, imValueCallback), requestUpdateGroupDescHandler(imValueCallback))
    }

    override fun requestUpdateGroup(groupId: Int, filed: String, filedValue: String, imValueCallback: IMValueCallback<String>?) {
        // The block takes the field name and value before groupId, which is a different order from
        // this method's parameters.
        IMScope.launch(requestUpdateGroupBlock(filed, filedValue, groupId, imValueCallback), requestUpdateGroupHandler(imValueCallback))
    }

    override fun requeSearchGroups(keyWord: String, imValueCallback: IMValueCallback<List<Group>>?) {
        IMScope.launch(requeSearchGroupsBlock(keyWord, imValueCallback), requeSearchGroupsHandler(imValueCallback))
    }

}

/**
 * Fetches one group from the server, stores it, and then reports it. A response whose "result" is
 * missing or not "success" goes to fail with code 1 and the server's "message", or an empty string
 * when there is none.
 */
suspend fun requestGroupById(groupId: Int, imValueCallback: IMValueCallback<Group>) {
    val groupApiService: GroupApiService = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val responseResult = groupApiService.getGroupByGroupId(imUserId, password, groupId.toString())
    val imBaseResult = JSONObject(responseResult)
    if (imBaseResult.optString("result", "") == "success") {
        // getJSONObject throws if a success response has no "group" object. That exception
        // propagates out of this suspend function.
        val groupJsonObject = imBaseResult.getJSONObject("group")
        val group = ImJsonObjectParseUtil.getGroupFromJson(groupJsonObject)
        // Keep the locally stored avatar when the server returns none
        if (TextUtils.isEmpty(group.avatar)) {
            // groupId!! throws if the parsed JSON carried no group id.
            IMDatabaseManager.getInstance().imDatabase.groupDao.queryGroupDetail(group.groupId!!).get()?.let {
                group.avatar = it.avatar
            }
        }
        // The database is written before success is reported, so a callback that queries locally
        // already sees the new data.
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(group)
        IMCallback(imValueCallback).success(group)
    } else {
        IMCallback(imValueCallback).fail(1, imBaseResult.optString("message", ""))
    }
}

/**
 * Creates a group on the server and then writes the group, the current user's group list entry and
 * the creator's membership row to the database. Unlike requestGroupById, any failure result is
 * reported with code -1 and a localized generic message instead of the server's message.
 */
suspend fun requestCreateGroup(groupName: String, imValueCallback: IMValueCallback<Group>) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val groupApiService: GroupApiService =
        IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val responseResult = groupApiService.createGroup(imUserId, password, groupName)
    val imBaseResult = JSONObject(responseResult)
    if (imBaseResult.optString("result", "") == "success") {
        val groupJsonObject = imBaseResult.getJSONObject("group")
        val group = ImJsonObjectParseUtil.getGroupFromJson(groupJsonObject)
        // The creating user is stored as the group's first member
        val user: User = User().apply {
            // toInt() throws NumberFormatException if the configured imUserId is not numeric.
            id = imUserId.toInt()
            // The creator's member type is set to 9 before storing, so the membership row written
            // below carries that type.
            groupUserType = 9
        }
        val users = mutableListOf<User>()
        val groupUserTables = mutableListOf<GroupUserTable>()
        users.add(user)
        val groupUserTable = user.toGroupUserTable(group.groupId!!)
        groupUserTables.add(groupUserTable)
        // The returned group already lists its creator, so the caller does not need a separate
        // member request.
        group.users = users
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroup(group)
        // This row adds the group to the current user's group list, which queryMyGroupList reads.
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceMyGroup(group.toMyGroupTable())
        // The list always holds exactly one row here, the creator's, spread into the vararg DAO
        // call.
        IMDatabaseManager.getInstance().imDatabase.groupDao.insertOrReplaceGroupUser(*groupUserTables.toTypedArray())
        IMCallback(imValueCallback).success(group)
    } else {
        IMCallback(imValueCallback).fail(
            -1,
            IMContext.getInstance().applicationContext
                .getString(R.string.common_text_http_request_fail)
        )
    }
}

/**
 * Dissolves a group on the server. This response is read through its result field rather than
 * parsed as a JSON string.
 */
suspend fun requestDimissGroup(groupId: Int, imValueCallback: IMValueCallback<String>) {
    val imUserId: String = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val groupApiService: GroupApiService = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val responseResult = groupApiService.dissolveGroup(imUserId, password, groupId.toString())
    if (responseResult.result == "success") {
        // On success only local data is cleaned up: the user's group list entry, the current
        // user's membership row, and the group's conversation. The group detail row itself is not
        // deleted here.
        IMDatabaseManager.getInstance().imDatabase.groupDao.deleteMyGroup(groupId)
        IMDatabaseManager.getInstance().imDatabase.groupDao.deleteGroupUser(groupId, imUserId.toInt())
        IMSDKManager.getIMConversationManager().deleteConversation(groupId, 1)
        // The callback receives the literal "success", not the server's message.
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(
            -1,
            IMContext.getInstance().applicationContext
                .getString(R.string.common_text_http_request_fail)
        )
    }
}

/**
 * Removes one member on the server. On success only that member's row is deleted locally, and the
 * group and the other members stay as they are.
 */
suspend fun requestDeleteGroupUser(
    groupId: Int,
    deleteUserId: Int,
    imValueCallback: IMValueCallback<String>
) {
    val imUserId = IMContext.getInstance().imConfig.imUserId
    val password = IMContext.getInstance().imConfig.imPassword
    val groupApiService: GroupApiService = IMRetrofitManager.getInstance().retrofit.create(GroupApiService::class.java)
    val responseResult = groupApiService.deleteGroupUser(imUserId, password, groupId.toString(), deleteUserId.toString())
    if (responseResult.result == "success") {
        // The local row is removed only after the server confirms, so a failed request leaves the
        // stored membership unchanged.
        IMDatabaseManager.getInstance().imDatabase.groupDao.deleteGroupUser(groupId, deleteUserId)
        IMCallback(imValueCallback).success("success")
    } else {
        IMCallback(imValueCallback).fail(
            -1,
            IMContext.getInstance().applicationContext
                .getString(R.string.common_text_http_request_fail)
        )
    }
}
