/*
 * Keeps one in-memory conversation list, newest first, and a map holding the same Conversation
 * objects keyed by id and chat type, and mirrors each change into the Conversation table.
 * initConversationList rebuilds both from the table. createOrUpdateConversation,
 * markConversationToRead and deleteConversation change memory and table together, and each then
 * sends the listener a copy of the list. The mutators are synchronized on the class so the list
 * and map change in step, while readers may iterate the copy-on-write list or the concurrent map
 * at any time.
 */
package com.ef.imsdklib.message.api.handler;

import android.database.Cursor;

import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.callback.IMConversationChangeListener;
import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.core.db.IMDatabaseManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.imsdklib.message.model.Conversation;
import com.ef.imsdklib.message.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conversation list in memory (latest first) and by key, backed by the Conversation table.
 * Every change is announced to IMBaseManager's conversation listener.
 */
public class IMConversationHelper {

    /**
     * Newest first: a conversation reaches the front by being removed and then added at index 0.
     */
    public static final List<Conversation> conversationList = new CopyOnWriteArrayList<>();
    /**
     * Holds the same objects as conversationList, so an unread count changed through the map is
     * seen in the list too.
     */
    private static final Map<String, Conversation> conversationMap = new ConcurrentHashMap<>();

    /**
     * For example, conversation 42 with chat type 1 gives "42_1". The chat type keeps a user and a
     * group with the same id apart.
     */
    public static String getUniqueKeyFromConversation(int conversationId, byte chatType) {
        return conversationId + "_" + chatType;
    }

    public static Map<String, Conversation> getConversationMap() {
        return conversationMap;
    }

    /** Loads the stored conversations of the logged-in user. */
    public static synchronized void initConversationList() {
        // Both are cleared first so that no entry from before this load survives it.
        conversationList.clear();
        conversationMap.clear();
        // Only rows with enable = 1 are loaded, in descending rowid, which save keeps equal to
        // most recently written first.
        try (Cursor cursor = IMDatabaseManager.getInstance().getSqLiteDatabase().query(
                "select userId, chatType, unReadCount, messageId, msgID from Conversation where enable = 1 order by rowid desc")) {
            while (cursor.moveToNext()) {
                Conversation conversation = new Conversation();
                conversation.setUserId(cursor.getInt(0));
                conversation.setChatType((byte) cursor.getInt(1));
                conversation.setUnReadCount(cursor.getInt(2));
                conversation.setMessageId(cursor.getInt(3));
                conversation.setMsgID(cursor.getString(4));
                conversationList.add(conversation);
                conversationMap.put(getUniqueKeyFromConversation(cursor.getInt(0), conversation.getChatType()), conversation);
            }
        }
        notifyChanged();
    }

    /**
     * A message to a group belongs to the group's conversation; any other to the conversation with
     * the other party. A message from someone else raises the unread count.
     */
    public static synchronized void createOrUpdateConversation(IMStruct002 message) {
        int loginUserId = IMContext.getInstance().getLoginUserId();
        // Chat type 1 is a group; any other toUserType becomes 0.
        byte chatType = message.getToUserType() == 1 ? (byte) 1 : (byte) 0;
        // For a group the conversation is the group; otherwise it is the other party. Logged in as
        // 7, a message from 9 to 7 and one from 7 to 9 both give conversation 9 and key "9_0".
        int conversationId = chatType == 1 || message.getFromUserId() == loginUserId
                ? message.getToUserId() : message.getFromUserId();
        String key = getUniqueKeyFromConversation(conversationId, chatType);
        Conversation conversation = conversationMap.get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setUserId(conversationId);
            conversation.setChatType(chatType);
            conversationMap.put(key, conversation);
        } else {
            // Removed here and re-added at index 0 below, so an existing conversation moves to the
            // front instead of appearing twice.
            conversationList.remove(conversation);
        }
        // Only messages from others count as unread: in the example above, the message from 9
        // raises the count and the one from 7 leaves it unchanged.
        if (message.getFromUserId() != loginUserId) {
            conversation.setUnReadCount(conversation.getUnReadCount() + 1);
        }
        conversation.setMessageId(message.getMessageId());
        conversation.setMsgID(message.getMsgID());
        conversationList.add(0, conversation);
        save(conversation);
        notifyChanged();
    }

    public static synchronized void markConversationToRead(int conversationId, byte chatType) {
        Conversation conversation = conversationMap.get(getUniqueKeyFromConversation(conversationId, chatType));
        // An unknown or already read conversation returns without a write or a notification, and
        // its place in the list stays the same.
        if (conversation == null || conversation.getUnReadCount() == 0) {
            return;
        }
        conversation.setUnReadCount(0);
        IMDatabaseManager.getInstance().getSqLiteDatabase().execSQL(
                "update Conversation set unReadCount = 0 where userId = ? and chatType = ?",
                new Object[]{conversationId, chatType});
        notifyChanged();
    }

    public static synchronized void deleteConversation(int conversationId, byte chatType) {
        Conversation conversation = conversationMap.remove(getUniqueKeyFromConversation(conversationId, chatType));
        // The row is deleted even when nothing is in memory, but the listener hears only of a
        // removal from the list.
        IMDatabaseManager.getInstance().getSqLiteDatabase().execSQL(
                "delete from Conversation where userId = ? and chatType = ?", new Object[]{conversationId, chatType});
        if (conversation != null) {
            conversationList.remove(conversation);
            notifyChanged();
        }
    }

    /** The user's name or avatar changed: a conversation with them is shown anew. */
    public static void updateConversationByUpdateUser(User user) {
        // Only the one-to-one key (chat type 0) is checked, and a user with a null id triggers
        // nothing.
        if (user.getId() != null && conversationMap.containsKey(getUniqueKeyFromConversation(user.getId(), (byte) 0))) {
            notifyChanged();
        }
    }

    /** Replacing the row gives it the newest rowid, so the stored order follows the list. */
    private static void save(Conversation conversation) {
        IMDatabaseManager.getInstance().getSqLiteDatabase().execSQL(
                "insert or replace into Conversation (userId, chatType, unReadCount, messageId, msgID, enable) values (?, ?, ?, ?, ?, 1)",
                new Object[]{conversation.getUserId(), conversation.getChatType(), conversation.getUnReadCount(),
                        conversation.getMessageId(), conversation.getMsgID()});
    }

    /**
     * The listener gets a fresh ArrayList copy, so its list does not change under it when later
     * updates arrive. With no listener set, nothing is sent.
     */
    private static void notifyChanged() {
        IMConversationChangeListener listener = IMBaseManager.getInstance().getImConversationChangeListener();
        if (listener != null) {
            listener.onConversationChanged(new ArrayList<>(conversationList));
        }
    }
}
