/*
 * RecyclerView adapter that shows a list of attachment entries. Each row has the entry's name and
 * an icon chosen from the file extension of that name. onCreateViewHolder inflates
 * task_list_item_yx, and the ViewHolder looks up the text and image views once. onBindViewHolder
 * then reads the name, derives the extension and sets the matching drawable. If a listener has
 * been set, tapping the name text reports the row position to it. The listener has to be set
 * before rows are bound, because binding only attaches the click handler when the listener is
 * non-null.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.bean.TaskListDataBean;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.StringUtils;

import java.util.List;
import java.util.Locale;

@Deprecated
public class TaskListAffixNewAdapter  extends RecyclerView.Adapter<TaskListAffixNewAdapter.ViewHolder>{

    Context context;
    /**
     * The constructor keeps the caller's list object itself, and getItemCount reads its size on
     * each call.
     */
    List<TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean> list;

    public TaskListAffixNewAdapter(Context context,List<TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * This field is checked at bind time, so rows bound before it is set get no click handler
     * until they are bound again.
     */
    private OnItemClickLitener onItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener){
        this.onItemClickLitener = onItemClickLitener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.task_list_item_yx, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //文件名称
        String f_NAME = list.get(position).getF_NAME();
        //文件后缀名称
        String houzhuiName = FileUtils.getFileExtension(f_NAME) ==null ?"": FileUtils.getFileExtension(f_NAME);
        // When no extension is found it becomes "", which falls through to the default
        // unknown-file icon. A null name is shown as empty text.
        holder.tv_yxmc.setText(StringUtils.null2Length0(f_NAME));
        //文件后缀名称
        switch (StringUtils.null2Length0(houzhuiName).toLowerCase(Locale.ROOT)) {
            // Matching ignores case: "Report.PDF" gives "pdf" and then filetype_pdf. Locale.ROOT
            // keeps the lowercasing the same whatever the device language.
            case "txt":
                holder.iv_yx.setImageResource(R.drawable.filetype_txt);
                break;
            case "doc":
            case "docx":
                holder.iv_yx.setImageResource(R.drawable.filetype_word);
                break;
            case "ppt":
            case "pptx":
                holder.iv_yx.setImageResource(R.drawable.filetype_ppt);
                break;
            case "bmp":
            case "jpg":
            case "png":
            case "jpeg":
                holder.iv_yx.setImageResource(R.drawable.filetype_imgaes);
                break;
            case "xlt":
            case "xls":
            case "xlsx":
            case "xlsm":
                holder.iv_yx.setImageResource(R.drawable.filetype_excel);
                break;
            case "mp3":
            case "wav":
                holder.iv_yx.setImageResource(R.drawable.filetype_vudio);
                break;
            case "mp4":
                holder.iv_yx.setImageResource(R.drawable.filetype_video);
                break;
            case "pdf":
                holder.iv_yx.setImageResource(R.drawable.filetype_pdf);
                break;
            default:
                //未知文件
                holder.iv_yx.setImageResource(R.drawable.filetyle_none);
        }
        //判断是否设置监听事件，如果有的话，设置监听事件
        if(onItemClickLitener!=null){
            // The handler passes the position captured when the row was bound, not a position
            // looked up at click time.
            holder.tv_yxmc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickLitener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the name text and the icon image view so that each bind does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        //文件名称
        private TextView tv_yxmc;
        //文件图标
        private ImageView iv_yx;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_yxmc=itemView.findViewById(R.id.tv_yxmc);
            iv_yx=itemView.findViewById(R.id.iv_yx);
        }
    }
    /**
     * Receives the view that was clicked (the name text) and the row position.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

}
