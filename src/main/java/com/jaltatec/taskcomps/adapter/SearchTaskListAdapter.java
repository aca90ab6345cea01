/*
 * Binds a list of Task objects into search result rows showing an icon, a title, info text and a
 * capped count. Taps and long presses are reported to an OnItemClickListener. The row layout and
 * icon handling depend on the APPID environment property. The two ZSYGX ids use their own layout
 * and a background colour that cycles every four rows. The two TG ids show fixed drawables on the
 * first two rows, and any other row loads its icon from the OSP task base URL. updateSearchResult
 * replaces the contents of the list given to the constructor and redraws.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ef.imageloader.GlideImageLoader;
import com.ef.model.Task;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskConstant;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchTaskListAdapter extends RecyclerView.Adapter<SearchTaskListAdapter.MyViewHolder> {

    /**
     * The caller's list itself, not a copy; updateSearchResult clears and refills it.
     */
    private List<Task> mData;
    private Context context;

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public SearchTaskListAdapter(Context context, List<Task> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * A null result leaves the data unchanged but still triggers a redraw.
     */
    public void updateSearchResult(ArrayList<Task> searchResult) {
        if (searchResult != null) {
            mData.clear();
            mData.addAll(searchResult);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The raw icon path is loaded only when non-empty; for rows that reach the final branch
        // below, a second load with the base URL follows.
        if (!"".equals(mData.get(position).getIcon()) && mData.get(position).getIcon() != null) {
            GlideImageLoader.getInstance().displayImage(context, holder.icon, mData.get(position).getIcon());
        }
        boolean fixedIcon = false;
        // APPID must be set, because equals is called on the returned value here and in
        // onCreateViewHolder.
        if (EnvironmentVariable.getProperty("APPID").equals("OSPMobileLiveAppTG") ||
                EnvironmentVariable.getProperty("APPID").equals("OSPMobileLiveAppTGTest")) {
            // Fixed icons apply only to the first two rows. No icon load may replace them: the one
            // started above is cleared, and the one below is skipped.
            if (position < 2) {
                Glide.with(context).clear(holder.icon);
                fixedIcon = true;
            }
            if (position == 0) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mobielib_tg_task_zijin));
            } else if (position == 1) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.oa));
            }
        }

        if (EnvironmentVariable.getProperty("APPID").equals("ZSYGXOSPMobile")
                || EnvironmentVariable.getProperty("APPID").equals("ZSYGXOSPMobileYS")) {
            // The background colour cycles with the row index. Example: row 5 gives 5 % 4 = 1 and
            // task_item_2. For these ids the icon image comes only from the raw-path load above.
            switch (position % 4) {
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
            }
        } else if (!fixedIcon) {
            //临时图标
            GlideImageLoader.getInstance().displayImage(context, holder.icon, TaskConstant.getOSPTaskBaseURl() + mData.get(position).getIcon(), R.drawable.qjsqlc, R.drawable.qjsqlc);
        }
        holder.tvTitle.setText(mData.get(position).getTitle());
        holder.tvInfo.setText(mData.get(position).getInfo());
        // The count is capped for display: 100 shows as "99+", and 99 shows as "99".
        holder.containerView.setText(formatTaskNum(mData.get(position).getTodoNum()));

        // Listeners are attached only if a listener is already set when the row binds; setting one
        // later affects only rows bound afterwards.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported index follows the
                    // row's current place even if it moved since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must provide every id that MyViewHolder looks up, and rl_taskItem must be a
        // RelativeLayout.
        if (EnvironmentVariable.getProperty("APPID").equals("ZSYGXOSPMobile") || EnvironmentVariable.getProperty("APPID").equals("ZSYGXOSPMobileYS")) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.task_list_item_search_gx, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.task_item_search, parent, false));
        }
    }

    /**
     * 格式化任务数量，超过99显示为 99+
     *
     * @param taskNum 任务数量
     * @return
     */
    private String formatTaskNum(int taskNum) {
        String num = "" + taskNum;
        // Counts of 99 or less, negatives included, are shown unchanged.
        if (99 < taskNum) {
            return "99+";
        }
        return num;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field hides RecyclerView.ViewHolder.itemView, so holder.itemView in
         * onBindViewHolder is the rl_taskItem layout, which receives the click listeners.
         */
        RelativeLayout itemView;
        ImageView icon;
        TextView tvTitle;
        TextView tvInfo;
        TextView containerView;


        public MyViewHolder(View view) {
            super(view);
            itemView = (RelativeLayout) view.findViewById(R.id.rl_taskItem);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvInfo = (TextView) view.findViewById(R.id.tv_msg);
            containerView = (TextView) view.findViewById(R.id.tv_count_right);
        }
    }

    /**
     * Both callbacks receive the row layout and the row's current layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
