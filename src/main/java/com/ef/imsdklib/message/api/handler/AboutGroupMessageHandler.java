/*
 * Applies group system messages to the local database and then notifies the internal group
 * listener held by IMBaseManager. Each public method writes first, through raw SQL on GroupUsers,
 * the GroupDao or the GroupNotice dao, so that a listener callback which re-reads the tables sees
 * the new state. For a join, the member list is requested from the server and the listener is told
 * only when that request succeeds. The listener is fetched on every use and skipped when it is
 * null.
 */
package com.ef.imsdklib.message.api.handler;

import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.callback.IMGroupListener;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.core.db.IMDatabaseManager;
import com.ef.imsdklib.message.core.db.dao.GroupDao;
import com.ef.imsdklib.message.core.db.entity.GroupNoticeTable;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;

import java.util.List;

/** System messages about groups: the group tables follow, then the group listener hears. */
public class AboutGroupMessageHandler {

    /** userId became a manager (1) of groupId, or a plain member (0) again. */
    public static void changeGroupUserRole(int groupId, int userId, boolean isManager) {
        // The update runs before the member is re-read, so the member handed to the listener
        // already carries the new groupUserType.
        execSQL("update GroupUsers set groupUserType = ? where groupId = ? and userId = ?",
                isManager ? 1 : 0, groupId, userId);
        User member = IMSDKManager.getIMGroupManager().queryGroupUserById(groupId, userId);
        IMGroupListener listener = listener();
        if (listener == null) {
            return;
        }
        if (isManager) {
            listener.onGrantAdministrator(groupId, member);
        } else {
            listener.onRevokeAdministrator(groupId, member);
        }
    }

    /** userId asks to join groupId: an unread pending notice (state 0) is stored. */
    public static void applyJoinGroup(int groupId, int userId, String leaveMessage) {
        // An existing notice for the same group and applicant is reused. A repeated application
        // therefore keeps one notice, reset to pending and unread with the newer message and time.
        GroupNoticeTable notice = IMSDKManager.getIMGroupNotifyManager().queryNotify(groupId, userId);
        if (notice == null) {
            notice = new GroupNoticeTable();
            notice.setGroupId(groupId);
            notice.setUserId(userId);
        }
        notice.setState(0);
        notice.setRead(false);
        notice.setLeaveMessage(leaveMessage);
        // The time is when this device handled the message, in epoch milliseconds.
        notice.setTime(System.currentTimeMillis());
        IMDatabaseManager.getInstance().getImDatabase().getGroupNoticeDao().insertOrReplace(notice);
        IMGroupListener listener = listener();
        if (listener != null) {
            // The applicant is looked up with queryUserInfo when the listener is called, not taken
            // from the notice.
            listener.onReceiveJoinApplication(groupId, IMSDKManager.getIMUserManager().queryUserInfo(userId), leaveMessage);
        }
    }

    /** The group is gone: its membership, members and conversation are removed. */
    public static void onGroupDismiss(int groupId, int userId) {
        // The membership row and every member row are deleted before the group conversation
        // (chatType 1) is removed. The listener then receives userId resolved to a User.
        groupDao().deleteMyGroup(groupId);
        groupDao().deleteAllGroupUser(groupId);
        IMConversationHelper.deleteConversation(groupId, (byte) 1);
        IMGroupListener listener = listener();
        if (listener != null) {
            listener.onGroupDismissed(groupId, IMSDKManager.getIMUserManager().queryUserInfo(userId));
        }
    }

    /**
     * Sets ownRemark on userId's row in groupId, then reports the re-read member.
     */
    public static void updateOwnerNoteInGroup(int groupId, int userId, String note) {
        execSQL("update GroupUsers set ownRemark = ? where groupId = ? and userId = ?", note, groupId, userId);
        memberInfoChanged(groupId, userId);
    }

    /**
     * Any non-zero noSpeak is stored as 1 and zero as 0; for example, noSpeak 2 stores 1.
     */
    public static void setUserNoSpeak(int groupId, int userId, int noSpeak) {
        execSQL("update GroupUsers set g_user_no_speak = ? where groupId = ? and userId = ?",
                noSpeak != 0 ? 1 : 0, groupId, userId);
        memberInfoChanged(groupId, userId);
    }

    public static void userQuitGroup(int groupId, int userId) {
        // The member is read before removal, because the row is deleted next; the listener
        // receives this earlier snapshot.
        User member = IMSDKManager.getIMGroupManager().queryGroupUserById(groupId, userId);
        removeMember(groupId, userId);
        IMGroupListener listener = listener();
        if (listener != null) {
            listener.onQuitFromGroup(groupId, member);
        }
    }

    /**
     * Follows the same order as userQuitGroup, but the listener is told of a kick instead of a
     * quit.
     */
    public static void deleteGroupUser(int groupId, int userId) {
        User member = IMSDKManager.getIMGroupManager().queryGroupUserById(groupId, userId);
        removeMember(groupId, userId);
        IMGroupListener listener = listener();
        if (listener != null) {
            listener.onMemberKicked(groupId, member);
        }
    }

    /** userId joined groupId: the members are fetched again; when it is the user, the group becomes theirs. */
    public static void addUserToGroup(int groupId, int userId) {
        // When the joiner is the logged-in user, the group is fetched and stored as one of theirs;
        // on error nothing is stored.
        if (userId == IMContext.getInstance().getLoginUserId()) {
            IMSDKManager.getIMGroupManager().requestGroupById(groupId, new IMValueCallback<Group>() {
                @Override
                public void onSuccess(Group data) {
                    if (data != null) {
                        IMSDKManager.getIMGroupManager().insertOrUpdateMyGroup(data.toMyGroupTable());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                }
            });
        }
        // This is issued for every joiner right after the group fetch, without waiting for it.
        // Only a successful member fetch reaches the listener.
        IMSDKManager.getIMGroupManager().requestGroupUsers(groupId, new IMValueCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data) {
                IMGroupListener listener = listener();
                if (listener != null) {
                    // The new member is looked up with queryUserInfo, not queryGroupUserById.
                    listener.onMemberEnter(groupId, IMSDKManager.getIMUserManager().queryUserInfo(userId));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * rejectUserId turned down applyUserId's request to join: the applicant hears of it; for the
     * group's managers the stored notice is settled (state 3).
     */
    public static void rejectUserApplyToGroup(int groupId, int applyUserId, int rejectUserId, String leaveMessage) {
        // On the applicant's own device only the listener is told; no notice is stored there.
        if (applyUserId == IMContext.getInstance().getLoginUserId()) {
            IMGroupListener listener = listener();
            if (listener != null) {
                listener.onApplicationProcessed(groupId, IMSDKManager.getIMUserManager().queryUserInfo(rejectUserId),
                        false, leaveMessage);
            }
            return;
        }
        // On any other device a stored notice becomes rejected and read, with a fresh time. If
        // there is no stored notice, nothing is written.
        GroupNoticeTable notice = IMSDKManager.getIMGroupNotifyManager().queryNotify(groupId, applyUserId);
        if (notice != null) {
            notice.setState(3);
            notice.setRead(true);
            notice.setTime(System.currentTimeMillis());
            IMDatabaseManager.getInstance().getImDatabase().getGroupNoticeDao().insertOrReplace(notice);
        }
    }

    /**
     * Merges the changed fields into the stored group: null texts and group type -1 stay as
     * stored. A group not stored yet is fetched whole.
     */
    public static void updateGroupInfo(Group group) throws Exception {
        // The stored copy is read first, and only the fields sent in group overwrite it.
        Group stored = groupDao().queryGroupDetail(group.getGroupId()).get();
        if (stored == null) {
            // The fetch result is not handled here, and the listener is not called in this branch.
            IMSDKManager.getIMGroupManager().requestGroupById(group.getGroupId(), null);
            return;
        }
        if (group.getGroupName() != null) {
            stored.setGroupName(group.getGroupName());
        }
        if (group.getAvatar() != null) {
            stored.setAvatar(group.getAvatar());
        }
        if (group.getRecommend() != null) {
            stored.setRecommend(group.getRecommend());
        }
        if (group.getEnglihName() != null) {
            stored.setEnglihName(group.getEnglihName());
        }
        // -1 means the type was not sent; for example, groupType 2 overwrites the stored type,
        // while -1 keeps it.
        if (group.getGroupType() != -1) {
            stored.setGroupType(group.getGroupType());
        }
        // banSpeak has no "not sent" value, so the incoming value always replaces the stored one.
        stored.setBanSpeak(group.getBanSpeak());
        // The whole merged group is written back, and the listener receives the merged copy rather
        // than the partial input.
        groupDao().insertOrReplaceGroup(stored);
        IMGroupListener listener = listener();
        if (listener != null) {
            listener.onGroupInfoChanged(stored);
        }
    }

    /** Removes a member; when it is the user, the group and its conversation leave their lists. */
    private static void removeMember(int groupId, int userId) {
        groupDao().deleteGroupUser(groupId, userId);
        if (userId == IMContext.getInstance().getLoginUserId()) {
            groupDao().deleteMyGroup(groupId);
            // chatType 1 marks the group conversation.
            IMConversationHelper.deleteConversation(groupId, (byte) 1);
        }
    }

    /**
     * Re-reads the member after the update so the listener sees the stored values.
     */
    private static void memberInfoChanged(int groupId, int userId) {
        IMGroupListener listener = listener();
        if (listener != null) {
            listener.onMemberInfoChanged(groupId, IMSDKManager.getIMGroupManager().queryGroupUserById(groupId, userId));
        }
    }

    /**
     * The positional ? placeholders are bound from args in order.
     */
    private static void execSQL(String sql, Object... args) {
        IMDatabaseManager.getInstance().getSqLiteDatabase().execSQL(sql, args);
    }

    private static GroupDao groupDao() {
        return IMDatabaseManager.getInstance().getImDatabase().getGroupDao();
    }

    /**
     * Read on every use, so a listener that is set or cleared later takes effect at once.
     */
    private static IMGroupListener listener() {
        return IMBaseManager.getInstance().getInternalIMGroupListener();
    }
}
