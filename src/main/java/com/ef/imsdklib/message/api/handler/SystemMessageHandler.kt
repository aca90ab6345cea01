/*
 * Parses the JSON text of an incoming system message and routes it by its "CMD" field to the
 * device, user, group and other handlers, then passes the command and raw struct to the registered
 * message listener. Messages with the background notification child type go to
 * BackToFrontendMessageHandler instead of the CMD switch. Five group commands share
 * updateGroupFromJson, which builds a partial Group whose absent fields stay null or -1.
 * Exceptions from parsing or from any handler are logged and swallowed, and the listener is not
 * called in that case.
 */
package com.ef.imsdklib.message.api.handler

import com.ef.imsdklib.message.api.IMBaseManager
import com.ef.imsdklib.message.callback.IMMessageListener
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.common.IMLog
import com.ef.imsdklib.message.constant.MessageChildTypeConstant
import com.ef.imsdklib.message.core.struct.IMStruct002
import com.ef.imsdklib.message.model.Group
import org.json.JSONException
import org.json.JSONObject

/**
 * Stateless singleton; its only field is the log tag, so calls from any thread share nothing
 * mutable here.
 */
object SystemMessageHandler {

    private val TAG: String = SystemMessageHandler::class.java.getSimpleName()
    
    /**
     * Entry point for one system struct: it reads the child type and message text, dispatches, and
     * then notifies the listener unless a branch returned early or an exception was thrown.
     */
    fun dealSystemMessage(imStruct002: IMStruct002) {
        try {
            val messageChildType = imStruct002.getMessageChildType()
            val systemMessage = imStruct002.getMessage()
            IMLog.i(TAG, "当前系统消息：$systemMessage")
            // Throws JSONException if the text is not a JSON object; the catch below then skips
            // both dispatch and listener notification.
            val jsonObject = JSONObject(systemMessage)
            // A missing CMD becomes "", which reaches the else branch when the child type is not
            // the background one, and is still passed to the listener.
            val CMD = jsonObject.optString("CMD", "")
            // child type 111 is handed to the back-to-frontend handler
            if (messageChildType == MessageChildTypeConstant.subtype_common_bg_system_notification) {
                BackToFrontendMessageHandler.dealSystemMessage(imStruct002)
            } else {
                when (CMD) {
                    // **********************来自服务器的信息************************
                    "sessionOnline" -> {
                        val currentTime = System.currentTimeMillis()
                        // Drops events whose server time is more than one hour behind the device
                        // clock, compared as milliseconds: sent 90 minutes ago gives 5,400,000 >
                        // 3,600,000, so it returns. The return also skips the listener call at the
                        // end.
                        if (currentTime - imStruct002.getServerTime() > 60 * 60 * 1000) return
                        AboutDeviceMessageHandler.onDeviceOnLineChanged(true)
                    }

                    "sessionLogout" -> {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - imStruct002.getServerTime() > 60 * 60 * 1000) return
                        AboutDeviceMessageHandler.onDeviceOnLineChanged(false)
                    }
                    // **********************关于内部用户的********************
                    "updateUser" -> {

                        // getInt and getString throw when the key is missing or has the wrong
                        // type, which aborts the whole method through the catch block.
                        val updateUserUserId = jsonObject.getInt("userId")
                        val userJson = jsonObject.getString("user")
                        AboutUserMessageHandler.updateUserInfo(updateUserUserId, userJson)
                    }

                    "deviceLogout" -> {
                        val deviceUserId = jsonObject.getInt("userId")
                        // deviceId is optional and falls back to "" when absent.
                        val deviceId = jsonObject.optString("deviceId", "")
                        AboutDeviceMessageHandler.onDeviceLogOut(deviceUserId, deviceId)
                    }

                    "updateFriend" -> {

                        val updateFriendUserId: Int = jsonObject.getInt("friendUserId")
                        AboutUserMessageHandler.updateFriendInfo(updateFriendUserId)
                    }

                    "addFriend" -> {
                        val addFriendUserId = jsonObject.getInt("friendUserId")
                        val agreedAddFriendLeaveMessage = jsonObject.optString("leaveMessage", "")
                        AboutUserMessageHandler.agreedAddFriendApplication(
                            addFriendUserId,
                            agreedAddFriendLeaveMessage
                        )
                    }

                    "deleteFriend" -> {

                        val deleteFriendUserId = jsonObject.getInt("friendUserId")
                        AboutUserMessageHandler.deleteFriendUser(deleteFriendUserId)
                    }

                    "applyAddFriend" -> {

                        val applyFriendUserId = jsonObject.getInt("friendUserId")
                        val applyFriendLeaveMessage = jsonObject.optString("leaveMessage", "")
                        AboutUserMessageHandler.addFriendApplication(applyFriendUserId, applyFriendLeaveMessage)
                    }

                    "rejectAddFriend" -> {

                        // Unlike the other friend commands, this payload names both sides with
                        // rejectUserId and applyUserId instead of friendUserId.
                        val rejectAddFriendUserId = jsonObject.getInt("rejectUserId")
                        val applyFriendUserId = jsonObject.getInt("applyUserId")
                        val applyFriendLeaveMessage = jsonObject.optString("leaveMessage", "")
                        AboutUserMessageHandler.rejectAddFriendApplication(
                            rejectAddFriendUserId,
                            applyFriendUserId,
                            applyFriendLeaveMessage
                        )
                    }

                    "updatePublic"     -> {

                        // optJSONObject yields null when "public" is absent or not an object, and
                        // that null is handed on as is. This local hides the outer jsonObject only
                        // inside this branch.
                        val jsonObject = jsonObject.optJSONObject("public")
                        AboutUserMessageHandler.updatePublicUserInfo(jsonObject)
                    }

                    "addUserToPublic" -> {

                        val addUserToPublicUserId = jsonObject.getInt("publicId")
                        AboutUserMessageHandler.addUserToPublic(addUserToPublicUserId)
                    }


                    // ******************关于群的消息**************************
                    "updateGroup" -> {
                        // updateGroup, updateGroupDesc, updateGroupType, updateGroupKey and
                        // groupAllUserNoSpeakSet all share this partial update path.
                        updateGroupFromJson(jsonObject)
                    }

                    "cancelGroupMana" -> {
                        val cancelGroupManaGroupId = jsonObject.getInt("groupId")
                        val manaUserId = jsonObject.getInt("userId")
                        // The boolean is the new manager flag: false here, true in setGroupMana
                        // below.
                        AboutGroupMessageHandler.changeGroupUserRole(
                            cancelGroupManaGroupId,
                            manaUserId,
                            false
                        )
                    }

                    "applyAddGroup" -> {
                        val applyGroupId = jsonObject.getInt("groupId")
                        val applyUserId = jsonObject.getInt("userId")
                        val applyUserLeaveMessage = jsonObject.optString("leaveMessage", "")
                        AboutGroupMessageHandler.applyJoinGroup(
                            applyGroupId,
                            applyUserId,
                            applyUserLeaveMessage
                        )
                    }

                    "dissolveGroup" -> {
                        val dissolveGroupId = jsonObject.getInt("groupId")
                        val dissolvedGroupUserId = jsonObject.getInt("userId")
                        AboutGroupMessageHandler.onGroupDismiss(
                            dissolveGroupId,
                            dissolvedGroupUserId
                        )
                    }

                    "updateGroupDesc" -> {
                        updateGroupFromJson(jsonObject)
                    }

                    "setGroupMana" -> {
                        val setGroupManaId = jsonObject.getInt("groupId")
                        val setGroupManaUserId = jsonObject.getInt("userId")
                        AboutGroupMessageHandler.changeGroupUserRole(
                            setGroupManaId,
                            setGroupManaUserId,
                            true
                        )
                    }

                    "updateOwnerNoteInGroup" -> {

                        val updateOwnerNoteInGroupId = jsonObject.getInt("groupId")
                        val updateOwnerNoteUserId = jsonObject.getInt("userId")
                        val updateOwnerNote = jsonObject.getString("note")
                        AboutGroupMessageHandler.updateOwnerNoteInGroup(
                            updateOwnerNoteInGroupId,
                            updateOwnerNoteUserId,
                            updateOwnerNote
                        )
                    }

                    "updateGroupType" -> {
                        updateGroupFromJson(jsonObject)
                    }

                    "groupUserNoSpeakSet"      -> {

                        // optInt falls back to 0, so a payload missing any of these keys still
                        // dispatches with zeros instead of throwing like the getInt branches.
                        val groupId = jsonObject.optInt("groupId", 0)
                        val noSpeak  = jsonObject.optInt("noSpeak", 0)
                        val mutedUserId  = jsonObject.optInt("userId", 0)
                        AboutGroupMessageHandler.setUserNoSpeak(groupId, mutedUserId, noSpeak)
                    }

                    "recallMessage" -> {
                        val recallMessageId = jsonObject.optString("messageID", "")
                        // The sender and target type come from the struct header; only the message
                        // id is read from the JSON, defaulting to "".
                        AboutOtherMessageHandler.recallMessage(imStruct002.getFromUserId(), imStruct002.getToUserType(), recallMessageId)
                    }

                    "cancelRecallMessage" -> {
                        val recallMessageId = jsonObject.optString("messageID", "")
                        AboutOtherMessageHandler.cancelRecallMessage(
                            imStruct002.getFromUserId(),
                            imStruct002.getToUserType(),
                            recallMessageId
                        )
                    }

                    "inputting" -> {

                        // Only the exact value 1 counts as typing; 0, 2 or a missing key all give
                        // false.
                        var isInput = jsonObject.optInt("isInput", 0) == 1
                        val inputingFromUserId = imStruct002.getFromUserId()
                        val inputingToUserId = imStruct002.getToUserId()

                        val currentTime = System.currentTimeMillis()
                        // Typing signals older than 30 seconds are dropped: sent 45 s ago gives
                        // 45,000 > 30,000, so it returns and the listener is not called.
                        if (currentTime - imStruct002.getServerTime() > 30 * 1000) return
                        // Ignores the echo of the logged-in user's own typing, again skipping the
                        // listener.
                        if (imStruct002.getFromUserId() == IMContext.getInstance().loginUserId) return
                        AboutUserMessageHandler.onUserInputing(
                            inputingFromUserId,
                            inputingToUserId,
                            isInput
                        )
                    }

                    "userQuitGroup" -> {
                        val userQuitGroupId = jsonObject.getInt("groupId")
                        // The affected member is read from groupUserId here, not from userId as in
                        // the role and dissolve commands.
                        val userQuitUserId = jsonObject.getInt("groupUserId")
                        AboutGroupMessageHandler.userQuitGroup(userQuitGroupId, userQuitUserId)
                    }

                    "deleteGroupUser" -> {
                        val deleteUserGroupId = jsonObject.getInt("groupId")
                        val deletedUserId = jsonObject.getInt("groupUserId")
                        AboutGroupMessageHandler.deleteGroupUser(deleteUserGroupId, deletedUserId)
                    }


                    "addUserToGroup" -> {
                        val addUserGroupId = jsonObject.getInt("groupId")
                        val addUserUserGroupId = jsonObject.getInt("groupUserId")
                        AboutGroupMessageHandler.addUserToGroup(addUserGroupId, addUserUserGroupId)
                    }

                    "updateGroupKey" -> {
                        updateGroupFromJson(jsonObject)
                    }

                    "rejectAddUserToGroup" -> {
                        // optInt without a fallback yields 0 and optString yields "" when a key is
                        // missing, so this branch never throws on absent fields.
                        val applyUserId = jsonObject.optInt("applyUserId")
                        val applyLeaveMessage = jsonObject.optString("leaveMessage")
                        val rejectUserId = jsonObject.optInt("rejectUserId")
                        val rejectGroupId = jsonObject.optInt("groupId")
                        // The group id is passed first even though it is read last; the order
                        // matches the handler's parameters, not the read order.
                        AboutGroupMessageHandler.rejectUserApplyToGroup(
                            rejectGroupId,
                            applyUserId,
                            rejectUserId,
                            applyLeaveMessage
                        )
                    }

                    "groupAllUserNoSpeakSet" ->{
                        updateGroupFromJson(jsonObject)
                    }


                    else -> {
                        // Unknown commands are only logged, and the listener below is still
                        // notified with that CMD.
                        IMLog.w(TAG, "未处理的CMD=$CMD")
                    }

                }
            }
            // Reached after the background handler or any when branch that did not return; with no
            // listener registered, nothing more happens.
            val imMessageListener: IMMessageListener? = IMBaseManager.getInstance().getImMessageListener()
            imMessageListener?.onReceiveSystemMessage(CMD, imStruct002)

        } catch (e1: Exception) {
            // The message can be null, and then only the stack trace is printed.
            val exceptionText = e1.message
            if (exceptionText != null) IMLog.e(TAG, exceptionText)
            e1.printStackTrace()
        }
    }

    /**
     * The only throwing call is getInt for groupId; the caller's catch handles it, and no update
     * is sent then.
     */
    @Throws(JSONException::class)
    private fun updateGroupFromJson(jsonObject:JSONObject){
        val updateGroupGroupId: Int = jsonObject.getInt("groupId")
        // A null fallback marks a field as absent in the payload, and -1 does the same for the
        // integer fields below.
        val groupName:String? = jsonObject.optString("groupName", null)
        val groupAvatar:String? = jsonObject.optString("avatar", null)
        val groupDesc:String? = jsonObject.optString("groupDesc", null)
        val groupKey:String? = jsonObject.optString("groupKey", null)
        val groupType:Int = jsonObject.optInt("groupType", -1)
        val banSpeak:Int = jsonObject.optInt("noSpeak", -1)
        val group = Group()
        group.groupId = updateGroupGroupId
        group.groupName = groupName
        group.avatar = groupAvatar
        group.recommend = groupDesc
        // The group key from the payload is stored in the englihName field.
        group.englihName = groupKey
        group.groupType = groupType
        // Ban state changes only when noSpeak is present: 0 clears it, any other value such as 1
        // or 2 sets it, and when it is missing the Group keeps its default.
        if (banSpeak != -1) group.setBanSpeak(banSpeak != 0)
        AboutGroupMessageHandler.updateGroupInfo(group)
    }
}
