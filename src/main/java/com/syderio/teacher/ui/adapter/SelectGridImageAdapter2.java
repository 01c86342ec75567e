/*
 * Holds a caller-supplied LocalMedia list and shows at most selectMax of its items, reusing the
 * add-image cell layout with the delete mark hidden. Every cell is a media cell. The only output
 * is OnItemClickListener, which receives the holder's adapter position at tap time.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

/**
 * A read-only grid of the media already attached to a survey task
 * comment (paths are server URLs or local files), at most selectMax cells, without add cell or
 * delete marks. A tap is reported with its position.
 */
public class SelectGridImageAdapter2 extends RecyclerView.Adapter<SelectGridImageAdapter2.ViewHolder> {

    private final Context context;
    /**
     * Never null: setList substitutes an empty list for null.
     */
    private ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Caps the number of cells, not the list; extra items are kept but not shown.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public SelectGridImageAdapter2(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<LocalMedia> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // E.g. twelve items with selectMax 9 show nine cells, and three items show three. A
        // selectMax of 0 shows nothing.
        return Math.min(list.size(), selectMax);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gv_add_message_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalMedia media = list.get(position);
        // GONE rather than INVISIBLE leaves no space for the mark in this grid.
        holder.deleteView.setVisibility(View.GONE);
        // Unlike the editable grid, getPath is handed to the loader as is, not through
        // getImageUrl.
        ImageLoader.getInstance().loadImage(context, media.getPath(), 2, 4, holder.imageView, R.drawable.default_img_other);
        holder.imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it reflects any shift since the bind.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View deleteView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            deleteView = view.findViewById(R.id.ll_del);
        }
    }
}
