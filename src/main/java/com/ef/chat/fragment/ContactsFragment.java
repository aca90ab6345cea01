/*
 * Shows the user's friends as one list of nicknames. onCreateView inflates the list and installs
 * the adapter kept in the field. Each onStart fills that adapter at once from the friends the SDK
 * has stored, then asks the server, and the server's answer replaces those rows. userAdapter is
 * static, and the public-account list uses it too.
 */
package com.ef.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.chat.R;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend list: the stored friends at once, then the server's list.
 */
public class ContactsFragment extends Fragment {

    private BaseQuickAdapter<User, BaseViewHolder> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.chat_list_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = userAdapter();
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stored friends come first, so the list is not empty while the request runs. The copy
        // gives the adapter a list of its own to hold.
        adapter.setList(new ArrayList<>(IMSDKManager.getIMUserManager().queryFriendList()));
        IMSDKManager.getIMUserManager().requestFriendList(new IMValueCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> friends) {
                // Replaces every row with the server's list. On error the stored rows stay.
                adapter.setList(new ArrayList<>(friends));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /** Rows with each user's nickname. */
    public static BaseQuickAdapter<User, BaseViewHolder> userAdapter() {
        return new BaseQuickAdapter<User, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, User user) {
                // text1 is the single TextView of the platform's simple_list_item_1 row.
                holder.setText(android.R.id.text1, user.getNickName());
            }
        };
    }
}
