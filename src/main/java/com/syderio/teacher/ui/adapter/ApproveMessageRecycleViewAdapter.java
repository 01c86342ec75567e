/*
 * Lists MessageRecord rows, marking unread ones bold, and handles a tap by sending a mark-read
 * request and opening the screen for that record's type at once. layoutId, finishedEvent and
 * openTarget are the hooks that ApplyMessageRecycleViewAdapter overrides to reuse the same binding
 * and tap flow. The reload event is posted only when the read request succeeds; failures are
 * swallowed, so the list then keeps its old read state.
 */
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

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.FeederActivity;
import com.syderio.teacher.ui.activity.StudentBindConfirmActivity;
import com.syderio.teacher.util.DateUtils3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Parent requests waiting for approval (type 5 pick-up persons, type 6 student binding). Unread
 * rows are bold. Tapping marks the record read, which makes the list reload ("finished_approve"),
 * and opens the approval screen of its type.
 */
public class ApproveMessageRecycleViewAdapter extends RecyclerView.Adapter<ApproveMessageRecycleViewAdapter.MessageItemHolder> {

    /**
     * Protected so that subclasses' openTarget can start activities with it.
     */
    protected Context context;

    List<MessageRecord> records;

    public ApproveMessageRecycleViewAdapter(Context context, List<MessageRecord> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public MessageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // layoutId is called for each new holder, so a subclass override picks the row layout.
        View view = LayoutInflater.from(context).inflate(layoutId(), parent, false);
        return new MessageItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageItemHolder holder, int position) {
        MessageRecord record = records.get(position);
        holder.titleView.setText(record.TITLE != null ? record.TITLE : "");
        holder.contentView.setText(record.CONTENT != null ? record.CONTENT : "");
        // A null CREATETIME shows "-".
        holder.timeView.setText(record.CREATETIME != null ? DateUtils3.formatTime(record.CREATETIME) : "-");
        // Bold is set both on and off at every bind, so a recycled row never keeps the previous
        // record's state.
        holder.titleView.getPaint().setFakeBoldText(!record.ISREAD);
        holder.contentView.getPaint().setFakeBoldText(!record.ISREAD);
        holder.itemLayout.setOnClickListener(v -> openRecord(record));
    }

    /** The row layout of this inbox. */
    protected int layoutId() {
        return R.layout.item_fragment_approve_message;
    }

    /** The event that makes this inbox's list reload. */
    protected String finishedEvent() {
        return "finished_approve";
    }

    private void openRecord(MessageRecord record) {
        // The request runs on the io thread and its result comes back on the main thread, where
        // the event is posted.
        TeacherApi.getInstance().readMessage(record.MESSAGE_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    EventBus.getDefault().post(new MessageFinishedEvent(finishedEvent()));
                }, throwable -> {
                });
        // The target opens right away, without waiting for the read request, so it opens even if
        // marking read fails.
        openTarget(record);
    }

    /** Opens the screen of the record's type. */
    protected void openTarget(MessageRecord record) {
        // Types other than 5 and 6 open nothing.
        if (record.TYPE == 5) {
            context.startActivity(new Intent(context, FeederActivity.class));
        } else if (record.TYPE == 6) {
            context.startActivity(new Intent(context, StudentBindConfirmActivity.class));
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, a null records list is not guarded here.
        return records.size();
    }

    class MessageItemHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        RelativeLayout itemLayout;

        MessageItemHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
}
