package com.ef.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ef.chat.R;
import com.ef.frame.baseui.EFActivity;
import com.ef.imsdklib.message.constant.MessageChildTypeConstant;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.jaltatec.constant.EnvironmentVariable;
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
            if (TextUtils.isEmpty(title.getText())) {
                title.requestFocus();
                return;
            }
            IMStruct002 message = new IMStruct002();
            message.setFromUserId(Integer.parseInt(EnvironmentVariable.getProperty("chatUserId")));
            message.setToUserId(getIntent().getIntExtra(EXTRA_GROUP_ID, 0));
            message.setToUserType((byte) 1);
            message.setMessageChildType(MessageChildTypeConstant.subtype_notification);
            try {
                message.setMessage(new JSONObject().put("webTitle", title.getText().toString())
                        .put("content", content.getText().toString()).toString());
            } catch (JSONException e) {
                return;
            }
            JFMessageManager.getInstance().sendMessage(message);
            ToastUtil.showToast(R.string.chat_sent);
            finish();
        });
    }
}
