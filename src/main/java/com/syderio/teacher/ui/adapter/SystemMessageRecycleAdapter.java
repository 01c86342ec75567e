/*
 * Lists system messages with a title, content and month-day date. Tapping a row posts a
 * MessageFinishedEvent carrying the message id on the default EventBus, then opens
 * MessageDetailActivity. The list is read straight from the package-visible messages field.
 * context is taken from the parent in onCreateViewHolder, so openMessageDetail depends on a holder
 * having been created first.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.MessageDetailActivity;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息适配器
 */

public class SystemMessageRecycleAdapter extends RecyclerView.Adapter<SystemMessageRecycleAdapter.SystemMessageViewHolder> {
    private Context context;
    /**
     * Read directly by the adapter; while it is null, getItemCount reports zero and no bind runs.
     */
    List<MessageRecord> messages;

    /**
     * 标记消息已读并打开消息详情
     */
    private void openMessageDetail(int position){
        // The event is tagged "readedSystemMessage" and carries the message id; it is posted
        // before the detail activity is started.
        MessageFinishedEvent messageFinishedEvent = new MessageFinishedEvent("readedSystemMessage");
        messageFinishedEvent.setMessageId(messages.get(position).MESSAGE_ID);
        EventBus.getDefault().post(messageFinishedEvent);
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // Passes the message fields to MessageDetailActivity under the keys "content", "title",
        // "name" and "messageId".
        intent.putExtra("content",messages.get(position).CONTENT);
        intent.putExtra("title",messages.get(position).TITLE);
        intent.putExtra("name",messages.get(position).CONTENT);
        intent.putExtra("messageId",messages.get(position).MESSAGE_ID);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(SystemMessageViewHolder systemMessageViewHolder, int position) {
        // A null CONTENT shows as empty text.
        systemMessageViewHolder.contentView.setText(messages.get(position).CONTENT == null ? "" : messages.get(position).CONTENT);
        // The formatter is created on each bind and prints month and day only.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        // Parses CREATETIME with the library's default pattern. A null result shows "-" in place
        // of a date.
        Date createDate = TimeUtils.string2Date(messages.get(position).CREATETIME);
        String dateText = createDate == null ? null : simpleDateFormat.format(createDate);
        if (dateText == null) {
            dateText = "-";
        }
        systemMessageViewHolder.dateView.setText(dateText);
        // A null TITLE shows as empty text.
        systemMessageViewHolder.titleView.setText(messages.get(position).TITLE == null ? "" : messages.get(position).TITLE);
        systemMessageViewHolder.rootLayout.setOnClickListener((view)->{
            // The click uses the bind-time index position to look up the message.
            openMessageDetail(position);
        });
    }

    /**
     * 该方法当RecyclerView需要一个新的ViewHolder的时候被调用，它创建并初始化ViewHolder
     * 它创建的ViewHolder拥有整个反复使用的视图布局
     */
    @Override
    public SystemMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stored here because the adapter's context is taken from the parent and is used later
        // when a row is tapped.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.include_system_message_item, viewGroup, false);
        return new SystemMessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null messages list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView titleView;
        TextView contentView;
        RelativeLayout rootLayout;

        /**
         * 该内部类为存放item的对象
         */
        SystemMessageViewHolder(View itemView) {
            // Looks up the four row views once per inflated row so that each bind reuses them.
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            rootLayout = itemView.findViewById(R.id.rll_system_message);
        }
    }
}
