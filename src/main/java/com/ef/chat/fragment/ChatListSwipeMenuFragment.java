/*
 * Shows one two-line row per conversation: the name comes from conversationName, and the last
 * message is read from the message database and rendered by ChatTypeUtil. Between onStart and
 * onStop it listens to the IM SDK's conversation, user and group managers. A conversation change
 * replaces the list, and a fetched user or group redraws every row so names fill in. A left or
 * right swipe deletes the conversation in the SDK and removes its row.
 */
package com.ef.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.chat.R;
import com.ef.chat.utils.ChatTypeUtil;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.callback.IMConversationChangeListener;
import com.ef.imsdklib.message.callback.IMGroupListener;
import com.ef.imsdklib.message.callback.IMUserListener;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.imsdklib.message.model.Conversation;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;

import java.util.ArrayList;

/**
 * The conversation list: name and last message of each conversation, kept current by the IM SDK's
 * conversation listener; swiping a row aside deletes that conversation.
 */
public class ChatListSwipeMenuFragment extends Fragment {

    /**
     * Created in onCreateView, which runs before onStart, so the listeners added there always find
     * it.
     */
    private BaseQuickAdapter<Conversation, BaseViewHolder> adapter;

    /**
     * Posting to the view runs the update on the UI thread whatever thread the SDK calls from;
     * with no view yet or any more, the change is dropped and onStart reloads the list.
     */
    private final IMConversationChangeListener listener = conversations -> {
        View view = getView();
        if (view != null) {
            view.post(() -> adapter.setList(conversations));
        }
    };

    /** A user or group fetched for a row's name: the rows are drawn again. */
    private final IMUserListener userListener = new IMUserListener() {
        @Override
        public void onRequestUserInfoSuccess(User user, int chatType) {
            // A full redraw: convert calls conversationName again, which now finds the user.
            adapter.notifyDataSetChanged();
        }
    };

    private final IMGroupListener groupListener = new IMGroupListener() {
        @Override
        public void onGroupInfoChanged(Group group) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.chat_list_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // text1 holds the name, text2 the last message.
        adapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Conversation conversation) {
                holder.setText(android.R.id.text1, conversationName(conversation));
                // No message id, or no stored message for it, leaves the second line empty.
                IMStruct002 last = conversation.getMsgID() == null ? null
                        : JFMessageManager.dbManager.queryForID(conversation.getMsgID());
                holder.setText(android.R.id.text2, last == null ? "" : ChatTypeUtil.getMessageByType(getContext(), last, ""));
            }
        };
        list.setAdapter(adapter);
        // No drag directions, so rows can't be reordered; both swipe directions delete.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The item is read at this position before removeAt drops the row.
                int position = viewHolder.getBindingAdapterPosition();
                IMSDKManager.getIMConversationManager().deleteConversation(adapter.getItem(position));
                adapter.removeAt(position);
            }
        }).attachToRecyclerView(list);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners run only while the fragment is started; the full reload below catches changes
        // made while it was stopped.
        IMSDKManager.getIMConversationManager().addIMConversationChangeListener(listener);
        IMSDKManager.getIMUserManager().addIMUserListener(userListener);
        IMSDKManager.getIMGroupManager().addIMGroupListener(groupListener);
        adapter.setList(new ArrayList<>(IMSDKManager.getIMConversationManager().queryConversationList()));
    }

    @Override
    public void onStop() {
        // These are the same final listener objects as in onStart, so each removal matches its
        // add.
        IMSDKManager.getIMConversationManager().removeIMConversationChangeListener(listener);
        IMSDKManager.getIMUserManager().removeIMUserListener(userListener);
        IMSDKManager.getIMGroupManager().removeIMGroupListener(groupListener);
        super.onStop();
    }

    /**
     * The group's name for a group conversation, else the other user's or public account's
     * nickname; empty while the IM SDK fetches one it doesn't hold (its user and group listeners
     * hear when it arrives).
     */
    public static String conversationName(Conversation conversation) {
        // Chat type 1 is a group; any other type is looked up as a user of that type.
        if (conversation.getChatType() == 1) {
            return IMSDKManager.getIMGroupManager().queryGroupWithoutUser(conversation.getUserId()).getGroupName();
        }
        return IMSDKManager.getIMUserManager().queryUserInfo(conversation.getUserId(), conversation.getChatType()).getNickName();
    }
}
