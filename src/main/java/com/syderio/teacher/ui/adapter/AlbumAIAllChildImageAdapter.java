/*
 * Draws at most eight cells from the data list and compares the month's total against that cap to
 * decide on the "+N" mark. setData and setCheckMode both redraw every cell. The check state lives
 * on each StudentFileBean, so anyone holding the same list sees the ticks. Click handling reads
 * checkMode at tap time: it either toggles the bean and posts the count event, or forwards the
 * position to the click listener.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of one month row of the class album (智能相册 -
 * 全部). At most eight cells are shown; when the month holds more photos (total), the eighth cell
 * carries a "+N" mark and its click stands for "more". In check mode every cell shows its check
 * mark and a tap toggles the file's isChecked instead of reporting the click, and posts
 * MessageEvent 30043 so the screen shows the new count of ticked photos.
 */
public class AlbumAIAllChildImageAdapter extends RecyclerView.Adapter<AlbumAIAllChildImageAdapter.ViewHolder> {

    private static final int MAX_CELLS = 8;

    private final Context context;
    /**
     * Fixed at construction and used only for the "+N" mark; it can be larger than data.size().
     */
    private final int total;
    private List<StudentFileBean> data = new ArrayList<>();
    private boolean checkMode;
    private OnItemClickListener onItemClickListener;
    private OnChildImageClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Long-press on a photo; the default does not consume it.
     */
    public interface OnChildImageClickListener {
        default boolean onChildImageLongClick(int position, View view) {
            return false;
        }
    }

    public AlbumAIAllChildImageAdapter(Context context, int total) {
        this.context = context;
        this.total = total;
    }

    public void setData(List<StudentFileBean> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnChildImageClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Twelve files give 8 cells; five files give 5.
        return Math.min(data.size(), MAX_CELLS);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_ai_all_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StudentFileBean file = data.get(position);
        // The thumbnail is used when it is present and non-empty, otherwise the full ImgPath; the
        // URL asks for size 200.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(
                file.ThumbnailPath == null || file.ThumbnailPath.isEmpty() ? file.ImgPath : file.ThumbnailPath, 200),
                2, 0, holder.iv_photo, R.drawable.default_img_other);
        // Only the cell at index 7 can carry the mark, and only when total is above 8.
        boolean more = position == MAX_CELLS - 1 && total > MAX_CELLS;
        // In check mode the mark is hidden, so the eighth cell looks and acts like any other
        // photo.
        holder.tv_more.setVisibility(more && !checkMode ? View.VISIBLE : View.GONE);
        // The text is set even when hidden. Total 12 gives "+5": 12 - 8 + 1, because the eighth
        // photo itself sits under the mark.
        holder.tv_more.setText("+" + (total - MAX_CELLS + 1));
        holder.iv_check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        holder.iv_check.setSelected(file.isChecked);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; a holder that has been removed reports NO_POSITION
            // and is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (checkMode) {
                // The toggle writes to the bean itself, so it outlives this cell and carries
                // through the list.
                file.isChecked = !file.isChecked;
                notifyItemChanged(pos);
                // The event is posted after every toggle, on and off alike.
                EventBus.getDefault().post(new MessageEvent(30043));
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos, v);
            }
        });
        // A null listener, or one that keeps the default, returns false, so the long press is not
        // consumed; unlike a click, the position passed here may be NO_POSITION.
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onChildImageLongClick(holder.getAdapterPosition(), v));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        ImageView iv_check;
        TextView tv_more;

        ViewHolder(View view) {
            super(view);
            iv_photo = view.findViewById(R.id.iv_photo);
            iv_check = view.findViewById(R.id.iv_check);
            tv_more = view.findViewById(R.id.tv_more);
        }
    }
}
