/*
 * Abstract user and friend API. Methods that return a User or a list read synchronously, and the
 * insertOrUpdate methods take varargs to write several rows at once. The request methods return
 * nothing and report through an IMValueCallback. AboutUserMessageHandler builds on the stored-user
 * lookup, the user and friend-list requests, and the friend lookup.
 */
package com.ef.imsdklib.message.api;

import com.ef.imsdklib.message.callback.IMUserListener;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.core.db.entity.FriendTable;
import com.ef.imsdklib.message.model.SessionDevice;
import com.ef.imsdklib.message.model.User;

import java.util.List;

/** The IM SDK's users and friends. */
public abstract class IMUserManager {

    /**
     * Empty by default; IMBaseManager.init calls it on the user implementation first, before the
     * other managers.
     */
    public void init() {
    }

    public abstract void addIMUserListener(IMUserListener imUserListener);

    public abstract void removeIMUserListener(IMUserListener imUserListener);

    /**
     * AboutUserMessageHandler sets the id on the returned user and merges JSON into it before
     * storing it, without a null check. It also uses this as the fallback when requestUserInfo
     * fails.
     */
    public abstract User queryUserFromDb(int userId);

    public abstract User queryUserInfo(int userId);

    public abstract User queryUserInfo(int userId, int eventType);

    public abstract User queryFriendInfo(int friendUserId);

    public abstract List<User> queryFriendList();

    public abstract List<User> queryUserByKeyword(String keyword);

    public abstract void insertOrUpdateUser(User... user);

    public abstract void insertOrUpdateFriend(FriendTable... friendTable);

    public abstract void requestUserInfo(int userId, IMValueCallback<User> valueCallback);

    /**
     * AboutUserMessageHandler calls this only to refresh friends. It then reads the changed friend
     * with queryFriendInfo and ignores the returned list.
     */
    public abstract void requestFriendList(IMValueCallback<List<User>> valueCallback);

    public abstract void requestUpdateUserInfo(String filed, String filedValue, IMValueCallback<String> valueCallback);

    public abstract void requestUpdateFriendSetup(int friendUserId, String filed, String filedValue,
                                                  IMValueCallback<String> valueCallback);

    public abstract void requestDeviceOffline(IMValueCallback<String> valueCallback);

    public abstract void requestStopPush(IMValueCallback<String> valueCallback);

    public abstract void requestDeviceLogout(String deviceId, String clientId, IMValueCallback<String> valueCallback);

    public abstract void requestOnlinDevices(IMValueCallback<List<SessionDevice>> valueCallback);

    public abstract void requestSearchUser(String keyword, IMValueCallback<List<User>> valueCallback);

    public abstract void requestApplyAddUser(int userId, String leaveMessage, IMValueCallback<String> valueCallback);

    public abstract void requestRejectAddFriend(int userId, String leaveMessage, IMValueCallback<String> valueCallback);

    public abstract void requestAgreeAddFriend(int friendUserId, IMValueCallback<String> valueCallback);

    public abstract void requestDeleteUser(int friendUserId, IMValueCallback<String> valueCallback);

    public abstract void requestChangeUserLocale(String locale, IMValueCallback<String> valueCallback);
}
