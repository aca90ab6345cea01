/*
 * Renders process-history steps from typed history beans into task_item_splc rows. Done rows show
 * the processing time and note. Other rows show OP_TIME, the pending handlers and an empty result,
 * with the icon layout switched by the "historyListIsNormole" property. The time text is prefixed
 * with an action label from getPerformType. The avatar comes from the IM user manager. All binding
 * after the status read sits in a try/catch that only logs.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.imageloader.GlideImageLoader;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.model.User;
import com.ef.utils.ResStringUtil;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.bean.TaskListDataBean;
import com.jaltatec.taskcomps.utils.TaskStringUtil;
import com.jaltatec.taskcomps.utils.TimeUtils;

import java.util.List;

@Deprecated
public class TaskHistoryNewAdapter extends BaseQuickAdapter<TaskListDataBean.TaskListBean.HistoryTaskDataBean.HistoryTaskListBean, BaseViewHolder> {
     Context mContext;

    public TaskHistoryNewAdapter(List<TaskListDataBean.TaskListBean.HistoryTaskDataBean.HistoryTaskListBean> data, Context context) {
        super(R.layout.task_item_splc, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListDataBean.TaskListBean.HistoryTaskDataBean.HistoryTaskListBean item) {
        // The status must be non-null, because it is read before the try block.
        String resr_STATUS = item.getRESR_STATUS().toString();
        String time = "";
        String name = null;
        String node_name = "";
        try {
               node_name = item.getOP_PROC_NAME();
            // Done statuses are the literal "已办", "processed" and "processing". They show the
            // processing time and note, the done icon and the iv_3 connector.
            if ("已办".equals(resr_STATUS) || "processed".equals(resr_STATUS) || "processing".equals(resr_STATUS)) {
                time = item.getOP_PROC_TIME();
                name = item.getOP_PROC_NOTE();
                helper.setImageResource(R.id.iv_2, R.drawable.icon_done);
                helper.setVisible(R.id.iv_3, true);
            } else {
                // Undone rows use OP_TIME, with null turned into empty by null2Length0. They show
                // the pending handlers as the name and an empty result.
                time = TaskStringUtil.null2Length0(item.getOP_TIME());
                helper.setImageResource(R.id.iv_2, R.drawable.icon_undone);
                //流程历史列表的布局
                if (EnvironmentVariable.getProperty("historyListIsNormole", "0").equals("1")) {
                    helper.setVisible(R.id.iv_1, false);
                    helper.setVisible(R.id.iv_3, true);
                } else {
                    helper.setVisible(R.id.iv_1, true);
                    helper.setVisible(R.id.iv_3, false);
                }
                node_name = item.getTAST_TO_USER_PENDING();
                if (node_name == null) {
                    node_name = "";
                }
                name = "";
            }
            // The label prefixes the time, for example "submit" gives the submit text plus a
            // space, followed by the formatted date. An empty time shows the label alone.
            String performType = getPerformType(item.getRESR_OUT_CAUSE());
            if (time == null || "".equals(time)) {
                helper.setText(R.id.tv_time, performType);
            } else {
                String s = TimeUtils.timeStamp2Date(time, null);
                helper.setText(R.id.tv_time, performType + s);
            }
            helper.setText(R.id.tv_tag_name, item.getNODE_TAG_NAME());
            if (name == null) {
                name = "";
            }
            helper.setText(R.id.tv_result, name);
            helper.setText(R.id.tv_name, node_name);
            //流程历史中处理人头像显示逻辑
            if (!TextUtils.isEmpty(item.getOP_PROC_NAME())) {

                final User user;
                String imuser = item.getOP_PROC_IMUSER();
                if (imuser != null && !"".equals(imuser.trim())) {
                    // A non-numeric IM user ID throws NumberFormatException, which the outer catch
                    // logs.
                    user = IMSDKManager.getIMUserManager().queryUserInfo(Integer.parseInt(imuser));
                    GlideImageLoader.getInstance().displayRoundCornerImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), user.getAvatar(),
                            R.drawable.default_useravatar, R.drawable.default_useravatar, 5);
                } else {
                    GlideImageLoader.getInstance().displayRoundCornerImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), "",
                            R.drawable.default_useravatar, R.drawable.default_useravatar, 5);
                }
            } else {
                if ("pending".equals(resr_STATUS)) {
                    User user = IMSDKManager.getIMUserManager().queryUserInfo(Integer.parseInt(EnvironmentVariable.getUserID()));
                    GlideImageLoader.getInstance().displayRoundCornerImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), user.getAvatar(),
                            R.drawable.default_useravatar, R.drawable.default_useravatar, 5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps RESR_OUT_CAUSE to an action label followed by a space. Unknown values and null yield
     * "", because the literals are the receivers of equals.
     */
    private String getPerformType(String type){
        if("submit".equals(type)){
            return  ResStringUtil.getString(R.string.task_list_common_text_submit)+" " ;
        }else if("rollback".equals(type)){
            return ResStringUtil.getString(R.string.task_list_common_text_back)+" " ;
        }else if("retake".equals(type)){
            return ResStringUtil.getString(R.string.task_list_common_text_retake)+" " ;
        }else if("reset".equals(type)){
            return  ResStringUtil.getString(R.string.task_list_common_text_reset)+" " ;
        }else{
            return "";
        }
    }

}
