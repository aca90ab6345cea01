/*
 * RecyclerView adapter for task entries, where each row shows an icon, a title, an info line and a
 * badge with the to-do count. The APPID property from EnvironmentVariable is read on each create
 * and bind, and it decides which layout is inflated and how the icon is picked. The status field
 * only changes the badge colour. updateSearchResult refills the shared list in place and refreshes
 * the whole list. Clicks and long clicks on a row are forwarded to OnItemClickListener with the
 * position the row has at click time.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.chat.widget.BadgeView;
import com.ef.imageloader.GlideImageLoader;
import com.ef.model.Task;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListGXAdapter extends RecyclerView.Adapter<TaskListGXAdapter.MyViewHolder>{


    private Context context;
    private List<Task> mData;
    /**
     * Starts as "pending", which selects the to-do badge colour. Any other non-null value selects
     * the done colour.
     */
    private String status = "pending";
    public TaskListGXAdapter(Context context,List<Task> mData){
        this.context =context;
        this.mData = mData;
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * A null argument keeps the previous value. This method does not refresh the list, so rows
     * already shown keep their old badge colour until they are bound again.
     */
    public void setStatus(String status) {
        if (status != null) {
            this.status = status;
        }

    }

    /**
     * 更新搜索的结果
     * @param result
     */
    public void updateSearchResult(ArrayList<Task> result){
        // The list given to the constructor is cleared and refilled in place, so the caller's list
        // object changes as well. A null result leaves the data unchanged but still refreshes the
        // list.
        if(result != null){
            mData.clear();
            mData.addAll(result);
        }
        notifyDataSetChanged();
    }

    @Override
    public TaskListGXAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. The two TG app ids inflate task_list_item_new1, the two ZSYGX ids
        // inflate task_list_item_new2, and every other id inflates task_list_item_new.
        if ("OSPMobileLiveAppTG".equals(EnvironmentVariable.getProperty("APPID"))
                || "OSPMobileLiveAppTGTest".equals(EnvironmentVariable.getProperty("APPID"))) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.task_list_item_new1, parent, false));
        } else if ("ZSYGXOSPMobile".equals(EnvironmentVariable.getProperty("APPID")) || "ZSYGXOSPMobileYS".equals(EnvironmentVariable.getProperty("APPID"))) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.task_list_item_new2, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.task_list_item_new, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(TaskListGXAdapter.MyViewHolder holder, int position) {
        //配置角标
        holder.badgeView.setBadgeMargin(3);
        // The badge margin, text size and tag are set again on every bind, including for rows
        // whose badge stays hidden.
        holder.badgeView.setTextSize(13);
        holder.badgeView.setTag("badge");
        //设置图片
        if (mData.get(position).getIcon() != null && (!"".equals(mData.get(position).getIcon()))) {
            // A remote icon is requested only when the icon value is non-empty. TG apps use the
            // value as the full address. Other apps prefix it with OSPTaskURL and "/", so "a.png"
            // becomes OSPTaskURL + "/a.png".
            String taskURL = EnvironmentVariable.getProperty("OSPTaskURL");
            if ("OSPMobileLiveAppTG".equals(EnvironmentVariable.getProperty("APPID"))
                    || "OSPMobileLiveAppTGTest".equals(EnvironmentVariable.getProperty("APPID"))) {
                GlideImageLoader.getInstance().displayImage(context,holder.icon,mData.get(position).getIcon());
            } else {
                GlideImageLoader.getInstance().displayImage(context,holder.icon,taskURL+"/"+mData.get(position).getIcon());
            }
        }
        // For every app except the two ZSYGX ids, a local drawable is chosen by task id, and ids
        // not listed get qjsqlc. A String switch throws NullPointerException if getId() returns
        // null.
        if(!"ZSYGXOSPMobile".equals(EnvironmentVariable.getProperty("APPID")) && !"ZSYGXOSPMobileYS".equals(EnvironmentVariable.getProperty("APPID"))){
            switch (mData.get(position).getId()) {
                case "QJSQLC":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.qjsqlc));
                    break;
                case "HR_LDHTSQ_LC":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_ldhtsq_lc));
                    break;
                case "HR_FLOW_JBSQ"://加班申请
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_flow_jbsc));
                    break;
                case "HR_FLOW_SYSQ":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_flow_sysq));
                    break;
                case "HR_ZPJH_LC"://招聘计划
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_zpjh_lc));
                    break;
                case "HT_YYBFZLC":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_yybfzlc));
                    break;
                case "HT_QTHTLC":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_qthtlc));
                    break;
                case "HT_HGBLC":
                    //合格包
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_hgblc));
                    break;
                case "HT_SCBLC":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_scblc));
                    break;
                case "HR_MSKH_LC"://面试考核
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hr_mskh_lc));
                    break;
                case "HT_CGHTSQKJ"://采购申请
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_cghtsqkj));
                    break;
                case "HT_XMSQ":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_xmsq));
                    break;
                default:
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.qjsqlc));
                    break;
            }
        } else {
            //配置背景图片
            switch (position % 4) {
                // For ZSYGX apps the icon background cycles through four colours by position. For
                // example, position 5 gives 5 % 4 = 1, which selects task_item_2. The default case
                // is not reached because positions are never negative.
                case 0:
                    holder.icon.setBackgroundResource(R.color.task_item_1);
                    break;
                case 1:
                    holder.icon.setBackgroundResource(R.color.task_item_2);
                    break;
                case 2:
                    holder.icon.setBackgroundResource(R.color.task_item_3);
                    break;
                case 3:
                    holder.icon.setBackgroundResource(R.color.task_item_4);
                    break;
                default:
                    break;
            }
        }
        //设置客户版的图片
        if ("OSPMobileLiveAppTG".equals(EnvironmentVariable.getProperty("APPID"))
                || "OSPMobileLiveAppTGTest".equals(EnvironmentVariable.getProperty("APPID"))) {
            // TG apps replace the icon for the first three positions. Rows at position 3 and later
            // keep the icon chosen above.
            if (position == 0) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mobielib_tg_task_zijin));
            } else if (position == 1) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.oa));
            } else if (position == 2) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mobielib_tg_task_zijin));
            }
        }
        holder.tvTitle.setText(mData.get(position).getTitle());
        holder.tvInfo.setText(mData.get(position).getInfo());

        // A zero count hides the badge with INVISIBLE, so its space in the layout is kept. Counts
        // above 99 show as "99+": 150 gives "99+", while 42 gives "42".
        if (mData.get(position).getTodoNum() == 0) {
            holder.badgeView.setVisibility(View.INVISIBLE);
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setGravity(Gravity.CENTER);
            if(mData.get(position).getTodoNum() >99){
                holder.badgeView.setText("99+");
            }else {
                holder.badgeView.setText(String.valueOf(mData.get(position).getTodoNum()));
            }
            // Only the exact string "pending" selects the to-do colour. Any other status uses the
            // done colour.
            if("pending".equals(status)){//待办
                holder.badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.chat_db_badge_color));
            }else {//已办
                holder.badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.chat_yb_badge_color));
            }


            holder.badgeView.show();
        }
        // The listener is checked at bind time, so it must be set before rows are bound for them
        // to respond.
        if(mOnItemClickLitener !=null){
            //条目点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the current
                    // layout even if rows moved after this bind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView,layoutPosition);
                }
            });
            //条目长按事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView,layoutPosition);
                    // Returning false leaves the long press unconsumed, so the view may still
                    // perform its ordinary click once the press ends.
                    return false;
                }
            });
        }



    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * The itemView field here hides RecyclerView.ViewHolder's itemView. It holds the rl_taskItem
     * RelativeLayout, and that is the view that receives the click listeners in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView tvTitle;
        TextView tvInfo;
        View containerView;
        RelativeLayout itemView;
        BadgeView badgeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.rl_taskItem);
            this.icon=itemView.findViewById(R.id.iv_icon);
            this.tvTitle=itemView.findViewById(R.id.tv_title);
            this.tvInfo=itemView.findViewById(R.id.tv_msg);
            this.containerView=itemView.findViewById(R.id.todo_num);
            //显示角标
            badgeView = new BadgeView(context,containerView);
        }
    }
/**
 * Both callbacks receive the rl_taskItem view and the layout position read at the moment of the
 * click.
 */
public interface OnItemClickListener{
    void onItemClick(View view,int position);
    void onItemLongClick(View view, int position);
}
}
