/*
 * Renders the steps of a process history from JSON objects into task_item_splc rows. Each row
 * shows a done or undone icon, a time, the node tag, a result text and a handler name. The avatar
 * is resolved through the IM user manager, using the row's IM user ID, or the current user for
 * pending rows without one. The whole bind sits in one try/catch, so an exception stops filling
 * the rest of that row and is only logged.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.imageloader.GlideImageLoader;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.model.User;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TimeUtils;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class TaskHistoryAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {
     /**
      * Context used for avatar loading.
      */
     Context mContext;

    public TaskHistoryAdapter(List<JSONObject> data, Context context) {
        super(R.layout.task_item_splc, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject json) {
        // optString yields "" for a missing status, so the equals checks below cannot hit a null.
        String resr_STATUS = json.optString("RESR_STATUS");
        String time = "";
        String name = null;
        try {
            // Done, "processed" and "processing" rows show the processing time and note with the
            // done icon. Any other status shows OP_TIME, the "undo" text and the undone icon, and
            // hides iv_3.
            if (resr_STATUS.equals(ResStringUtil.getString(R.string.task_list_common_text_done)) || resr_STATUS.equals("processed") || resr_STATUS.equals("processing")) {
                time = json.optString("OP_PROC_TIME");
                name = json.optString("OP_PROC_NOTE");
                helper.setImageResource(R.id.iv_2, R.drawable.icon_done);
                // The connector iv_3 shows on every done row except the last; with four items,
                // position 3 hides it.
                helper.setVisible(R.id.iv_3, getData().size() - 1 != helper.getAdapterPosition());
            } else {
                time = json.optString("OP_TIME");
                name = ResStringUtil.getString(R.string.task_list_common_text_undo);
                helper.setVisible(R.id.iv_3,false);
                helper.setImageResource(R.id.iv_2, R.drawable.icon_undone);
            }
            // An empty time leaves tv_time empty.
            if (!time.equals("")) {
                // Converts the stored timestamp with a null pattern argument to TimeUtils.
                helper.setText(R.id.tv_time, TimeUtils.timeStamp2Date(time,null));
            } else {
                helper.setText(R.id.tv_time, "");
            }
            helper.setText(R.id.tv_tag_name, json.optString("NODE_TAG_NAME"));
            helper.setText(R.id.tv_result, name);
            helper.setText(R.id.tv_name, json.optString("OP_PROC_NAME"));
            // The last row falls back to the current user's caption when it has no handler name.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                if (json.optString("OP_PROC_NAME").equals("")) {
                    helper.setText(R.id.tv_name, EnvironmentVariable.getProperty("UserCaption"));
                }
            }
            if (!json.optString("OP_PROC_IMUSER").equals("")) {
                final User user;
                String user_id = json.get("OP_PROC_IMUSER").toString();
                // A blank ID gets the default avatar. Otherwise the ID is parsed as an int, and a
                // non-numeric value throws NumberFormatException, which the outer catch logs.
                if (user_id.trim().equals("") || user_id == null) {
                    GlideImageLoader.getInstance().displayRoundCornerImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), null,
                            R.drawable.default_useravatar, R.drawable.default_useravatar, 5);
                } else {
                    user = IMSDKManager.getIMUserManager().queryUserInfo(Integer.parseInt(user_id));
                    GlideImageLoader.getInstance().displayRoundCornerImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), user.getAvatar(),
                            R.drawable.default_useravatar, R.drawable.default_useravatar, 5);
                }
            } else {
                // Rows without an IM user show the current user's avatar when pending, and the
                // default one otherwise.
                if (resr_STATUS.equals("pending")) {
                    // The current user's ID from EnvironmentVariable must parse as an int for this
                    // lookup.
                    User user = IMSDKManager.getIMUserManager().queryUserInfo(Integer.parseInt(EnvironmentVariable.getUserID()));
                    GlideImageLoader.getInstance().displayRoundCornerImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), user.getAvatar(),
                            R.drawable.default_useravatar, R.drawable.default_useravatar, 5);
                } else {
                    GlideImageLoader.getInstance().displayRoundCornerImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), null,
                            R.drawable.default_useravatar, R.drawable.default_useravatar, 5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
