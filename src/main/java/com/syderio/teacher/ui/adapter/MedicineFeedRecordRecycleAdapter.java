/*
 * Renders medicine feeding requests as cards showing text fields, a status section chosen by
 * State, a signature preview and up to four photo thumbnails. Tapping a card opens
 * MedicineFeedDetailMainActivity for the record's FeedMedicineId. Tapping a row's action view
 * calls confirmFeed on the presenter with the holder's current adapter position. Photos come from
 * the comma-separated ImgUrls, and each thumbnail opens ImagePreviewHelper at its own index over a
 * media list built during the same bind. The record list is held by reference and read again on
 * every bind.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.MedicineFeedRecord;
import com.syderio.teacher.presenter.MedicineFeedRecordPresenter2;
import com.syderio.teacher.ui.activity.MedicineFeedDetailMainActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.FpShadowLayout;
import com.syderio.teacher.widget.MyRoundImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicineFeedRecordRecycleAdapter extends RecyclerView.Adapter<MedicineFeedRecordRecycleAdapter.FeedRecordViewHolder> {
	
	/**
	 * This is the caller's list, indexed by adapter position in every bind and click handler.
	 */
	List<MedicineFeedRecord> records;
	/**
	 * Processing times are shown with this pattern: year-month-day, then 24-hour hours and
	 * minutes.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	MedicineFeedRecordPresenter2 listener;
	
	private Context context;
	
	public MedicineFeedRecordRecycleAdapter(Context context, List<MedicineFeedRecord> list, MedicineFeedRecordPresenter2 listener) {
		this.context = context;
		this.records = list;
		// The listener stays null when null is passed, and FeedRecordViewHolder.onClick checks for
		// null before calling confirmFeed.
		if (listener != null) {
			this.listener = listener;
		}
	}
	
	/*图片点击放大*/
	private void previewFirstImage(ArrayList mediaList, View view) {
		ImagePreviewHelper.preview(context, 0, mediaList, false);
	}
	
	/**
	 * The four preview helpers differ only in the start index, 0 to 3, that they pass to
	 * ImagePreviewHelper.
	 */
	private void previewSecondImage(ArrayList mediaList, View view) {
		ImagePreviewHelper.preview(context, 1, mediaList, false);
	}
	
	private void previewThirdImage(ArrayList mediaList, View view) {
		ImagePreviewHelper.preview(context, 2, mediaList, false);
	}
	
	private void previewFourthImage(ArrayList mediaList, View view) {
		ImagePreviewHelper.preview(context, 3, mediaList, false);
	}
	
	@Override
	public int getItemCount() {
		return records.size();
	}
	
	/**
	 * Binding fills the text fields, picks the handled or the pending section from State, and then
	 * wires the signature preview and the photo thumbnails.
	 */
	@SuppressLint({"SetTextI18n", "WrongConstant"})
	@Override
	public void onBindViewHolder(@NonNull FeedRecordViewHolder holder, @SuppressLint("RecyclerView") int position) {
		holder.cardLayout.setOnClickListener(v -> {
			Intent intent = new Intent(context, MedicineFeedDetailMainActivity.class);
			// The detail activity reads the record id from the "id" extra.
			intent.putExtra("id", records.get(position).FeedMedicineId);
			context.startActivity(intent);
		});
		holder.instructionsText.setText(records.get(position).Instructions != null ? records.get(position).Instructions : "");
		holder.drugNameText.setText(records.get(position).DrugName != null ? records.get(position).DrugName : "");
		holder.symptomText.setText(records.get(position).Symptom != null ? records.get(position).Symptom : "");
		holder.className.setText(records.get(position).ClassName != null ? records.get(position).ClassName : "");
		// StudentName is concatenated directly, so a null name prints as the text "null" in front
		// of the suffix.
		holder.titleText.setText(records.get(position).StudentName + "的申请");
		// States 1 and 2 share the handled section: state 1 gets the first label in blue, and
		// state 2 gets the second label in the red tone. Every other value, including 0, takes the
		// pending branch.
		if (records.get(position).State == 1 || records.get(position).State == 2) {
			holder.cardLayout.setShadowColor(Color.parseColor("#22FF6F61"));
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText(records.get(position).State == 1 ? "已处理" : "已取消");
			holder.stateText.setTextColor(Color.parseColor(records.get(position).State == 1 ? "#017AFF" : "#FF6F61"));
			holder.submitterText.setText("提交人:" + records.get(position).CreateUser);
			// An empty Createtime leaves createTimeText as it was; otherwise DateUtils3 formats
			// the raw string.
			if (!StringUtils.isEmpty(records.get(position).Createtime)) {
				holder.createTimeText.setText(DateUtils3.formatTime(records.get(position).Createtime));
			}
			if (!StringUtils.isEmpty(records.get(position).Confirmtime)) {
				// Confirmtime is parsed by TimeUtils.string2Date with that library's default
				// pattern, then formatted again with dateFormat.
				Date date = TimeUtils.string2Date(records.get(position).Confirmtime);
				String time = dateFormat.format(date);
				// In the handled section infoText holds the processing time and submitterText
				// holds the submitter; the pending branch puts the submitter in infoText instead.
				holder.infoText.setText("处理时间：" + time);
			}
			holder.handlerText.setVisibility(View.VISIBLE);
			holder.handlerText.setText("处理人：" + records.get(position).ApprovalUser);
			holder.pendingLayout.setVisibility(View.GONE);
			holder.handledLayout.setVisibility(View.VISIBLE);
		} else {
			// Pending rows hide stateText, handlerText and handledLayout, and show pendingLayout.
			holder.cardLayout.setShadowColor(Color.parseColor("#22FFA900"));
			holder.pendingLayout.setVisibility(View.VISIBLE);
			holder.handlerText.setVisibility(View.GONE);
			holder.handledLayout.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.GONE);
			holder.infoText.setText("提交人:" + records.get(position).CreateUser);
			if (!StringUtils.isEmpty(records.get(position).Createtime)) {
				holder.createTimeText.setText(DateUtils3.formatTime(records.get(position).Createtime));
			}
		}
		holder.signButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The signature preview is a new one-item list built on each tap and opened at
				// index 0. Its path and real path are both the URL from ImageLoader.getImageUrl
				// with size 0.
				ArrayList localMediaList = new ArrayList();
				LocalMedia info = new LocalMedia();
				info.setPath(ImageLoader.getImageUrl(records.get(position).SignUrl, 0));
				info.setRealPath(ImageLoader.getImageUrl(records.get(position).SignUrl, 0));
				localMediaList.add(info);
			ImagePreviewHelper.preview(context, 0, localMediaList, false);
		}
	});
	// Example: the ImgUrls value "a.jpg,b.jpg" splits into two entries, so photoView1 and
	// photoView2 are shown, and views 3 and 4 become INVISIBLE but keep their space.
	if (!StringUtils.isEmpty(records.get(position).ImgUrls)) {
		String[] urls = records.get(position).ImgUrls.split(",");
		holder.imagesLayout.setVisibility(View.VISIBLE);
		// All four thumbnail listeners share this list, so thumbnail k opens the preview at index
		// k of the list built in this bind.
		ArrayList mediaList = new ArrayList();
		// String.split drops trailing empty strings, so the value "," gives an empty array; this
		// else branch then hides the whole image row.
		if (urls.length > 0) {
			LocalMedia info = new LocalMedia();
			info.setPath(ImageLoader.getImageUrl(urls[0], 0));
			mediaList.add(info);
			ImageLoader.getInstance().load(context, ImageLoader.getImageUrl(urls[0], 0), 2, 8, holder.photoView1, R.drawable.empty_photo);
			holder.photoView1.setOnClickListener(v -> previewFirstImage(mediaList, v));
			holder.photoView1.setVisibility(View.VISIBLE);
		} else {
			holder.photoView1.setVisibility(View.INVISIBLE);
			holder.imagesLayout.setVisibility(View.GONE);
		}
		if (urls.length > 1) {
			LocalMedia info = new LocalMedia();
			info.setPath(ImageLoader.getImageUrl(urls[1], 0));
			mediaList.add(info);
			ImageLoader.getInstance().load(context, ImageLoader.getImageUrl(urls[1], 0), 2, 8, holder.photoView2, R.drawable.empty_photo);
			holder.photoView2.setOnClickListener(v -> previewSecondImage(mediaList, v));
			holder.photoView2.setVisibility(View.VISIBLE);
		} else {
			holder.photoView2.setVisibility(View.INVISIBLE);
		}
		if (urls.length > 2) {
			LocalMedia info = new LocalMedia();
			info.setPath(ImageLoader.getImageUrl(urls[2], 0));
			mediaList.add(info);
			ImageLoader.getInstance().load(context, ImageLoader.getImageUrl(urls[2], 0), 2, 8, holder.photoView3, R.drawable.empty_photo);
			holder.photoView3.setOnClickListener(v -> previewThirdImage(mediaList, v));
			holder.photoView3.setVisibility(View.VISIBLE);
		} else {
			holder.photoView3.setVisibility(View.INVISIBLE);
		}
		if (urls.length > 3) {
			LocalMedia info = new LocalMedia();
			info.setPath(ImageLoader.getImageUrl(urls[3], 0));
			mediaList.add(info);
			ImageLoader.getInstance().load(context, ImageLoader.getImageUrl(urls[3], 0), 2, 8, holder.photoView4, R.drawable.empty_photo);
			holder.photoView4.setOnClickListener(v -> previewFourthImage(mediaList, v));
			holder.photoView4.setVisibility(View.VISIBLE);
		} else {
			holder.photoView4.setVisibility(View.INVISIBLE);
		}
	} else {
		// A null or empty ImgUrls hides the photo row entirely.
		holder.imagesLayout.setVisibility(View.GONE);
	}
}

@NonNull
@Override
public FeedRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	View itemView = LayoutInflater.from(context).inflate(R.layout.medicine_feed_record_item_layout, parent, false);
	return new FeedRecordViewHolder(itemView);
}

/**
 * The holder handles taps on actionView itself. It is the only listener set once when the holder
 * is created; the others are set again on each bind.
 */
class FeedRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	TextView infoText;
	TextView handlerText;
	TextView className;
	MyRoundImageView photoView1;
	MyRoundImageView photoView2;
	MyRoundImageView photoView3;
	MyRoundImageView photoView4;
	TextView actionView;
	TextView createTimeText;
	TextView stateText;
	TextView symptomText;
	TextView drugNameText;
	TextView instructionsText;
	FpShadowLayout cardLayout;
	View lineView;
	TextView titleText;
	TextView submitterText;
	TextView signButton;
	LinearLayout handledLayout;
	LinearLayout extraLayout;
	LinearLayout imagesLayout;
	LinearLayout pendingLayout;
	
	FeedRecordViewHolder(@NonNull View itemView) {
		super(itemView);
		infoText = itemView.findViewById(R.id.info_text);
		handlerText = itemView.findViewById(R.id.handler_text);
		className = itemView.findViewById(R.id.class_name);
		photoView1 = itemView.findViewById(R.id.img_1);
		photoView2 = itemView.findViewById(R.id.img_2);
		photoView3 = itemView.findViewById(R.id.img_3);
		photoView4 = itemView.findViewById(R.id.img_4);
		actionView = itemView.findViewById(R.id.action);
		createTimeText = itemView.findViewById(R.id.create_time_text);
		stateText = itemView.findViewById(R.id.state_text);
		symptomText = itemView.findViewById(R.id.symptom_text);
		drugNameText = itemView.findViewById(R.id.drug_name_text);
		instructionsText = itemView.findViewById(R.id.instructions_text);
		cardLayout = itemView.findViewById(R.id.card_layout);
		// findViewById returns null for view_line and ll_top if the inflated layout lacks them.
		lineView = itemView.findViewById(R.id.view_line);
		titleText = itemView.findViewById(R.id.title_text);
		submitterText = itemView.findViewById(R.id.submitter_text);
		signButton = itemView.findViewById(R.id.sign_text_view);
		handledLayout = itemView.findViewById(R.id.ll_top);
		extraLayout = itemView.findViewById(R.id.extra_layout);
		imagesLayout = itemView.findViewById(R.id.images_layout);
		pendingLayout = itemView.findViewById(R.id.pending_layout);
		actionView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The position is read at tap time. getAdapterPosition returns RecyclerView.NO_POSITION
		// (-1) when the holder is no longer bound, and that value is passed on unchanged.
		int pos = getAdapterPosition();
		if (listener != null) {
			listener.confirmFeed(pos);
		}
	}
}
}
