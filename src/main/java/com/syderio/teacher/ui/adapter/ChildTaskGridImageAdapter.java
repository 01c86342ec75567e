/*
 * Shows a grid of picked media with a trailing add tile while the count is below maxSelectNum.
 * Item positions map straight to mediaList indexes, and the single extra position equal to the
 * list size is the add tile. Deleting updates the list in place and keeps the add tile in sync.
 * Taps go to the add, click and long-press listeners.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.view.ItemLongClickListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnItemClickListener;
import com.luck.picture.lib.utils.DateUtils;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ChildTaskGridImageAdapter extends RecyclerView.Adapter<ChildTaskGridImageAdapter.ViewHolder> {
    /**
     * setMediaList replaces this with the caller's own list, so deletions here change that list.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    private LayoutInflater inflater;
    /**
     * Collects deleted media whose path contains AppConfig.MEDIA_PATH_MARK.
     */
    private ArrayList<LocalMedia> selectedList = new ArrayList<>();
    private int maxSelectNum = 9;

    /**
     * 图片点击事件
     */
    private OnItemClickListener itemClickListener;

    /**
     * 图片长按事件
     */
    private ItemLongClickListener itemLongClickListener;

    /**
     * 添加图片点击事件
     */
    private ChildTaskGridImageAdapter.AddClickListener addClickListener;

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the add tile and 2 marks a media item. onBindViewHolder branches on
        // this.
        if (isAddItem(position)) {
            return 1;
        }
        return 2;
    }

    /**
     * 点击添加图片跳转
     */
    public interface AddClickListener {
        void onAdd();
    }

    public ChildTaskGridImageAdapter(Context context, ChildTaskGridImageAdapter.AddClickListener addClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, ivDelete;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            ivDelete = view.findViewById(R.id.ivDelete);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * 设置最大值
     *
     * @param maxSelectNum
     */
    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    public int getItemCount() {
        // With a max of 9, three items give 4 positions, the last being the add tile. Nine items
        // give 9 positions and no tile.
        if (mediaList.size() < maxSelectNum) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    private boolean isAddItem(int position) {
        // Both branches of the ternary give mediaList.size(), so only the position right after the
        // last media item counts as the add tile.
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * This does not notify, so the caller must refresh the adapter after setting the list.
     */
    public void setMediaList(List<LocalMedia> list) {
        this.mediaList = list;
    }


    @SuppressLint("RecyclerView")

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The add tile hides the delete icon with INVISIBLE, not GONE, so the tile keeps its
        // layout.
        if (getItemViewType(position) == 1) {
            holder.ivImage.setImageResource(R.drawable.ic_02f7);
            holder.ivImage.setOnClickListener(v -> onAddClick(v));
            holder.ivDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(v -> {
                onDeleteClick(holder, position, v);
            });
            LocalMedia media = mediaList.get(position);
            // Returning early skips the image, duration and click setup for a media item without a
            // path.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int mimeType = media.getChooseModel();
            final String path;
            // Cut and not compressed uses the cut path. Compressed, with or without a cut, uses
            // the compress path. Anything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            long duration = media.getDuration();
            // The duration label shows for video, and audio forces it visible below with its own
            // icon.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (mimeType == SelectMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_063d, 0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_0643, 0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == SelectMimeType.ofAudio()) {
                holder.ivImage.setImageResource(R.drawable.ic_0638);
            } else {
                Object loadPath;
                // Only an untouched original path can be a content URI, so only then is it parsed
                // into a Uri before loading.
                if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
                    loadPath = Uri.parse(path);
                } else {
                    loadPath = path;
                }
                ImageLoader.getInstance().loadImage(holder.itemView.getContext(), loadPath, 0, 0, R.color.color_0026, true, -1, holder.ivImage);
            }
            // Click and long-press handlers are attached only if the listeners were set before
            // this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            }
        }
    }

    private void onDeleteClick(ViewHolder holder, int position, View v) {
        // Uses the live adapter position rather than the bound one, which goes stale once earlier
        // items are removed.
        int index = holder.getAdapterPosition();
        if (index != RecyclerView.NO_POSITION && mediaList.size() > index
                && mediaList.get(index).getPath() != null && mediaList.get(index).getPath().contains(AppConfig.MEDIA_PATH_MARK)) {
            selectedList.add(mediaList.get(index));
        }
        if (index != RecyclerView.NO_POSITION && mediaList.size() > index) {
            mediaList.remove(index);
            notifyItemRemoved(index);
            // With a max of 9, deleting from 9 items leaves 8, which equals 9 - 1. The add tile
            // comes back, so it is reported as inserted at position 8.
            if (mediaList.size() == maxSelectNum - 1) notifyItemInserted(mediaList.size());
            // This rebinds the shifted items so their stored positions stay current. Deleting
            // index 2 with 8 left rebinds 6 items.
            notifyItemRangeChanged(index, mediaList.size() - index);
        }
    }

    private void onItemClick(ChildTaskGridImageAdapter.ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();

        itemClickListener.onItemClick(v, position);
    }

    private boolean onItemLongClick(ChildTaskGridImageAdapter.ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        itemLongClickListener.onItemLongClick(holder, position, v);
        // Returning true consumes the long press, so a click does not also fire.
        return true;
    }

    private void onAddClick(View v) {
        addClickListener.onAdd();
    }

    /**
     * 设置点击事件处理
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置长按事件处理
     *
     * @param listener
     */
    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }


}
