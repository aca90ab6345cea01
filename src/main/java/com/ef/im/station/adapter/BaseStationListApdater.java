/*
 * Binds each station bean to one row of the station item layout. The constructor registers the
 * child views whose clicks go to the list screen, which decides what they do. convert only draws
 * the bean's current state and changes nothing.
 */
package com.ef.im.station.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.chat.R;
import com.ef.chat.utils.LXGlideImageLoader;
import com.ef.im.station.bean.BaseStationBean;

import java.util.List;

/**
 * Rows of the base-station list: image, name, counts, the star / collect / top marks and the
 * connect button, whose clicks go to the list's child-click listener.
 */
public class BaseStationListApdater extends BaseQuickAdapter<BaseStationBean, BaseViewHolder> {

    public BaseStationListApdater(List<BaseStationBean> data) {
        super(R.layout.im_station_item_station, data);
        // Only views listed here reach the child-click listener, so a new button must be added
        // here to take clicks.
        addChildClickViewIds(R.id.iv_star, R.id.iv_collect, R.id.bt_top, R.id.iv_connect, R.id.bt_connect);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseStationBean item) {
        LXGlideImageLoader.getInstance().displayImage(getContext(), holder.getView(R.id.iv_station), item.getImageUrl());
        // The top and connect buttons switch their text by state: a topped station shows the untop
        // label, and the selected station shows connected.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_count, getContext().getString(R.string.im_station_counts,
                        item.getUserCount(), item.getGroupCount(), item.getMessageCount(), item.getStarCount()))
                .setText(R.id.bt_top, item.isTop() ? R.string.im_station_untop : R.string.im_station_top)
                .setText(R.id.bt_connect, item.isSelect() ? R.string.im_station_connected : R.string.im_station_connect);
        holder.getView(R.id.iv_star).setSelected(item.isStar());
        holder.getView(R.id.iv_collect).setSelected(item.isCollect());
    }
}
