package com.landalin.tpformlib.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landalin.tpformlib.R;
import com.landalin.tpformlib.model.FormTreeNodeBean;

import java.util.List;

/**
 * The entries of the current tree level in the help dialog: code and name, the chosen one marked.
 */
public class FormHelpVerticalAdapter extends BaseQuickAdapter<FormTreeNodeBean, BaseViewHolder> {

    public FormHelpVerticalAdapter(int layoutResId, @Nullable List<FormTreeNodeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FormTreeNodeBean item) {
        holder.setText(R.id.tv_code, item.getId());
        holder.setText(R.id.tv_name, item.getName());
        holder.setVisible(R.id.iv_check, item.isClick());
    }
}
