/*
 * Binds a list of album entries into rows inflated from a layout, and keeps one selected position
 * as its only changing state. A row tap moves that selection and asks RecyclerView to rebind the
 * old and new rows so the marker moves. Then it calls the listener.
 */
package com.galvolia.photos.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvolia.photos.R;
import com.galvolia.photos.model.AlbumItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册列表 adapter: one row per AlbumItem (cover, name, picture count), the selected album marked.
 * A row click selects it and reports (its position, the position selected before).
 */
public class AlbumItemsAdapter extends RecyclerView.Adapter<AlbumItemsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Typed as Object, but every element is cast to AlbumItem when it is bound; the caller's list
     * is kept as is, so its changes show on the next bind.
     */
    private final ArrayList<Object> albumItemList;
    private final OnClickListener onClickListener;
    private int selectedPosition;

    public AlbumItemsAdapter(Context context, ArrayList<Object> albumItemList, int selectedPosition,
                             OnClickListener onClickListener) {
        this.context = context;
        this.albumItemList = albumItemList;
        this.selectedPosition = selectedPosition;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_picture_pick_photo_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumItem album = (AlbumItem) albumItemList.get(position);
        holder.name.setText(album.getName());
        holder.count.setText(String.valueOf(album.getPicturePaths().size()));
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is
        // selected.
        holder.selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        if (album.getCoverPath() == null) {
            // Clearing the image keeps a recycled row from showing the previous album's cover.
            holder.cover.setImageDrawable(null);
        } else {
            Glide.with(context).load(new File(album.getCoverPath())).into(holder.cover);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from the bind, since a row can
            // move after it was bound.
            int clicked = holder.getAdapterPosition();
            int before = selectedPosition;
            selectedPosition = clicked;
            // Both rows are rebound. For example, with the selection at 2, a tap on 5 refreshes
            // rows 2 and 5 and then reports (5, 2). Tapping the selected row reports the same
            // position twice.
            notifyItemChanged(before);
            notifyItemChanged(clicked);
            if (onClickListener != null) {
                onClickListener.onAlbumItemClick(clicked, before);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return albumItemList == null ? 0 : albumItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final View selected;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_album_cover);
            name = itemView.findViewById(R.id.tv_album_name);
            count = itemView.findViewById(R.id.tv_album_count);
            selected = itemView.findViewById(R.id.v_album_selected);
        }
    }

    public interface OnClickListener {
        /**
         * The adapter passes the tapped position first and the previously selected position
         * second.
         */
        void onAlbumItemClick(int position, int childPosition);
    }
}
