/*
 * RecyclerView adapter that shows attachment entries given as JSONObjects. Each row shows the F_MC
 * name and an icon picked from its file extension. For image extensions, a remote thumbnail built
 * from F_THUMB is loaded through GlideImageLoader. Any earlier Glide request on the icon view is
 * cleared before the new icon is set. If a listener is set, tapping the name text reports the
 * position captured at bind time.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ef.imageloader.GlideImageLoader;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskConstant;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.StringUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class TaskListYXAdapter extends RecyclerView.Adapter<TaskListYXAdapter.ViewHolder>{


    Context context;
    /**
     * The constructor keeps the caller's list object itself, and getItemCount reads its size on
     * each call.
     */
    List<JSONObject> list;

    public TaskListYXAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * This field is checked at bind time, so rows bound before it is set get no click handler
     * until they are rebound.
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
        // optString returns "" when a key is missing, so an entry without F_MC shows an empty name
        // and the default unknown-file icon.
        JSONObject jsonObject = list.get(position);
        //文件后缀名称
        String houzhuiName = StringUtils.null2Length0(FileUtils.getFileExtension(jsonObject.optString("F_MC")));
        // The name shown here is the raw F_MC text, while the extension above is taken from that
        // same value.
        holder.tv_yxmc.setText(jsonObject.optString("F_MC"));

        String F_THUMB=jsonObject.optString("F_THUMB");
        // The thumbnail URL is the image base URL with the F_THUMB value appended as F_OBJECTID.
        // Only image extensions use it, and without F_THUMB there is none to load.
        String url = F_THUMB.equals("") ? null : TaskConstant.getImageAttachmentsBaseURl() +
                "/CtrlService?action=loadImage&ServiceKey=SYS_IMAGE_DOWNLOAD&F_OBJECTID=" + F_THUMB;
        // A thumbnail still loading for the row this view showed before must not replace this
        // row's icon.
        Glide.with(context).clear(holder.iv_yx);
        //文件后缀名称
        switch (houzhuiName.toLowerCase(Locale.ROOT)) {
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
                    // filetype_imgaes is shown while the thumbnail loads and also if the load
                    // fails or there is no thumbnail.
                    GlideImageLoader.getInstance().displayImage(context, holder.iv_yx, url, R.drawable.filetype_imgaes, R.drawable.filetype_imgaes);
                // When url is null, only the placeholder and error drawable decide what is shown.
                // For non-image cases a plain drawable is set instead, with no request made.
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
            // The handler passes the position captured at bind time, not one looked up when the
            // click happens.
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
     * Caches the name text and icon views of task_list_item_yx so that binding does not look them
     * up again.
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
     * Receives the clicked name view and the row position.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }
}
