/*
 * BaseQuickAdapter that shows image entries from TaskListDataBean, one row per entry with a name
 * and an icon. The icon is picked from the file extension of the name. For image extensions it
 * loads a rounded-corner image from the address built by TaskImageAffixUtils.getImageUrl. Any
 * earlier Glide request on the icon view is cleared first, so a reused row does not show another
 * entry's image. Tapping the name reports the row's adapter position to the callback, which is
 * read at click time.
 */
package com.jaltatec.taskcomps.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.imageloader.GlideImageLoader;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.bean.TaskListDataBean;
import com.jaltatec.taskcomps.utils.TaskImageAffixUtils;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.StringUtils;

import java.util.List;
import java.util.Locale;

@Deprecated
public class TaskListYXNewAdapter extends BaseQuickAdapter<TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean, BaseViewHolder> {

    public void setCallBack(IamgeOnclickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * This is read only when a click happens, so it can be set or replaced after rows are already
     * bound.
     */
    private IamgeOnclickCallBack callBack;

    public interface  IamgeOnclickCallBack {
        public void onclick(int position);
    }

    public TaskListYXNewAdapter(List<TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean> data) {
        // Every row uses task_list_item_yx, which must contain tv_yxmc and iv_yx.
        super(R.layout.task_list_item_yx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean item) {
        String f_MC = item.getF_MC();
        helper.setText(R.id.tv_yxmc, StringUtils.null2Length0(f_MC));
        // A null name gives an empty extension, and that falls through to the default unknown-file
        // icon.
        String houzhuiName = StringUtils.null2Length0(FileUtils.getFileExtension(f_MC));
        // The address is worked out for every row but is used only in the image-extension case.
        String url = TaskImageAffixUtils.getImageUrl(item, true);
        // An image still loading for the row this view showed before must not replace this row's
        // icon.
        Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_yx));
        //文件后缀名称
        switch (StringUtils.null2Length0(houzhuiName).toLowerCase(Locale.ROOT)) {
            case "txt":

                helper.setImageResource(R.id.iv_yx, R.drawable.filetype_txt );

                break;
            case "doc":
            case "docx":
                helper.setImageResource(R.id.iv_yx, R.drawable.filetype_word );
                break;
            case "ppt":
            case "pptx":
                helper.setImageResource(R.id.iv_yx, R.drawable.filetype_ppt );
                break;
            case "bmp":
            case "jpg":
            case "png":
            case "jpeg":
                // filetype_imgaes is shown while the image loads and also if it fails. The last
                // argument, 4, is the corner radius passed to the loader.
                GlideImageLoader.getInstance().displayRoundCornerImage(getContext(), (ImageView) helper.getView(R.id.iv_yx), url, R.drawable.filetype_imgaes, R.drawable.filetype_imgaes, 4);
                break;
            case "xlt":
            case "xls":
            case "xlsx":
            case "xlsm":
                helper.setImageResource(R.id.iv_yx, R.drawable.filetype_excel );
                break;
            case "mp3":
            case "wav":
                helper.setImageResource(R.id.iv_yx, R.drawable.filetype_vudio );
                break;
            case "mp4":
                helper.setImageResource(R.id.iv_yx, R.drawable.filetype_video );
                break;
            case "pdf":
                helper.setImageResource(R.id.iv_yx, R.drawable.filetype_pdf );
                break;
            default:
                //未知文件
                helper.setImageResource(R.id.iv_yx, R.drawable.filetyle_none );
        }
        //条目点击事件
        helper.getView(R.id.tv_yxmc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no callback has been set, the tap does nothing.
                if(callBack!=null){
                    //得到条目的索引
                    int adapterPosition = helper.getAdapterPosition();
                    // The position is read at click time. RecyclerView may return NO_POSITION,
                    // which is -1, when the row is no longer bound to an item, and that value is
                    // passed on unchanged.
                    callBack.onclick(adapterPosition);
                }
            }
        });
    }
}
