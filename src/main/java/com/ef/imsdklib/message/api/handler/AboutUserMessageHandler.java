/*
 * Applies user, friend and public-account system messages to the local tables and conversations,
 * then notifies the user listener held by IMBaseManager. Profile changes are merged from JSON into
 * the stored user on the caller's thread. Friend-request messages record a NewFriend notice at
 * once and then fetch the other user. Their remaining writes and listener calls run on one
 * background thread, one after another in the order they were queued.
 */
package com.ef.imsdklib.message.api.handler;

import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.callback.IMUserListener;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.core.db.IMDatabase;
import com.ef.imsdklib.message.core.db.IMDatabaseManager;
import com.ef.imsdklib.message.model.NewFriendNotify;
import com.ef.imsdklib.message.model.User;
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** System messages about users, friends and public accounts: the tables follow, then the listener hears. */
public class AboutUserMessageHandler {

    /** Fetched users arrive on the main thread; their table writes run here. */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Continuation for fetchUser; it runs on EXECUTOR with the fetched or the stored user.
     */
    private interface OnUser {
        void onUser(User user);
    }

    /**
     * The id is forced to userId before the merge and write. Malformed JSON throws JSONException
     * in the JSONObject constructor, before anything is stored.
     */
    public static void updateUserInfo(int userId, String userJson) throws JSONException {
        User user = IMSDKManager.getIMUserManager().queryUserFromDb(userId);
        user.setId(userId);
        ImJsonObjectParseUtil.updateUserFromJson(user, new JSONObject(userJson));
        database().getUserDao().insertOrReplace(user);
        // Conversation data is updated from the new user before the listener is told.
        IMConversationHelper.updateConversationByUpdateUser(user);
        IMUserListener listener = listener();
        if (listener != null) {
            listener.onUserInfoChanged(user);
        }
    }

    /** The friend's settings changed on another device: the friend list is fetched again. */
    public static void updateFriendInfo(int friendUserId) {
        // The returned list is ignored; after a successful fetch the changed friend is re-read
        // with queryFriendInfo on EXECUTOR. On error nothing happens.
        IMSDKManager.getIMUserManager().requestFriendList(new IMValueCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data) {
                EXECUTOR.execute(() -> {
                    IMUserListener listener = listener();
                    if (listener != null) {
                        listener.onUserInfoChanged(IMSDKManager.getIMUserManager().queryFriendInfo(friendUserId));
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /** friendUserId agreed to be a friend: the request is settled and the friend stored. */
    public static void agreedAddFriendApplication(int friendUserId, String leaveMessage) {
        // State 1 and read settle the request. The friend row is written only after the user has
        // been fetched or, failing that, read from the database.
        saveNotify(friendUserId, 1, leaveMessage, true);
        fetchUser(friendUserId, user -> {
            // toFriend turns the user into a friend row; this runs on EXECUTOR.
            database().getUserDao().insertOrReplaceFriend(user.toFriend());
            IMUserListener listener = listener();
            if (listener != null) {
                listener.agreedAddFriendApplication(user);
            }
        });
    }

    public static void deleteFriendUser(int friendUserId) {
        // The friend row and the one-to-one conversation (chatType 0) are removed first; the
        // listener then receives the user as stored in the user table.
        database().getUserDao().deleteFriend(friendUserId);
        IMConversationHelper.deleteConversation(friendUserId, (byte) 0);
        IMUserListener listener = listener();
        if (listener != null) {
            listener.onUserInfoChanged(IMSDKManager.getIMUserManager().queryUserFromDb(friendUserId));
        }
    }

    /** userId asks to become a friend: an unread request (state 0) is stored. */
    public static void addFriendApplication(int userId, String leaveMessage) {
        // Stored before the applicant is fetched, so the notice exists even if the fetch fails.
        saveNotify(userId, 0, leaveMessage, false);
        fetchUser(userId, user -> {
            IMUserListener listener = listener();
            if (listener != null) {
                listener.applyAddFriend(user);
            }
        });
    }

    /** rejectUserId turned down applyUserId's request. */
    public static void rejectAddFriendApplication(int rejectUserId, int applyUserId, String leaveMessage) {
        // The notice belongs to the other party. Example with logged-in user 5: apply 5, reject 9
        // stores an unread notice for 9; apply 9, reject 5 stores a read notice for 9.
        int otherUserId = applyUserId == IMContext.getInstance().getLoginUserId() ? rejectUserId : applyUserId;
        saveNotify(otherUserId, 3, leaveMessage, applyUserId != IMContext.getInstance().getLoginUserId());
        // Whichever side this device is on, the listener always receives the rejecting user.
        fetchUser(rejectUserId, user -> {
            IMUserListener listener = listener();
            if (listener != null) {
                listener.rejectAddFriendApplication(user);
            }
        });
    }

    public static void updatePublicUserInfo(JSONObject publicJson) {
        if (publicJson == null) {
            return;
        }
        // The id comes from userId and falls back to id when userId is absent or not a number;
        // with neither key present it becomes 0.
        int publicId = publicJson.optInt("userId", publicJson.optInt("id"));
        User user = IMSDKManager.getIMUserManager().queryUserFromDb(publicId);
        user.setId(publicId);
        ImJsonObjectParseUtil.updateUserFromJson(user, publicJson);
        database().getUserDao().insertOrReplace(user);
        IMConversationHelper.updateConversationByUpdateUser(user);
        IMUserListener listener = listener();
        if (listener != null) {
            listener.onUserInfoChanged(user);
        }
    }

    /** The public account accepted the user as a follower. */
    public static void addUserToPublic(int publicId) {
        // The friend row is written on success and on failure alike, from the server user or from
        // the stored one.
        fetchUser(publicId, user -> {
            database().getUserDao().insertOrReplaceFriend(user.toFriend());
            IMUserListener listener = listener();
            if (listener != null) {
                listener.onFollowPublicAccept(user);
            }
        });
    }

    /**
     * Passes the typing state straight to the listener; nothing is stored.
     */
    public static void onUserInputing(int fromUserId, int toUserId, boolean isInput) {
        IMUserListener listener = listener();
        if (listener != null) {
            listener.userInputting(fromUserId, toUserId, isInput);
        }
    }

    /**
     * Loads any existing request with userId so it is updated rather than rebuilt; state, read and
     * time are overwritten every time.
     */
    private static void saveNotify(int userId, int state, String leaveMessage, boolean read) {
        NewFriendNotify notify = IMSDKManager.getIMNewFriendManager().queryNotify(userId);
        if (notify == null) {
            notify = new NewFriendNotify();
            notify.setId(userId);
        }
        notify.setState(state);
        // A null or empty message keeps the stored text, so an agreement without text leaves the
        // original request message in place.
        if (leaveMessage != null && !leaveMessage.isEmpty()) {
            notify.setLeaveMessage(leaveMessage);
        }
        notify.setRead(read);
        // The time is when this device handled the message, in epoch milliseconds.
        notify.setTime(System.currentTimeMillis());
        database().getNewFriendDao().insertOrReplace(notify.toNewFriend());
    }

    /** The user from the server (stored by requestUserInfo), or the stored one if that fails. */
    private static void fetchUser(int userId, OnUser onUser) {
        // Both outcomes are moved onto EXECUTOR; on error the continuation receives
        // queryUserFromDb's result instead.
        IMSDKManager.getIMUserManager().requestUserInfo(userId, new IMValueCallback<User>() {
            @Override
            public void onSuccess(User data) {
                EXECUTOR.execute(() -> onUser.onUser(data));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                EXECUTOR.execute(() -> onUser.onUser(IMSDKManager.getIMUserManager().queryUserFromDb(userId)));
            }
        });
    }

    /**
     * Looked up on each call, so the database open at that moment is used.
     */
    private static IMDatabase database() {
        return IMDatabaseManager.getInstance().getImDatabase();
    }

    /**
     * Read on every use, so a listener that is set or cleared later takes effect at once.
     */
    private static IMUserListener listener() {
        return IMBaseManager.getInstance().getImUserListener();
    }
}
