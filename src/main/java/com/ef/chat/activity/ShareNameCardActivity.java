/*
 * Lists the stored conversations by name; a tap builds a card from the IM SDK's record of the
 * "userId" user, sends it to that conversation through send, then toasts and closes. send is
 * shared with NotificationMessageEditActivity: it fills an IMStruct002 with the sender from
 * setting "chatUserId", the target, its type and the JSON text, and passes it to JFMessageManager.
 */
package com.ef.chat.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.chat.R;
import com.ef.chat.fragment.ChatListSwipeMenuFragment;
import com.ef.frame.baseui.EFActivity;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.constant.MessageChildTypeConstant;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.imsdklib.message.model.Conversation;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sends the contact card of the user in extra "userId" (child type 42, JSON body userId, nickName,
 * avatar) to the conversation chosen from the list.
 */
public class ShareNameCardActivity extends EFActivity {

    public static final String EXTRA_USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list_page);
        RecyclerView list = findViewById(R.id.chat_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A copy of the conversation list taken at creation; the list is not refreshed while the
        // screen is open.
        BaseQuickAdapter<Conversation, BaseViewHolder> adapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(
                android.R.layout.simple_list_item_1,
                new ArrayList<>(IMSDKManager.getIMConversationManager().queryConversationList())) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Conversation conversation) {
                // conversationName can be empty while a name is fetched; no listener here redraws
                // the row when it arrives.
                holder.setText(android.R.id.text1, ChatListSwipeMenuFragment.conversationName(conversation));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            sendCard(adapter.getItem(position));
            // The toast and finish follow the hand-over, whatever the send's outcome.
            ToastUtil.showToast(R.string.chat_sent);
            finish();
        });
        list.setAdapter(adapter);
    }

    private void sendCard(Conversation conversation) {
        // A missing extra gives user id 0.
        int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        User card = IMSDKManager.getIMUserManager().queryUserInfo(userId);
        try {
            // Sends to the conversation's peer or group id, with its chat type as the target type.
            send(conversation.getUserId(), conversation.getChatType(), MessageChildTypeConstant.subtype_callingCard,
                    new JSONObject().put("userId", userId).put("nickName", card.getNickName())
                            .put("avatar", card.getAvatar()));
        } catch (JSONException ignored) {
        }
    }

    /** Sends the JSON body from the current chat user to the user or group, as a message of the child type. */
    static void send(int toUserId, byte toUserType, short childType, JSONObject body) {
        IMStruct002 message = new IMStruct002();
        // Integer.parseInt throws NumberFormatException when "chatUserId" is unset or not a
        // number.
        message.setFromUserId(Integer.parseInt(EnvironmentVariable.getProperty("chatUserId")));
        message.setToUserId(toUserId);
        message.setToUserType(toUserType);
        message.setMessageChildType(childType);
        message.setMessage(body.toString());
        JFMessageManager.getInstance().sendMessage(message);
    }
}
