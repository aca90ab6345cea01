/*
 * Looks up the station list layout's views once in the constructor and keeps them as final fields:
 * the refresh layout holding the list, the empty-state view, and the ordering bar. The bar's four
 * entries (user, group, message, star) each have a container, a label and an icon, found by
 * matching id suffixes. An id missing from the inflated layout leaves its field null.
 */
package com.ef.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.chat.R;
import com.ef.view.EmptyImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.landalin.mobilestudy.databinding.PlainViewDataBinding;

/** Binding of layout im_station_fragment_station_list (a plain layout, no variables): its views by id. */
public class ImStationFragmentStationListBinding extends PlainViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final EmptyImageView emptyView;
    /**
     * llOrder is the bar; the fields below follow the same user, group, message, star order in
     * each of the three groups.
     */
    public final LinearLayout llOrder;
    public final LinearLayout orderUser;
    public final LinearLayout orderGroup;
    public final LinearLayout orderMessage;
    public final LinearLayout orderStar;
    public final TextView tvUser;
    public final TextView tvGroup;
    public final TextView tvMessage;
    public final TextView tvStar;
    public final ImageView ivUser;
    public final ImageView ivGroup;
    public final ImageView ivMessage;
    public final ImageView ivStar;

    /**
     * Every lookup runs under root, so the fields see only this layout's views.
     */
    public ImStationFragmentStationListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.empty_view);
        llOrder = root.findViewById(R.id.ll_order);
        orderUser = root.findViewById(R.id.order_user);
        orderGroup = root.findViewById(R.id.order_group);
        orderMessage = root.findViewById(R.id.order_message);
        orderStar = root.findViewById(R.id.order_star);
        tvUser = root.findViewById(R.id.tv_user);
        tvGroup = root.findViewById(R.id.tv_group);
        tvMessage = root.findViewById(R.id.tv_message);
        tvStar = root.findViewById(R.id.tv_star);
        ivUser = root.findViewById(R.id.iv_user);
        ivGroup = root.findViewById(R.id.iv_group);
        ivMessage = root.findViewById(R.id.iv_message);
        ivStar = root.findViewById(R.id.iv_star);
        setRootTag(root);
    }
}
