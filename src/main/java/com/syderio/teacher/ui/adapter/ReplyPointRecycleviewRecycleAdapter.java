/*
 * A plain RecyclerView adapter over a list owned by the caller. Each row inflates one layout, and
 * the holder caches its five views once. onBindViewHolder sets every cached view on each bind, so
 * a recycled row keeps nothing from its last item. compareIndex is fixed at construction and
 * decides, for the whole list, whether non-deleted rows show the reply text or the like label.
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
import com.syderio.teacher.model.bean.ReplyPointBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * Rows of UnReadReplyPointMainActivity, paged by
 * ReplyPointPresenter. Each row shows who replied (compareIndex 0) or liked (any other value), when,
 * the reply text or "赞了你", and the image of what it refers to. A deleted item says so.
 */
public class ReplyPointRecycleviewRecycleAdapter extends RecyclerView.Adapter<ReplyPointRecycleviewRecycleAdapter.PointViewHolder> {

    private Context context;
    private List<ReplyPointBean> items;
    /**
     * 0 shows each item's Content; any other value shows the like label on every non-deleted row.
     */
    private int compareIndex;

    public ReplyPointRecycleviewRecycleAdapter(Context context, List<ReplyPointBean> items, int compareIndex) {
        this.context = context;
        this.items = items;
        this.compareIndex = compareIndex;
    }

    static class PointViewHolder extends RecyclerView.ViewHolder {
        ImageView headView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        ImageView targetView;

        PointViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.iv_head);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.tv_content);
            targetView = view.findViewById(R.id.iv_target);
        }
    }

    @NonNull
    @Override
    public PointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reply_point_recycleview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
        // The list is read directly, so the caller must notify the adapter after changing it.
        ReplyPointBean item = items.get(position);
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.HeadImgUrl, 200), 1, 0,
                holder.headView, R.drawable.default_head_student);
        holder.nameView.setText(item.UserName);
        holder.timeView.setText(item.CreateTime);
        // The deleted notice takes precedence over both the reply text and the like label.
        if (item.Deleted) {
            holder.contentView.setText("该内容已删除");
        } else {
            holder.contentView.setText(compareIndex == 0 ? item.Content : "赞了你");
        }
        // Both branches set visibility because holders are recycled. Without the VISIBLE reset, a
        // row reused after an imageless item would stay hidden. Null and "" are both treated as no
        // image.
        if (item.TargetImgPath == null || item.TargetImgPath.isEmpty()) {
            holder.targetView.setVisibility(View.GONE);
        } else {
            holder.targetView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.TargetImgPath, 200), 2, 4,
                    holder.targetView, 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return items == null ? 0 : items.size();
    }
}
