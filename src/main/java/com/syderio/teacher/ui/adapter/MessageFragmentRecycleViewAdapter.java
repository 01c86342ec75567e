package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.activity.NoticeMessageMainActivity;
import com.syderio.teacher.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One row per message type, showing its last message, time and unread count. Tapping a row opens
 * the screen for that type.
 */
public class MessageFragmentRecycleViewAdapter extends RecyclerView.Adapter<MessageFragmentRecycleViewAdapter.MessageFragmentViewHolder> {
    private Context context;
    List<MessageCountResponse.MsgTypeCount> msgTypeCounts;

    public MessageFragmentRecycleViewAdapter(Context context, List<MessageCountResponse.MsgTypeCount> msgTypeCounts) {
        this.context = context;
        this.msgTypeCounts = msgTypeCounts;
    }

    /**
     * Views are only ever shown or filled in here, never hidden or cleared. A row with no time, no
     * unread count or an unknown Type keeps what the view already held.
     */
    @Override
    public void onBindViewHolder(MessageFragmentViewHolder holder, int position) {
        // Type is read from the list when the row is tapped. Types other than 1, 2 and 3 do
        // nothing on tap.
        holder.itemLayout.setOnClickListener(view -> {
            int messageType = msgTypeCounts.get(position).Type;
            switch (messageType) {
                case 1:
                    context.startActivity(new Intent(context, NoticeMessageMainActivity.class));
                    break;
                case 2:
                    context.startActivity(new Intent(context, ParentApplyMessageMainActivity.class));
                    break;
                case 3:
                    context.startActivity(new Intent(context, ApproveMessageMainActivity.class));
                    break;
            }
        });
        // A missing time or the "-" placeholder leaves timeText untouched. Otherwise
        // TimeUtils.string2Date parses the time with its default pattern, and the result is shown
        // as year, month and day with Chinese markers followed by HH:mm.
        if (!StringUtils.isEmpty(msgTypeCounts.get(position).LastMsgTime) && !msgTypeCounts.get(position).LastMsgTime.equals("-"))
            holder.timeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(TimeUtils.string2Date(msgTypeCounts.get(position).LastMsgTime)));
        holder.titleText.setText(msgTypeCounts.get(position).Title != null ? msgTypeCounts.get(position).Title : "");
        holder.contentText.setText(msgTypeCounts.get(position).LastMsg != null ? msgTypeCounts.get(position).LastMsg : "");
        // The count only appears for values above zero. Anything over 99 is capped, so 150 shows
        // "99+条" and 7 shows "7条".
        if (msgTypeCounts.get(position).NoReadCount > 0) {
            holder.countText.setText((msgTypeCounts.get(position).NoReadCount > 99 ? "99+" : msgTypeCounts.get(position).NoReadCount) + "条");
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.VISIBLE);
        }
        // The icon is picked by Type. Other types leave the icon as it was.
        switch (msgTypeCounts.get(position).Type) {
            case 1:
                holder.iconView.setBackgroundResource(R.drawable.ic_05e9);
                break;
            case 2:
                holder.iconView.setBackgroundResource(R.drawable.ic_05e8);
                break;
            case 3:
                holder.iconView.setBackgroundResource(R.drawable.ic_05e7);
                break;
        }
    }

    @Override
    public MessageFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_fragment_recycleview, parent, false);
        return new MessageFragmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return msgTypeCounts.size();
    }


    /**
     * Caches the row's child views so binding does not have to look them up again.
     */
    class MessageFragmentViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, countText, titleText, contentText;
        ImageView iconView;
        AppCompatImageView badgeView;
        RelativeLayout countLayout;
        RelativeLayout itemLayout;

        MessageFragmentViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            countText = itemView.findViewById(R.id.tv_num);
            titleText = itemView.findViewById(R.id.tv_title);
            contentText = itemView.findViewById(R.id.tv_content);
            iconView = itemView.findViewById(R.id.image);
            badgeView = itemView.findViewById(R.id.id_049a);
            countLayout = itemView.findViewById(R.id.countLayout);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }
}
