package com.ef.imsdklib.message.callback;

import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;

/**
 * Every method is an empty default that a subclass overrides as needed. All events except
 * onGroupInfoChanged carry the group's id with the user involved.
 */
public abstract class IMGroupListener {

    public void onReceiveJoinApplication(int groupId, User member, String opReason) {
    }

    public void onApplicationProcessed(int groupId,User opUser, boolean isAgree, String reason) {
    }

    public void onQuitFromGroup(int groupId, User user) {
    }

    public void onMemberEnter(int groupId, User user) {
    }

    public void onMemberKicked(int groupId, User user) {
    }

    public void onGrantAdministrator(int groupId, User user) {
    }

    public void onRevokeAdministrator(int groupId, User user) {
    }

    public void onGroupInfoChanged(Group group) {
    }
    public void onGroupDismissed(int groupId, User user) {
    }

    public void onMemberInfoChanged(int groupId, User user) {
    }

}
