/*
 * Shows each reply of the list given by the detail screen as text plus an optional image. The
 * holder caches both views. Every bind sets the image visibility, so a recycled row does not keep
 * the previous reply's image state.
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
import com.syderio.teacher.model.bean.ReplyRecord;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * The answers to one feedback record (ReplyRecordDetailMainActivity):
 * the reply text and, when there is one, its first attached image (ReplyFiles, comma separated).
 */
public class ReplyRecordDetailAdapter extends RecyclerView.Adapter<ReplyRecordDetailAdapter.ReplyViewHolder> {

    private Context context;
    private List<ReplyRecord.Reply> replies;

    public ReplyRecordDetailAdapter(Context context, List<ReplyRecord.Reply> replies) {
        this.context = context;
        this.replies = replies;
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView imageView;

        ReplyViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_content);
            imageView = view.findViewById(R.id.iv_image);
        }
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycle_record_recycleview_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        ReplyRecord.Reply reply = replies.get(position);
        holder.contentView.setText(reply.ReplyContent);
        // Null and "" both hide the image. The VISIBLE branch is needed so a holder reused after
        // an imageless reply shows its image again.
        if (reply.ReplyFiles == null || reply.ReplyFiles.isEmpty()) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // Only the part before the first comma is loaded, e.g. "a.jpg,b.jpg" gives "a.jpg" and
            // "a.jpg" gives itself. A value starting with a comma yields an empty first path.
            String first = reply.ReplyFiles.split(",")[0];
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(first, 400), 2, 4, holder.imageView, 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null replies list is shown as empty.
        return replies == null ? 0 : replies.size();
    }
}
