/*
 * Shows the FileUploadModel rows of a batch as grid cells and, while there is room, one trailing
 * add cell. Each click is handed to one of the listeners passed in, and the adapter starts no
 * upload itself. setList, setSelectMax and refresh each rebind the whole grid, and getData returns
 * the list being shown, so a caller that changes a model's status or progress calls refresh to
 * redraw it.
 */
package com.syderio.teacher.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of an album whose upload did not finish (the FileUploadModel rows of the batch), with
 * an add cell after them while fewer than selectMax. Each cell shows its state: 0 uploaded, 1
 * uploading with its percent, 2 failed (a tap uploads it again), 3 added or replaced and not yet
 * sent. A cell that is not uploaded can be replaced by another photo.
 */
public class SelectGridImageAdapter5 extends RecyclerView.Adapter<SelectGridImageAdapter5.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PHOTO = 2;

    private final AppCompatActivity activity;
    private final AddPhotoListener addListener;
    private final UploadRetryListener retryListener;
    private final ReplaceListener replaceListener;
    /**
     * Never null, because setList swaps a null argument for an empty list.
     */
    private List<FileUploadModel> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public interface AddPhotoListener {
        void onAddPhotoClick();
    }

    public interface UploadRetryListener {
        void onUploadClick(Long id, int position);
    }

    public interface ReplaceListener {
        void onReplaceClick(Long id);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public SelectGridImageAdapter5(AppCompatActivity activity, AddPhotoListener addListener,
                                   UploadRetryListener retryListener, ReplaceListener replaceListener) {
        this.activity = activity;
        this.addListener = addListener;
        this.retryListener = retryListener;
        this.replaceListener = replaceListener;
    }

    public void setList(List<FileUploadModel> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<FileUploadModel> getData() {
        return list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, five photos give six cells (the sixth is the add cell) and nine photos
        // give nine cells with no add cell; a longer list shows only its first selectMax rows.
        return list.size() < selectMax ? list.size() + 1 : selectMax;
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only while the list is shorter than selectMax, since
        // getItemCount caps the count there; every lower position is a photo.
        return position == list.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout, so viewType is not read here; onBindViewHolder tells
        // the add cell from a photo.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_upload_fail_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(R.drawable.shape_image_holder);
            holder.statusView.setText("添加");
            // Holders are recycled between add and photo cells, so the add cell resets the replace
            // view and the click that a photo cell may have left.
            holder.replaceView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> addListener.onAddPhotoClick());
            return;
        }
        FileUploadModel model = list.get(position);
        String path = model.getLocalPath();
        // A local file is preferred while it still exists on the device; otherwise the remote url
        // is loaded.
        Object image = !StringUtils.isEmpty(path) && new File(path).exists() ? new File(path) : model.getUrl();
        ImageLoader.getInstance().loadImage(activity, image, 2, 4, holder.imageView, R.drawable.default_img_other);
        holder.statusView.setText(statusText(model));
        holder.replaceView.setVisibility(model.getStatus() == 0 ? View.GONE : View.VISIBLE);
        holder.replaceView.setOnClickListener(v -> replaceListener.onReplaceClick(model.getId()));
        // Status is read at tap time from the model bound here, and the position is read from the
        // holder at that moment, so both follow changes made after binding.
        holder.itemView.setOnClickListener(v -> {
            if (model.getStatus() == 2) {
                retryListener.onUploadClick(model.getId(), holder.getAdapterPosition());
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    /**
     * Any status other than 0, 1 or 2, including 3, shows 待上传; the progress for status 1 is shown
     * as given.
     */
    private static String statusText(FileUploadModel model) {
        switch (model.getStatus()) {
            case 0:
                return "已上传";
            case 1:
                return "上传中 " + model.getProgress() + "%";
            case 2:
                return "上传失败，点击重试";
            default:
                return "待上传";
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView statusView;
        final TextView replaceView;

        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            statusView = view.findViewById(R.id.tv_status);
            replaceView = view.findViewById(R.id.tv_replace);
        }
    }
}
