/*
 * Abstract group API. Methods that return a Group, a User or a list read synchronously. The
 * insertOrUpdate methods take varargs so several rows can be written in one call. The request
 * methods return nothing and report through an IMValueCallback, and state-changing requests report
 * a String result. AboutGroupMessageHandler uses the member lookup, the single-group and
 * member-list requests and the my-group write to keep local tables in step with group messages.
 */
package com.ef.imsdklib.message.api;

import com.ef.imsdklib.message.callback.IMGroupListener;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.core.db.entity.MyGroupTable;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;

import java.util.List;

/** The IM SDK's groups (member types: 9 owner, 1 manager, 0 member). */
public abstract class IMGroupManager {

    /**
     * Empty by default; IMBaseManager.init calls it on the group implementation second, after the
     * user manager.
     */
    public void init() {
    }

    public abstract void addIMGroupListener(IMGroupListener imGroupListener);

    public abstract void removeIMGroupListener(IMGroupListener imGroupListener);

    public abstract void requestGroupList(IMValueCallback<List<Group>> imValueCallback);

    /**
     * AboutGroupMessageHandler passes null as the callback when a changed group is not stored yet,
     * so an implementation has to accept a null callback.
     */
    public abstract void requestGroupById(int groupId, IMValueCallback<Group> imValueCallback);

    public abstract Group queryGroupWithUser(int grouId);

    public abstract Group queryMyGroupWithoutUser(int grouId);

    public abstract Group queryGroupWithoutUser(int grouId);

    public abstract List<Group> queryMyGroupList();

    public abstract List<Group> queryMyGroupByKeyword(String keyword);

    /**
     * The group handler reads a member through this before removing them, so the listener still
     * receives the member's details after the row is gone.
     */
    public abstract User queryGroupUserById(int grouId, int userId);

    public abstract void insertOrUpdateGroup(Group... group);

    /**
     * The group handler writes a group the logged-in user joined through this, converting the
     * fetched Group with toMyGroupTable.
     */
    public abstract void insertOrUpdateMyGroup(MyGroupTable... myGroupTable);

    public abstract void requestGroupByKey(String groupKey, IMValueCallback<Group> imValueCallback);

    /**
     * The group handler waits for this to succeed before announcing a new member, and does not
     * read the returned list itself.
     */
    public abstract void requestGroupUsers(int groupId, IMValueCallback<List<User>> imValueCallback);

    public abstract void requestCreateGroup(String groupName, IMValueCallback<Group> imValueCallback);

    public abstract void requestAddUserToGroup(int groupId, String userIds, IMValueCallback<String> imValueCallback);

    public abstract void requestApplyAddGroup(int groupId, String leaveMessage, IMValueCallback<String> imValueCallback);

    public abstract void requestRejectUserAddGroup(int groupId, int applyUserId, String leaveMessage,
                                                   IMValueCallback<String> imValueCallback);

    public abstract void requestSetGroupMana(int groupId, int otherUserId, IMValueCallback<String> imValueCallback);

    public abstract void requestCancelGroupMana(int groupId, int otherUserId, IMValueCallback<String> imValueCallback);

    public abstract void requestQuitGroup(int groupId, IMValueCallback<String> imValueCallback);

    public abstract void requestDimissGroup(int groupId, IMValueCallback<String> imValueCallback);

    public abstract void requestDeleteGroupUser(int groupId, int deleteUserId, IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateOwnerNoteInGroup(int groupId, String note, IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateOtherUserNoteInGroup(int groupId, int otherUserId, String note,
                                                           IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateGroupNoSpeak(int groupId, String noSpeak, IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateGroupType(int groupId, String groupType, IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateGroupUserDisturb(int groupId, String disturb, IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateGroupKey(int groupId, String groupKey, IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateGroupDesc(int groupId, String groupDesc, IMValueCallback<String> imValueCallback);

    public abstract void requestUpdateGroup(int groupId, String filed, String filedValue, IMValueCallback<String> imValueCallback);

    public abstract void requeSearchGroups(String keyWord, IMValueCallback<List<Group>> imValueCallback);
}
