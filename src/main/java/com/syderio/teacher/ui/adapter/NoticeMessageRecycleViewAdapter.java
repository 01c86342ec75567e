/*
 * Lists notice messages of one category with time, title, content, poster image and an unread dot.
 * Tapping a message marks it read, lowers the matching unread counter on the hosting
 * NoticeMessageMainActivity and opens NoticeDetailMainActivity. noticeCategory is fixed for the
 * adapter: it labels every row and decides which counter openMessage lowers. For the two category
 * names it handles, the context must be a NoticeMessageMainActivity, because openMessage casts it.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.NoticeDetailMainActivity;
import com.syderio.teacher.ui.activity.NoticeMessageMainActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.util.List;

public class NoticeMessageRecycleViewAdapter extends RecyclerView.Adapter<NoticeMessageRecycleViewAdapter.MessageViewHolder> {
    private Context context;
    List<MessageRecord> records;
    private String noticeCategory;

    public NoticeMessageRecycleViewAdapter(Context context, List<MessageRecord> records, String noticeCategory) {
        this.context = context;
        this.records = records;
        this.noticeCategory = noticeCategory;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_notice_recycle, viewGroup, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder messageViewHolder, int position) {
        MessageRecord record = records.get(position);
        // Missing fields show "-" so the row layout keeps its shape.
        messageViewHolder.timeText.setText(record.CREATETIME != null ? record.CREATETIME : "-");
        messageViewHolder.categoryText.setText(noticeCategory != null ? noticeCategory : "-");
        messageViewHolder.titleText.setText(record.TITLE != null ? record.TITLE : "-");
        messageViewHolder.contentText.setText(record.CONTENT != null ? record.CONTENT : "-");
        // The tag holds the ImgUrl a reused holder last loaded, so binding the same record again
        // skips a new load. The check compares object references, so it skips only when the tag is
        // the same String object as record.ImgUrl.
        if (messageViewHolder.posterImage.getTag() != record.ImgUrl) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(record.ImgUrl, 0), 0, 4, messageViewHolder.posterImage, R.drawable.default_head);
            messageViewHolder.posterImage.setTag(record.ImgUrl);
        }
        // ISREAD controls the dot; openMessage sets it, and the rebind then keeps the dot hidden.
        if (record.ISREAD) {
            messageViewHolder.unreadIcon.setVisibility(View.GONE);
        } else {
            messageViewHolder.unreadIcon.setVisibility(View.VISIBLE);
        }
        messageViewHolder.container.setOnClickListener(v -> {
            openMessage(record, position, messageViewHolder, v);
        });
    }

    /**
     * Null fields go into the bundle as empty strings. For "time" only the first 10 characters of
     * CREATETIME are sent, so a non-null CREATETIME shorter than 10 characters makes substring
     * throw StringIndexOutOfBoundsException.
     */
    private void openMessage(MessageRecord record, int position, @NonNull MessageViewHolder messageViewHolder, View v) {
        Intent intent = new Intent(context, NoticeDetailMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msgId", record.MESSAGE_ID != null ? record.MESSAGE_ID : "");
        bundle.putString("FromUser", record.FromUser != null ? record.FromUser : "");
        bundle.putString("title", record.TITLE != null ? record.TITLE : "");
        bundle.putString("content", record.CONTENT != null ? record.CONTENT : "");
        bundle.putString("posterImg", record.ImgUrl != null ? record.ImgUrl : "");
        bundle.putString("time", record.CREATETIME != null ? record.CREATETIME.substring(0, 10) : "");
        bundle.putString("Imgs", record.Imgs != null ? record.Imgs : "");
        bundle.putString("Creator", record.Creator != null ? record.Creator : "");
        // The flag is updated in the list before notifyItemChanged so the rebind does not show the
        // dot again. The dot is also hidden at once on the holder itself.
        records.get(position).ISREAD = true; // 更新读状态
        messageViewHolder.unreadIcon.setVisibility(View.GONE);
        notifyItemChanged(position);

        intent.putExtras(bundle);
        // noticeCategory is used here without a null check, so it must be non-null even though
        // onBindViewHolder accepts null. The two named categories lower the first or second
        // counter, and any other category changes no counter.
        if (noticeCategory.equals("校园公告")) {
            ((NoticeMessageMainActivity) context).decreaseFirstCount();
        } else if (noticeCategory.equals("班级通知")) {
            ((NoticeMessageMainActivity) context).decreaseSecondCount();
        }
        // The detail screen starts only after the list, the row and the counter have been updated.
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView unreadIcon;
        TextView timeText;
        TextView categoryText;
        TextView titleText;
        TextView contentText;
        ImageView posterImage;
        RelativeLayout container;

        /**
         * The layout must contain unreadDot, timeView, categoryText, titleView, contentView,
         * coverImage and rl, or binding hits a null field.
         */
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.unreadIcon = itemView.findViewById(R.id.unreadDot);
            this.timeText = itemView.findViewById(R.id.timeView);
            this.categoryText = itemView.findViewById(R.id.categoryText);
            this.titleText = itemView.findViewById(R.id.titleView);
            this.contentText = itemView.findViewById(R.id.contentView);
            this.posterImage = itemView.findViewById(R.id.coverImage);
            this.container = itemView.findViewById(R.id.rl);
        }
    }
}
