/*
 * Binds task-type items to search-list rows, choosing the layout, the icon and the title from the
 * "APPID" property read through EnvironmentVariable. getLayout runs once, before the superclass
 * constructor, so the layout is fixed for the adapter's lifetime. convert first sets the row icon
 * from a four-colour cycle, the raw flow icon, or the base URL plus flow icon, and some app IDs
 * then overwrite rows 0–2 with fixed drawables. The title depends on the status passed to
 * setStatus, which must be called before rows are bound to take effect.
 */
package com.jaltatec.taskcomps.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.imageloader.GlideImageLoader;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.mvvm.bean.TaskTypeItemBean;
import com.jaltatec.taskcomps.utils.TaskConstant;
import com.pf.utilcode.util.StringUtils;

import java.util.List;

public class SearchTaskListNewAdapter extends BaseQuickAdapter<TaskTypeItemBean, BaseViewHolder> {
    /**
     * Null until setStatus is called. Only the value "mybill" changes the title rule in convert;
     * any other value, including null, takes the category-name branch.
     */
    private String mStatus;

    public SearchTaskListNewAdapter(List<TaskTypeItemBean> data) {
        // getLayout is static because it is evaluated as a constructor argument, before the
        // instance exists.
        super(getLayout(), data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTypeItemBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        if (("ZSYGXOSPMobile").equals(EnvironmentVariable.getProperty("APPID")) || ("ZSYGXOSPMobileYS").equals(EnvironmentVariable.getProperty("APPID"))) {
            // Cycles four background colours by row, for example position 6 gives 6 % 4 = 2 and
            // task_item_3. If getAdapterPosition returns -1, the remainder is -1, which falls to
            // default and sets no background.
            int position = helper.getAdapterPosition() % 4;
            switch (position) {
                case 0:
                    iv_icon.setBackgroundResource(R.color.task_item_1);
                    break;
                case 1:
                    iv_icon.setBackgroundResource(R.color.task_item_2);
                    break;
                case 2:
                    iv_icon.setBackgroundResource(R.color.task_item_3);
                    break;
                case 3:
                    iv_icon.setBackgroundResource(R.color.task_item_4);
                    break;
                default:
            }
        } else if (("OSPMobileLiveAppTG").equals(EnvironmentVariable.getProperty("APPID")) || ("OSPMobileLiveAppTGTest").equals(EnvironmentVariable.getProperty("APPID"))) {
            // Here the flow icon is used as the complete image address. The other branch prefixes
            // it with the task base URL and uses qjsqlc as placeholder and error image.
            GlideImageLoader.getInstance().displayImage(getContext(), iv_icon, item.getFlowIcon());
        } else {
            GlideImageLoader.getInstance().displayImage(getContext(), iv_icon, TaskConstant.getOSPTaskBaseURl() + item.getFlowIcon(), R.drawable.qjsqlc, R.drawable.qjsqlc);

        }
        // For these app IDs, rows 0, 1 and 2 get a fixed drawable set directly on the ImageView
        // after the image load was requested. Rows from 3 on keep the loaded flow icon.
        if (("OSPMobileLiveAppTG").equals(EnvironmentVariable.getProperty("APPID")) || ("OSPMobileLiveAppTGTest").equals(EnvironmentVariable.getProperty("APPID"))) {
            if (helper.getAdapterPosition() == 0) {
                iv_icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mobielib_tg_task_zijin));
            } else if (helper.getAdapterPosition() == 1) {
                iv_icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.oa));
            } else if (helper.getAdapterPosition() == 2) {
                iv_icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mobielib_tg_task_zijin));
            }

        }

        //显示业务类别名称
        if (!StringUtils.isEmpty(item.getBUSINESS_CATEGORY())) {
            // Sets an initial title, which the status-based block below may replace. A non-empty
            // category code chooses the category name; otherwise the flow name is used.
            helper.setText(R.id.tv_title, item.getBUSINESS_CATEGORY_MC());
        } else {
            //显示流程名称
            helper.setText(R.id.tv_title, item.getFLOW_MC());
        }
        // With "mybill", a non-empty flow name wins; otherwise a non-empty category name wins. If
        // the chosen field is empty, the title from the block above stays. Example: status null,
        // empty category code, category name "A" gives the flow name first, then "A".
        if ("mybill".equals(mStatus)) {
            if (!StringUtils.isEmpty(item.getFLOW_MC())) {
                //显示流程名称
                helper.setText(R.id.tv_title, item.getFLOW_MC());
            }
        } else {
            if (!StringUtils.isEmpty(item.getBUSINESS_CATEGORY_MC())) {
                //显示业务类别名称
                helper.setText(R.id.tv_title, item.getBUSINESS_CATEGORY_MC());
            }
        }

    }

    public void setStatus(String status) {
        mStatus = status;
    }

    /**
     * Picks task_list_item_search_gx for the two ZSYGX app IDs and task_item_search for all
     * others.
     */
    private static int getLayout() {
        if (EnvironmentVariable.getProperty("APPID").equals("ZSYGXOSPMobile")
                || EnvironmentVariable.getProperty("APPID").equals("ZSYGXOSPMobileYS")) {
            return R.layout.task_list_item_search_gx;
        } else {
            return R.layout.task_item_search;
        }
    }


}
