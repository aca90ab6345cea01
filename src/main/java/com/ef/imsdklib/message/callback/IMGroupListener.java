package com.ef.imsdklib.message.callback;

import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;

/**
 * Every method is an empty default that a subclass overrides as needed. All events except
 * onGroupInfoChanged carry an unreadCount with the user involved.
 */
public abstract class IMGroupListener {

    public void onReceiveJoinApplication(int unreadCount, User owner, String groupId) {
    }

    public void onApplicationProcessed(int unreadCount,User owner, boolean isAgree, String reason) {
    }

    public void onQuitFromGroup(int unreadCount, User user) {
    }

    public void onMemberEnter(int unreadCount, User user) {
    }

    public void onMemberKicked(int unreadCount, User user) {
    }

    public void onGrantAdministrator(int unreadCount, User user) {
    }

    public void onRevokeAdministrator(int unreadCount, User user) {
    }

    public void onGroupInfoChanged(Group group) {
    }
    public void onGroupDismissed(int unreadCount, User user) {
    }

    public void onMemberInfoChanged(int unreadCount, User user) {
    }

}
