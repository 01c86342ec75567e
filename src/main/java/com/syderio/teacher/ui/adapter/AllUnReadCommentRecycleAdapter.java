package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.model.bean.CommentBean;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.teacher.R;

import java.util.List;

/**
 * comments is package-private and is not assigned in this class. It must be set before the
 * RecyclerView binds, since getItemCount dereferences it.
 */
public class AllUnReadCommentRecycleAdapter extends RecyclerView.Adapter<AllUnReadCommentRecycleAdapter.CommentViewHolder> {
    private Context context;
    List<CommentBean> comments;


    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Null name and content show as empty text. A missing CreateTime falls back to the current
        // time.
        holder.nameView.setText(comments.get(position).UserName != null ? comments.get(position).UserName : "");
        holder.contentView.setText(comments.get(position).Content != null ? comments.get(position).Content : "");
        String time = DateUtils3.formatTime(comments.get(position).CreateTime != null ? comments.get(position).CreateTime : TimeUtils.getNowString());
        holder.timeView.setText(time);
        ImageLoader.getInstance()
                .loadImage(context, ImageLoader.getImageUrl(comments.get(position).HeadImgUrl, 0),
                        1,
                        0, holder.avatarView, R.drawable.default_headimg_male);
        // TargetType 2 gets one icon. Every other value gets the second icon.
        if (comments.get(position).TargetType == 2) {
            holder.iconView.setBackgroundResource(R.drawable.ic_0826);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.ic_0827);
        }
        if (comments.get(position).Deleted) {
            // Color is ARGB: the 0x99 alpha (about 60%) greys out deleted comments.
            holder.contentView.setTextColor(Color.parseColor("#99888888"));
        } else {
            holder.contentView.setTextColor(Color.parseColor("#ff333333"));
        }
        holder.containerView.setOnClickListener(view -> {
            if (comments.get(position).TargetType == 1) {
            } else if (comments.get(position).TargetType == 2) {
            }

        });
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_all_un_read_comment_recycleview,
                parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView contentView;
        RoundedImageView avatarView;
        ImageView iconView;
        RelativeLayout containerView;

        CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            avatarView = itemView.findViewById(R.id.iv_head);
            iconView = itemView.findViewById(R.id.iv_icon);
            containerView = itemView.findViewById(R.id.containerView);
        }
    }
}
