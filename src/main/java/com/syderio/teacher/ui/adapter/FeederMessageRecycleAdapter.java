/*
 * Lists message records, shows unread ones in bold, and on a tap marks the message read and opens
 * FeederActivity. markMessageFinished subscribes to TeacherApi.readMessage on the io scheduler.
 * Back on the main thread, a successful response posts a MessageFinishedEvent through EventBus,
 * and failures go to onError. The adapter itself never changes ISREAD, so a row stays bold until
 * the list is rebound with updated records.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.FeederActivity;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeederMessageRecycleAdapter extends RecyclerView.Adapter<FeederMessageRecycleAdapter.FeederMessageViewHolder> {

    private Context context;
    /**
     * Rows in display order, and its size is the row count. The caller's list reference is kept,
     * so changes the caller makes appear after a notify.
     */
    List<MessageRecord> messages;

    /**
     * Receives failures of the readMessage request. Its body is empty, so a failed request changes
     * nothing on screen.
     */
    public void onError(Throwable error) {
    }

    class FeederMessageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView titleView;
        TextView contentView;
        TextView extraView;
        RelativeLayout itemLayout;


        FeederMessageViewHolder(View view) {
            super(view);
            this.dateView = view.findViewById(R.id.tv_time);
            this.titleView = view.findViewById(R.id.tv_title);
            this.contentView = view.findViewById(R.id.tv_content);
            this.extraView = view.findViewById(R.id.extraView);
            this.itemLayout = view.findViewById(R.id.id_07d2);
        }
    }

    public FeederMessageRecycleAdapter(Context context, List<MessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * The read request is started and not awaited before the activity opens, so FeederActivity
     * opens whatever the request's outcome.
     */
    private void openMessage(int position) {
        markMessageFinished(messages.get(position).MESSAGE_ID);
        context.startActivity(new Intent(context, FeederActivity.class));
    }

    /**
     * Subscribing starts the request. The event, carrying the fixed text "finished", is posted
     * only on a successful response.
     */
    public void markMessageFinished(String Id) {
        TeacherApi.getInstance().readMessage(Id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    MessageFinishedEvent event = new MessageFinishedEvent("finished");
                    EventBus.getDefault().post(event);
                }, throwable -> FeederMessageRecycleAdapter.this.onError(throwable));
    }

    @Override
    public void onBindViewHolder(FeederMessageViewHolder feederViewHolder, int position) {
        feederViewHolder.contentView.setText(messages.get(position).CONTENT != null ? messages.get(position).CONTENT : "");

        // A new formatter is made on each bind and prints only month and day, each as two digits.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        // When string2Date returns null, the date text falls back to "-".
        Date createTime = TimeUtils.string2Date(messages.get(position).CREATETIME);
        String date = createTime == null ? null : formatter.format(createTime);

        feederViewHolder.dateView.setText(date == null ? "-" : date);
        feederViewHolder.titleView.setText(messages.get(position).TITLE != null ? messages.get(position).TITLE : "");
        // The listener captures the bind-time position, so a tap opens the message at that index.
        feederViewHolder.itemLayout.setOnClickListener(v -> openMessage(position));
        // Both branches set all four views, so a recycled holder does not keep bold text from an
        // earlier unread row.
        if (!messages.get(position).ISREAD) {
            feederViewHolder.titleView.getPaint().setFakeBoldText(true);
            feederViewHolder.dateView.getPaint().setFakeBoldText(true);
            feederViewHolder.contentView.getPaint().setFakeBoldText(true);
            feederViewHolder.extraView.getPaint().setFakeBoldText(true);
        } else {
            feederViewHolder.titleView.getPaint().setFakeBoldText(false);
            feederViewHolder.dateView.getPaint().setFakeBoldText(false);
            feederViewHolder.contentView.getPaint().setFakeBoldText(false);
            feederViewHolder.extraView.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public FeederMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_feeder_message, viewGroup, false);
        return new FeederMessageViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
