package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Message records. Unread rows are bold. Tapping marks the record read on the server and opens
 * LeaveRecordActivity.
 */
public class LeaveMessageRecycleAdapter extends RecyclerView.Adapter<LeaveMessageRecycleAdapter.MessageItemHolder> {

    private Context context;

    List<MessageRecord> records;

    public LeaveMessageRecycleAdapter(Context context, List<MessageRecord> mList) {
        this.context = context;
        this.records = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveMessageRecycleAdapter.MessageItemHolder holder, int position) {
        holder.contentView.setText(records.get(position).CONTENT != null ? records.get(position).CONTENT : "");
        // CREATETIME is parsed with TimeUtils' default pattern and shown as "MM月dd日".
        String dateTime = new SimpleDateFormat("MM月dd日")
                .format(TimeUtils.string2Date(records.get(position).CREATETIME));

        holder.dateView.setText(dateTime != null ? dateTime : "-");
        holder.titleView.setText(records.get(position).TITLE != null ? records.get(position).TITLE : "");

        // The listener uses the position captured at bind.
        holder.itemLayout.setOnClickListener(v -> {
            openRecord(position);
        });

        // unread messages are shown in bold
        if (records.get(position).ISREAD == false){
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.dateView.getPaint().setFakeBoldText(true);
            holder.contentView.getPaint().setFakeBoldText(true);
            holder.tagView.getPaint().setFakeBoldText(true);
        }else {
            // Bold is cleared explicitly because a recycled holder keeps the previous row's paint
            // setting.
            holder.titleView.getPaint().setFakeBoldText(false);
            holder.dateView.getPaint().setFakeBoldText(false);
            holder.contentView.getPaint().setFakeBoldText(false);
            holder.tagView.getPaint().setFakeBoldText(false);
        }
    }

    @NonNull
    @Override
    public LeaveMessageRecycleAdapter.MessageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_leave_message, parent, false);

        return new MessageItemHolder(view);
    }

    /**
     * The activity starts immediately without waiting for the read request. The local ISREAD flag
     * is not changed here.
     */
    private void openRecord(int position) {
        markAsRead(records.get(position).MESSAGE_ID);
        context.startActivity(new Intent(context, LeaveRecordActivity.class));
    }

    /**
     * The first callback posts MessageFinishedEvent("finished"), and the second passes errors to
     * onError.
     */
    public void markAsRead(String id) {
        TeacherApi.getInstance().readMessage(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    EventBus.getDefault().post(new MessageFinishedEvent("finished"));
                }, this::onError);
    }

    /**
     * Errors are ignored, so a failed read request leaves no trace in the UI.
     */
    public void onError(Throwable e) {

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class MessageItemHolder extends RecyclerView.ViewHolder{
        TextView dateView;
        TextView titleView;
        TextView contentView;
        TextView tagView;
        RelativeLayout itemLayout;

        /**
         * The holder looks views up once; item_leave_message must define all five ids.
         */
        MessageItemHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            tagView = itemView.findViewById(R.id.tv_tag);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
}
