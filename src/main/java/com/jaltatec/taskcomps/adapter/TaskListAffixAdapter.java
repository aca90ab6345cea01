/*
 * Lists attachments held as JSON objects whose "F_NAME" gives the file name. Each row shows the
 * name and an icon chosen from the lowercased file extension, falling back to a generic icon for
 * unknown types. Tapping the name text reports the view and the bound position to the listener set
 * with setOnItemClickLitener. The listener is attached during binding, so it must be set before
 * rows are bound.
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
import com.pf.utilcode.util.FileUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class TaskListAffixAdapter extends RecyclerView.Adapter<TaskListAffixAdapter.ViewHolder> {
    Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    List<JSONObject> list;

    public TaskListAffixAdapter(Context mContext, List<JSONObject> mList) {
        this.context = mContext;
        this.list = mList;
    }

    /**
     * 点击item事件的回调接口
     */
    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * 短点item的回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int postion);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_item_yx, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each JSON object supplies the display name through optString, so a missing "F_NAME"
        // shows as empty.
        JSONObject jsonObject = list.get(position);
        String fileName = jsonObject.optString("F_NAME");
        // The extension is lowercased, so "PDF" matches the lowercase "pdf" below. Any extension
        // not listed gets the default icon.
        String extension = FileUtils.getFileExtension(fileName);

        holder.tv_yxmc.setText(fileName);
        switch (extension.toLowerCase(Locale.ROOT)) {
            case "bmp":
            case "jpg":
            case "png":
            case "jpeg":
                // The four image extensions share one icon.
                holder.iv_yx.setImageResource(R.drawable.filetype_imgaes);//图片
                break;
            case "doc":
            case "docx":
                holder.iv_yx.setImageResource(R.drawable.filetype_word);//word
                break;
            case "pdf":
                holder.iv_yx.setImageResource(R.drawable.filetype_pdf);//pdf
                break;
            case "ppt":
            case "pptx":
                holder.iv_yx.setImageResource(R.drawable.filetype_ppt);//ppt
                break;
            // The four spreadsheet extensions listed here share the Excel icon.
            case "xls":
            case "xlt":
            case "xlsm":
            case "xlsx":
                holder.iv_yx.setImageResource(R.drawable.filetype_excel);//excel
                break;
            case "txt":
                holder.iv_yx.setImageResource(R.drawable.filetype_txt);//txt
                break;
            case "mp4":
                holder.iv_yx.setImageResource(R.drawable.filetype_video);//video
                break;
            case "mp3":
            case "wav":
                holder.iv_yx.setImageResource(R.drawable.filetype_vudio);//audio
                break;
            default:
                // Unlisted extensions, including names with no extension, get this generic icon.
                holder.iv_yx.setImageResource(R.drawable.filetyle_none);
                break;
        }


        // Rows bound while no listener is set get no click handler until they are bound again.
        // Only the name text, not the whole row, is clickable.
        if (onItemClickLitener != null) {
            holder.tv_yxmc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    onItemClickLitener.onItemClick(v, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The outer adapter reads these private fields directly, as Java allows for inner classes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_yxmc;
        private ImageView iv_yx;

        public ViewHolder(View view) {
            super(view);
            tv_yxmc = (TextView) view.findViewById(R.id.tv_yxmc);
            iv_yx = (ImageView) view.findViewById(R.id.iv_yx);
        }
    }
}
