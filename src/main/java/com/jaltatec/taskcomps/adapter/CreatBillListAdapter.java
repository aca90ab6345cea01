/*
 * Fills the new-bill list: each row shows a StubObject's "title" and, when its "menuIcon" is
 * non-empty, an icon loaded through TaskIconUtil.
 */
package com.jaltatec.taskcomps.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.xml.StubObject;
import com.ef.imageloader.GlideImageLoader;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskIconUtil;
import com.jaltatec.util.StringUtil;
import com.pf.resmanager.ResFileManager;

import java.util.List;

/**
 * 功能：更新新建单据界面数据
 */
public class CreatBillListAdapter extends BaseQuickAdapter<StubObject, BaseViewHolder> {
    // 图标目录路径
    String path = ResFileManager.UNZIP_DIR + "/Image/";

    public CreatBillListAdapter(int layoutResId, List<StubObject> data) {
        super(layoutResId, data);
    }

    /**
     * Both "title" and "menuIcon" must be present in the stub table, since toString is called on
     * each.
     */
    @Override
    protected void convert(BaseViewHolder helper, StubObject item) {
        // 设置流程名称
        helper.setText(R.id.tv_title, item.getStubTable().get("title").toString());

        // 获取menuIcon图标文件名
        String menuIcon = item.getStubTable().get("menuIcon").toString();

        if(!StringUtil.isEmpty(menuIcon)){
            // The first seven characters of menuIcon are dropped before the path is built, so any
            // non-empty value must be at least seven long; "abcdefgflow.png" becomes "flow.png".
            menuIcon = menuIcon.substring(7, menuIcon.length());
            GlideImageLoader.getInstance().displayImage(helper.getView(R.id.iv_icon).getContext(), ((ImageView) helper.getView(R.id.iv_icon)), TaskIconUtil.getFlowIconPath(menuIcon), R.drawable.task_item_front_default_icon, R.drawable.task_item_front_default_icon, false);
        }

    }

}
