package com.ef.im.station.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.chat.R;
import com.ef.chat.utils.LXGlideImageLoader;
import com.ef.im.station.bean.StationUserBean;

import java.util.List;

/**
 * The user profiles a station may be authorised with: a tap on the row picks it, and in edit
 * mode each row shows its delete button.
 */
public class StationUserListApdater extends BaseQuickAdapter<StationUserBean, BaseViewHolder> {

    public StationUserListApdater(List<StationUserBean> data) {
        super(R.layout.im_station_item_user, data);
        addChildClickViewIds(R.id.ll_user, R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, StationUserBean item) {
        LXGlideImageLoader.getInstance().displayImage(getContext(), holder.getView(R.id.iv_avatar), item.getAvatarUrl());
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_describe, item.getDescribe());
        holder.getView(R.id.ll_user).setSelected(item.isChecked());
        holder.getView(R.id.iv_delete).setVisibility(item.isEditState() ? View.VISIBLE : View.GONE);
    }
}
