/*
 * Lists medicine messages with a date, title and content, and draws unread messages in fake-bold
 * text. Tapping a row sends a read request for the message's MESSAGE_ID through TeacherApi and
 * opens MedicineFeedRecordActivity at once, without waiting for the reply. When the request
 * succeeds, a MessageFinishedEvent is posted on the default EventBus from the main thread, and
 * failures are routed to onRequestError.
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

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicineMessageRecycleAdapter extends RecyclerView.Adapter<MedicineMessageRecycleAdapter.MessageViewHolder> {
	
	List<MessageRecord> messages;
	
	private Context context;
	
	public MedicineMessageRecycleAdapter(Context context, List<MessageRecord> list) {
		this.context = context;
		this.messages = list;
	}
	
	/**
	 * The record activity is started with no extras, so it does not receive the message id.
	 */
	private void openRecordDetail(int position) {
		markFinished(messages.get(position).MESSAGE_ID);
		context.startActivity(new Intent(context, MedicineFeedRecordActivity.class));
	}
	
	public void markFinished(String msgId) {
		// The request runs on the io scheduler and its result is delivered on the Android main
		// thread, so the EventBus post happens on the main thread.
		TeacherApi.getInstance().readMessage(msgId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(response -> {
					EventBus.getDefault().post(new MessageFinishedEvent("finished"));
				}, this::onRequestError);
	}
	
	public void onRequestError(Throwable throwable) {
	}
	
	@Override
	public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
		holder.contentText.setText(messages.get(position).CONTENT != null ? messages.get(position).CONTENT : "");
		// A new formatter is created on each bind, and it shows only the month and day with the
		// literal Chinese suffixes.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		// CREATETIME is parsed with TimeUtils' default pattern before it is formatted again.
		String dateTime = formatter.format(TimeUtils.string2Date(messages.get(position).CREATETIME));
		holder.dateText.setText(dateTime == null ? "-" : dateTime);
		holder.titleText.setText(messages.get(position).TITLE != null ? messages.get(position).TITLE : "");
		holder.itemLayout.setOnClickListener(v -> {
			openRecordDetail(position);
		});
		// Both branches set all four text views explicitly, so a reused row never carries the bold
		// state of a previous message.
		if (!messages.get(position).ISREAD) {
			holder.titleText.getPaint().setFakeBoldText(true);
			holder.dateText.getPaint().setFakeBoldText(true);
			holder.contentText.getPaint().setFakeBoldText(true);
			holder.extraText.getPaint().setFakeBoldText(true);
		} else {
			holder.titleText.getPaint().setFakeBoldText(false);
			holder.dateText.getPaint().setFakeBoldText(false);
			holder.contentText.getPaint().setFakeBoldText(false);
			holder.extraText.getPaint().setFakeBoldText(false);
		}
	}
	
	@NonNull
	@Override
	public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.medicine_message_item_layout, parent, false);
		return new MessageViewHolder(view);
	}
	
	@Override
	public int getItemCount() {
		return messages.size();
	}
	
	class MessageViewHolder extends RecyclerView.ViewHolder {
		
		TextView dateText;
		TextView titleText;
		TextView contentText;
		TextView extraText;
		RelativeLayout itemLayout;
		
		MessageViewHolder(@NonNull View itemView) {
			super(itemView);
			dateText = itemView.findViewById(R.id.date_text);
			titleText = itemView.findViewById(R.id.tv_title);
			contentText = itemView.findViewById(R.id.tv_content);
			extraText = itemView.findViewById(R.id.extra_text);
			itemLayout = itemView.findViewById(R.id.item_layout);
		}
	}
}
