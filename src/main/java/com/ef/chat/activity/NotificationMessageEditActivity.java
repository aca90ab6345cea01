/*
 * Requires a title, builds the JSON body from both fields and hands it to
 * ShareNameCardActivity.send as a group message, then toasts and closes.
 */
package com.ef.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ef.chat.R;
import com.ef.frame.baseui.EFActivity;
import com.ef.imsdklib.message.constant.MessageChildTypeConstant;
import com.jaltatec.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a group notice (title and content) and sends it to the group of extra "groupId" as a
 * notification message (child type 23, JSON body with webTitle and content).
 */
public class NotificationMessageEditActivity extends EFActivity {

    public static final String EXTRA_GROUP_ID = "groupId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_notice_edit);
        EditText title = findViewById(R.id.chat_title);
        EditText content = findViewById(R.id.chat_content);
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            // Only the title is required; an empty content is sent as "".
            if (TextUtils.isEmpty(title.getText())) {
                title.requestFocus();
                return;
            }
            try {
                // Type 1 is the group chat type, as in conversationName; a missing group extra
                // sends to id 0.
                ShareNameCardActivity.send(getIntent().getIntExtra(EXTRA_GROUP_ID, 0), (byte) 1,
                        MessageChildTypeConstant.subtype_notification, new JSONObject()
                                .put("webTitle", title.getText().toString()).put("content", content.getText().toString()));
            } catch (JSONException e) {
                // On a JSON error nothing is sent and the screen stays open.
                return;
            }
            // The toast follows the hand-over to the message manager, not a delivery reply.
            ToastUtil.showToast(R.string.chat_sent);
            finish();
        });
    }
}
