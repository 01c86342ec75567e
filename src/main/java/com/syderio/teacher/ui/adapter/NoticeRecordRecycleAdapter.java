/*
 * Shows notice records as rows of date, title and content, inflating item_notice_record for each
 * holder. The caller's list is held by reference, so getItemCount and binding always reflect its
 * current contents, and the adapter keeps no other state.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.Notice;

import java.text.SimpleDateFormat;
import java.util.List;

public class NoticeRecordRecycleAdapter extends RecyclerView.Adapter<NoticeRecordRecycleAdapter.NoticeRecordViewHolder> {
    List<Notice> notices;
    private Context context;

    public NoticeRecordRecycleAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public void onBindViewHolder(NoticeRecordViewHolder holder, int position) {
        // CreateTime is parsed by TimeUtils.string2Date and reformatted with a month-and-day
        // pattern, so the year and time of day are dropped; the pattern's literal characters
        // appear in the output as written.
        @SuppressLint("SimpleDateFormat") String formattedDate = new SimpleDateFormat("MM月dd日").format(TimeUtils.string2Date(notices.get(position).CreateTime));
        holder.timeView.setText(formattedDate == null ? "-" : formattedDate);
        // A null Title or Content shows a dash instead, so a recycled row never keeps text from
        // another notice.
        holder.titleView.setText(notices.get(position).Title != null ? notices.get(position).Title : "-");
        holder.contentView.setText(notices.get(position).Content != null ? notices.get(position).Content : "-");
    }

    @Override
    public NoticeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_record, parent, false);
        return new NoticeRecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    class NoticeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView timeView, titleView, contentView;

        NoticeRecordViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_time);
            // item_notice_record must declare the title and content ids.
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
        }
    }
}
