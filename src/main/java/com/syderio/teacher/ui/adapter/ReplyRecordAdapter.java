/*
 * Binds each ReplyRecord of a caller-owned list. Each bind also sets a per-row click listener that
 * packs the record's fields into a Bundle for the detail screen. The answered label comes from
 * Replies alone.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.ReplyRecord;
import com.syderio.teacher.ui.activity.ReplyRecordDetailMainActivity;

import java.io.Serializable;
import java.util.List;

/**
 * My feedback records (ReplyRecordActivity). Each row shows the
 * feedback text, its time and whether it has been answered; tapping it opens
 * ReplyRecordDetailMainActivity with the extras that screen reads (FeedBackContent, Files,
 * Replies).
 */
public class ReplyRecordAdapter extends RecyclerView.Adapter<ReplyRecordAdapter.RecordViewHolder> {

    private Context context;
    private List<ReplyRecord> records;

    public ReplyRecordAdapter(Context context, List<ReplyRecord> records) {
        this.context = context;
        this.records = records;
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView timeView;
        TextView statusView;

        RecordViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_content);
            timeView = view.findViewById(R.id.tv_time);
            statusView = view.findViewById(R.id.tv_status);
        }
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_record_recycleview, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        ReplyRecord record = records.get(position);
        holder.contentView.setText(record.FeedBackContent);
        holder.timeView.setText(record.CreateTime);
        // E.g. Replies with one entry gives 已回复, while a null or empty list gives 待回复.
        boolean answered = record.Replies != null && record.Replies.size() > 0;
        holder.statusView.setText(answered ? "已回复" : "待回复");

        // The lambda captures this bind's record. Rebinding a recycled holder replaces the
        // listener, so a tap opens the row's current record.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ReplyRecordDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("FeedBackContent", record.FeedBackContent);
            bundle.putString("Files", record.Files);
            // Replies is put only when non-null, so an unanswered record sends no Replies extra.
            // The cast throws ClassCastException if the list's runtime class is not Serializable.
            if (record.Replies != null) {
                bundle.putSerializable("Replies", (Serializable) record.Replies);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null records list is shown as empty.
        return records == null ? 0 : records.size();
    }
}
