/*
 * Looks up the eight views of the station-authorization layout once in the constructor, from the
 * title bar to the list, and exposes them as final fields so callers reach them without their own
 * lookups. Lookups run before setRootTag, and an id missing from the inflated layout leaves its
 * field null.
 */
package com.ef.chat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.chat.R;
import com.ef.view.CommonTitleBar;
import com.landalin.mobilestudy.databinding.PlainViewDataBinding;

/** Binding of layout activity_station_auth (a plain layout, no variables): its views by id. */
public class ActivityStationAuthBinding extends PlainViewDataBinding {
    public final CommonTitleBar titleBar;
    public final ImageView ivStation;
    public final TextView tvApply;
    public final TextView tvApplyContent;
    public final TextView llAddUserInfo;
    public final Button btnAuth;
    public final Button btnCancel;
    /**
     * ll_add_userInfo is bound as a TextView, so that id must be a TextView or a subclass in the
     * layout, or the cast fails.
     */
    public final RecyclerView recyclerView;

    public ActivityStationAuthBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        titleBar = root.findViewById(R.id.title_bar);
        ivStation = root.findViewById(R.id.iv_station);
        tvApply = root.findViewById(R.id.tv_apply);
        tvApplyContent = root.findViewById(R.id.tv_apply_content);
        llAddUserInfo = root.findViewById(R.id.ll_add_userInfo);
        btnAuth = root.findViewById(R.id.btn_auth);
        btnCancel = root.findViewById(R.id.btn_cancel);
        recyclerView = root.findViewById(R.id.recycler_view);
        setRootTag(root);
    }
}
