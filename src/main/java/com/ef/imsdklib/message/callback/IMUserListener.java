/*
 * Abstract base whose user callbacks all have empty bodies, so a subclass overrides just what it
 * needs. userInputting carries both user ids and a typing flag rather than a User.
 */
package com.ef.imsdklib.message.callback;

import com.ef.imsdklib.message.model.User;

public abstract class IMUserListener {

    public void onUserInfoChanged(User user) {
    }

    public void agreedAddFriendApplication(User user) {
    }

    public void rejectAddFriendApplication(User user) {
    }

    public void onFollowPublicAccept(User user) {
    }

    public void applyAddFriend(User user) {
    }
    /**
     * 正在输入中
     */
    public void userInputting(int fromUserId, int toUserId, boolean isInputting) {
    }

    public void onRequestUserInfoSuccess(User user, int chatType) {
    }

}
