/*
 * Runs the IM SDK user search on the trimmed keyword and shows the hits in the contacts list
 * adapter; tapping a hit sends an add request for that user's id. Results and errors come back
 * through IMValueCallback, and an error shows the SDK's message as a toast.
 */
package com.ef.chat.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.chat.R;
import com.ef.chat.fragment.ContactsFragment;
import com.ef.frame.baseui.EFActivity;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a friend, first step: searches users by keyword; tapping one applies to add them.
 */
public class AddFriendsOneActivity extends EFActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_add_friends);
        EditText keyword = findViewById(R.id.chat_keyword);
        RecyclerView list = findViewById(R.id.chat_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<User, BaseViewHolder> adapter = ContactsFragment.userAdapter();
        list.setAdapter(adapter);
        // Trimming sends "  ann " as "ann"; each tap starts a new search whose result replaces the
        // list.
        findViewById(R.id.chat_search).setOnClickListener(v -> IMSDKManager.getIMUserManager()
                .requestSearchUser(keyword.getText().toString().trim(), new IMValueCallback<List<User>>() {
                    @Override
                    public void onSuccess(List<User> users) {
                        // The adapter gets its own copy of the results rather than the callback's
                        // list.
                        adapter.setList(new ArrayList<>(users));
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                }));
        // The item is read at tap time, so it is the user shown in that row of the latest results.
        adapter.setOnItemClickListener((a, view, position) -> IMSDKManager.getIMUserManager()
                .requestApplyAddUser(adapter.getItem(position).getId(), "", new IMValueCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a toast: the list stays as it is, so the same user can be tapped
                        // again.
                        ToastUtil.showToast(R.string.chat_applied);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                }));
    }
}
