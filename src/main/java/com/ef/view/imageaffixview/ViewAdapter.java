/*
 * RecyclerView adapter for a grid of image tiles. Each row loads an ImageModel's URL through
 * GlideImageLoader and shows progress and error overlays from its progress and upload flag. With
 * the add button enabled, the count grows by one and the last row becomes a fixed add icon.
 * Clicks, long clicks and the delete icon go to one OnItemClickListener with the holder's current
 * layout position.
 */
package com.ef.view.imageaffixview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.imageloader.GlideImageLoader;
import com.ef.mobilemanager.R;
import com.ef.view.ProgressView;

import java.io.File;
import java.util.List;

public class ViewAdapter<T> extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
    /**
     * Items are cast to ImageModel when bound, so T must be ImageModel or a subtype.
     */
    List<T> listDatas;
    Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, position listDatas.size() is the trailing add tile.
     */
    private boolean isShowAddButton = false;
    private int imageWidth;
    private int imageHeight;

    public ViewAdapter(Context context, List<T> listData) {
        mContext = context;
        listDatas = listData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

        void onIconDeleteClick(View v, int position);//图片删除

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is inflated from one layout without attaching; RecyclerView adds it to the
        // parent.
        return new CustomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ef_dj_adpter_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {

        if (isShowAddButton) {
            // The extra row past the data gets the fixed add icon, with every overlay hidden.
            if (position == (listDatas.size())) {
                holder.imgView.setImageResource(R.mipmap.icon_addpic_unfocused);
                holder.progressView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.imgUploadErrorView.setVisibility(View.GONE);
            } else {
                final ImageModel model = (ImageModel) listDatas.get(position);
                String imgUrl = model.getUrl();
                if (imgUrl != null && !imgUrl.equals("")) {
                    // Drops the first seven characters and tests the rest as a local file path. A
                    // URL shorter than seven characters throws here.
                    String imgPath = imgUrl.substring(7, imgUrl.length());
                    if (!new File(imgPath).exists()) {
                        imgUrl = model.getUrl();
                    }
                } else {
                    imgUrl = model.getUrl();
                }
                if (imgUrl != null && !imgUrl.equals(""))
                    GlideImageLoader.getInstance().displayImage(mContext, holder.imgView, imgUrl, R.mipmap.default_img);
                else
                    holder.imgView.setImageResource(R.mipmap.icon_addpic_error);

                // In this mode only 100 hides the overlays; any other value shows the spinner bar.
                if (model.getProgress() == 100) {
                    holder.progressView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                // A failed upload overrides the progress state: the spinner is hidden and the
                // error icon shown.
                if (!model.isUploadSuccess()) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.imgUploadErrorView.setVisibility(View.VISIBLE);
                } else {
                    holder.imgUploadErrorView.setVisibility(View.GONE);
                }
            }
        } else {
            ImageModel model = (ImageModel) listDatas.get(position);

            if (model.getUrl() != null && !model.getUrl().equals("")) {
                GlideImageLoader.getInstance().displayImage(mContext, holder.imgView, model.getUrl(), R.mipmap.default_img);
            } else {
                holder.imgView.setImageResource(R.mipmap.icon_addpic_error);
            }

            int progress = model.getProgress();
            // Here 0 and 100 both hide the overlays. For example, 40 shows progressView at 40,
            // while the spinner bar is not turned on.
            if (progress == 100 || progress == 0) {
                holder.progressView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setProgress(progress);
            }

            if (!model.isUploadSuccess()) {
                holder.progressBar.setVisibility(View.GONE);
                holder.imgUploadErrorView.setVisibility(View.VISIBLE);
            } else {
                holder.imgUploadErrorView.setVisibility(View.GONE);
            }
        }

        // Listeners are attached only if one was set before binding; setting it later needs a
        // rebind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so it stays correct after rows
                    // move, unlike the bound position.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Uses the bound position to skip the callback for the add tile, but still
                    // consumes the long click.
                    if (position < listDatas.size()) {
                        onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                        return true;
                    } else {
                        return true;
                    }

                }
            });
            holder.iconDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For the add tile this position equals listDatas.size().
                    onItemClickListener.onIconDeleteClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile.
        if (isShowAddButton) {
            return listDatas.size() + 1;
        } else {
            return listDatas.size();
        }
    }

    /**
     * Caches the tile's views once per inflated row.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView imgView;//图片
        ProgressBar progressBar;
        ProgressView progressView;
        ImageView iconDelete;//删除
        ImageView imgUploadErrorView;//上传失败显示

        public CustomViewHolder(View view) {
            super(view);
            imgView = view.findViewById(R.id.item_grida_image);
            iconDelete = view.findViewById(R.id.iv_icon_delete);
            imgUploadErrorView = view.findViewById(R.id.iv_icon_upload_error);
            progressView = view.findViewById(R.id.progressView);
            progressBar = view.findViewById(R.id.pb);
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isShowAddButton() {
        return isShowAddButton;
    }

    public void setShowAddButton(boolean showAddButton) {
        // Changes the item count without notifying the adapter, so the caller must refresh the
        // list afterwards.
        isShowAddButton = showAddButton;
    }
}
