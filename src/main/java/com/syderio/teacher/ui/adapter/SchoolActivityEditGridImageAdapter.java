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

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in (class was missing): the picked-media grid of the upload forms (campus inspection,
 * campus video). Like SelectGridImageAdapter: while fewer than maxCount items are shown, a last
 * cell is the add button (OnAddClickListener), and each item has a delete mark that removes it
 * from the caller's list.
 */
public class SchoolActivityEditGridImageAdapter extends RecyclerView.Adapter<SchoolActivityEditGridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<LocalMedia> list = new ArrayList<>();
    private int maxCount = 9;
    private OnAddClickListener addClickListener;
    private OnItemClickListener onItemClickListener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public SchoolActivityEditGridImageAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    /**
     * The grid shows this list itself; callers notify after changing it.
     */
    public void setData(ArrayList<LocalMedia> list) {
        this.list = list != null ? list : new ArrayList<>();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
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
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gv_add_message_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.imageView.setOnClickListener(v -> {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, list.size());
            }
        });
        ImageLoader.getInstance().loadImage(context, new File(media.getAvailablePath()), 2, 4,
                holder.imageView, R.drawable.ic_add_image);
        holder.imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }
}
