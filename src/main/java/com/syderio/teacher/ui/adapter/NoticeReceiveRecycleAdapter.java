/*
 * Binds each notice receiver to a row with name, avatar and a confirmation image, inflating
 * item_student_rv for every holder. The caller's list is held by reference and read at bind time.
 * The mode fixed at construction, together with each receiver's IsConfirm flag, decides whether
 * the confirmation image shows. Tapping that image wraps its URL in a single LocalMedia and hands
 * it to ImagePreviewHelper for preview.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.model.response.GetNoticeReceiversResponse;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NoticeReceiveRecycleAdapter extends RecyclerView.Adapter<NoticeReceiveRecycleAdapter.NoticeReceiveViewHolder> {
	private Context context;
	private int mode;
    /**
     * Held by reference from the constructor; getItemCount and every bind read it directly, so
     * changes to the caller's list appear only after the adapter is notified.
     */
    List<GetNoticeReceiversResponse.NoticeReceiver> receivers;
    /**
     * Rebuilt on every tap of a confirmation image, so it only ever holds the one image being
     * previewed.
     */
    ArrayList<LocalMedia> selectedMedia;

	public NoticeReceiveRecycleAdapter(Context context, List<GetNoticeReceiversResponse.NoticeReceiver> receivers, int mode) {
		this.context = context;
        this.receivers = receivers;
        this.mode = mode;
	}

	@Override
	public void onBindViewHolder(NoticeReceiveViewHolder holder, int position) {
		// A null Name becomes an empty string so a recycled row never keeps the previous
		// receiver's name.
		holder.nameView.setText(receivers.get(position).Name != null ? receivers.get(position).Name : "");

		ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(receivers.get(position).HeadImgUrl, 0), 1, 0, holder.headView, R.drawable.default_touxiang);
        // The confirmation image is loaded even for rows that hide it below; visibility is decided
        // separately from loading.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(receivers.get(position).ConfirmImg, 0), 2, 8, holder.confirmView, R.drawable.default_resize);

        // The confirmation image is only shown in mode 2 for receivers who confirmed
        if (receivers.get(position).IsConfirm == 0 || mode != 2)
            holder.confirmView.setVisibility(View.GONE);
        else
            holder.confirmView.setVisibility(View.VISIBLE);

        // The lambda captures position at bind time and looks the receiver up again on click, so
        // the list must not be reordered without notifying the adapter.
        holder.confirmView.setOnClickListener(view -> {
            selectedMedia = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(receivers.get(position).ConfirmImg, 0));
            selectedMedia.add(localMedia);
            // Index 0 starts the preview at the only entry in selectedMedia.
            ImagePreviewHelper.preview(context, 0, selectedMedia, false);
        });
	}

	@Override
	public NoticeReceiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_student_rv, parent, false);
		return new NoticeReceiveViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return receivers.size();
	}

	class NoticeReceiveViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		RoundedImageView headView;
		ImageView confirmView;

		NoticeReceiveViewHolder(View view) {
			super(view);
            nameView = view.findViewById(R.id.tv_name);
            headView = view.findViewById(R.id.iv_head);
			confirmView = view.findViewById(R.id.iv_confirm);
		}
	}

	public void setReceivers(List<GetNoticeReceiversResponse.NoticeReceiver> receivers) {
	}
}
