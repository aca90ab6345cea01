package com.landalin.tpformlib.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landalin.tpformlib.R;
import com.landalin.tpformlib.model.FormTreeNodeBean;

import java.util.List;

/**
 * The breadcrumb row of the help dialog: one cell per tree level, the current one marked.
 */
public class FormHelpHorizontalAdapter extends BaseQuickAdapter<FormTreeNodeBean, BaseViewHolder> {

    public FormHelpHorizontalAdapter(int layoutResId, @Nullable List<FormTreeNodeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FormTreeNodeBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setVisible(R.id.v_line, item.isClick());
    }
}
