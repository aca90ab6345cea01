package com.ef.chat.fragment;

import androidx.fragment.app.Fragment;

/** The members of a group. */
public class GroupUserFragment extends Fragment {

    /** Told when the member list changed, e.g. a manager was set or a member removed. */
    public interface UpdateDataCallBack {
        void updateDataNotication();
    }
}
