/*
 * Shows a caller-supplied LocalMedia list plus a trailing add cell while the list is shorter than
 * selectMax. Item count and view type are both derived from list.size(), so the add cell is the
 * position equal to the list size. Taps go out through three optional listeners. The add cell goes
 * to AddClickListener and an item's image to OnItemClickListener. A delete mark goes to
 * MediaRemoveListener, or, when none is set, removes the item in place with fine-grained
 * notifications.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Grid of picked media with an add cell. While fewer than selectMax
 * items are shown, one more cell at the end is the add button (AddClickListener); each picked item
 * has a delete mark that removes it from the list.
 */
public class SelectGridImageAdapter extends RecyclerView.Adapter<SelectGridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null: the initializer and setList both supply an empty list in place of null.
     */
    private ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; once list.size() reaches it, the add cell is no longer counted.
     */
    private int selectMax = 9;
    private AddClickListener addClickListener;
    private OnItemClickListener onItemClickListener;
    private MediaRemoveListener mediaRemoveListener;
    private boolean showDelete = true;

    /**
     * Called when the add cell is tapped.
     */
    public interface AddClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * When set, a tapped delete mark is passed here instead of removing the item; the listener
     * removes it itself (e.g. after the server agrees).
     */
    public interface MediaRemoveListener {
        void onRemove(LocalMedia media);
    }

    public SelectGridImageAdapter(Context context) {
        this(context, null);
    }

    public SelectGridImageAdapter(Context context, AddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    /**
     * The adapter shows this list itself, so removals are seen by the caller's list too.
     */
    public void setList(ArrayList<LocalMedia> list) {
        this.list = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnAddPicClickListener(AddClickListener listener) {
        this.addClickListener = listener;
    }

    public void setMediaRemoveListener(MediaRemoveListener listener) {
        this.mediaRemoveListener = listener;
    }

    /**
     * False hides the delete marks, for a read-only grid.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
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

    @Override
    public int getItemCount() {
        // E.g. with selectMax 9, three items give four cells, the last being the add cell, and
        // nine items give nine cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches only while the add cell exists. At the maximum, positions run 0 to size-1 and
        // never equal size.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both cell kinds share one layout; onBindViewHolder switches the image and the delete
        // mark instead.
        return new ViewHolder(inflater.inflate(R.layout.gv_add_message_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            // INVISIBLE rather than GONE keeps the delete mark's space in the add cell's layout.
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.imageView.setOnClickListener(v -> {
                if (addClickListener != null) {
                    addClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        holder.deleteView.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);
        holder.deleteView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, because earlier removals
            // shift rows. NO_POSITION or an index past the list is ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                if (mediaRemoveListener != null) {
                    mediaRemoveListener.onRemove(list.get(index));
                    return;
                }
                list.remove(index);
                notifyItemRemoved(index);
                // When a removal drops the list from selectMax to selectMax-1, the add cell
                // returns at the end. E.g. with selectMax 9, going from 9 items to 8 inserts it at
                // position 8.
                if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                // Rebinds the cells from the removed index onward so they refresh after the shift.
                notifyItemRangeChanged(index, list.size());
            }
        });
        ImageLoader.getInstance().loadImage(context, media.getAvailablePath(), 2, 4,
                holder.imageView, R.drawable.shape_image_holder);
        holder.imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The adapter position is passed as is, including NO_POSITION (-1) if the holder
                // has already been removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }
}
