/*
 * Lists the public accounts the user follows, with the same nickname rows as the contacts list.
 * onCreateView builds the list and its adapter. Each onStart, once IM has a configuration, calls
 * requestPublicList. That is a Kotlin suspend function, so from Java it takes a Continuation as
 * its last argument besides the result callback. Rows change only when the callback reports
 * success.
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
import com.ef.imsdklib.message.api.impl.RequestPublicListKt;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.model.User;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The public accounts the user follows, from the IM server.
 */
public class PublicNumberListFragment extends Fragment {

    /**
     * Set in onCreateView and read in onStart and in the callback. The fragment lifecycle runs
     * onCreateView before onStart.
     */
    private BaseQuickAdapter<User, BaseViewHolder> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.chat_list_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = ContactsFragment.userAdapter();
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning here keeps whatever rows the list already shows.
        if (IMContext.getInstance().getImConfig() == null) {
            return; // no IM login yet: the request would have no user to ask for
        }
        RequestPublicListKt.requestPublicList(new IMValueCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> publics) {
                // Copies the server's list and replaces all rows at once.
                adapter.setList(new ArrayList<>(publics));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                // EmptyCoroutineContext adds no dispatcher and no Job to the call.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // the callback above gets the outcome; a failed request leaves the list as it is
            }
        });
    }
}
