/*
 * Displays message detail items with BaseQuickAdapter, each showing its text plus either a video
 * player or an image. The constructor builds a parallel mediaList from the initial data,
 * preferring localPath over Img, and flags video paths so that convert chooses the player branch.
 * Tapping an image previews mediaList starting at that item's adapter position. Every bound player
 * is collected in videoViews so the owner can release them together through releaseVideos.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.ui.activity.VideoViewFullScreenActivity;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.CacheVideoView;
import com.dueeeke.videocontroller.StandardVideoController2;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailItemAdapter extends BaseQuickAdapter<MessageItemBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {
	
	private OnVideoViewStateChangeListener stateListener;
	private ArrayList<CacheVideoView> videoViews = new ArrayList<>();
	private ArrayList<LocalMedia> mediaList;
	
	private boolean localMode;
	
	public MessageDetailItemAdapter(List<MessageItemBean> data, boolean localMode, OnVideoViewStateChangeListener listener) {
		// Each row is inflated from message_detail_item by the base adapter.
		super(R.layout.message_detail_item, data);
		this.localMode = localMode;
		this.stateListener = listener;
		mediaList = new ArrayList<>();
		if (data != null) {
			for (MessageItemBean item : data) {
				LocalMedia localMedia = new LocalMedia();
				// When localPath is non-empty it is used for both the path and the real path;
				// otherwise Img is used.
				localMedia.setPath(!StringUtils.isEmpty(item.localPath) ? item.localPath : item.Img);
				localMedia.setRealPath(!StringUtils.isEmpty(item.localPath) ? item.localPath : item.Img);
				// Only a non-empty path is checked by FileTypeUtils.isVideo. A match sets
				// item.isVideo, which convert reads to pick the player, and marks the media entry
				// as video for the previewer.
				if (!StringUtils.isEmpty(localMedia.getPath()) && FileTypeUtils.isVideo(localMedia.getPath())) {
					item.isVideo = true;
					localMedia.setMimeType("video");
				}
				mediaList.add(localMedia);
			}
		}
	}
	
	private void openFullScreen(MessageItemBean item, View v) {
		Intent intent = new Intent(getContext(), VideoViewFullScreenActivity.class);
		// The activity gets the local path as it is, or the remote URL from getImageUrl with size
		// 0. The "local" flag is true exactly when localPath is non-empty.
		intent.putExtra("url", !StringUtils.isEmpty(item.localPath) ? item.localPath : ImageLoader.getImageUrl(item.Img, 0));
		intent.putExtra("local", !StringUtils.isEmpty(item.localPath));
		getContext().startActivity(intent);
	}
	
	private void previewMedia(MessageItemBean item, View view) {
		// getItemPosition looks the item up in the adapter's current data. mediaList only reflects
		// the data passed to the constructor, so the two line up while that data is unchanged.
		int position = getItemPosition(item);
		ImagePreviewHelper.preview(getContext(), position, mediaList, false);
	}
	
	@Override
	protected void convert(BaseViewHolder holder, MessageItemBean item) {
		if (item == null) return;
		holder.setText(R.id.tv_content, item.Text);
		if (item.isVideo) {
			holder.setVisible(R.id.player, true);
			holder.setGone(R.id.iv_content, true);
			CacheVideoView cacheVideoView = holder.getView(R.id.player);
			// Each bind of a video row appends its player, so a reused player view can appear in
			// this list more than once.
			videoViews.add(cacheVideoView);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cacheVideoView.getLayoutParams();
			// The height is 9/16 of the screen width in integer arithmetic; for example, a width
			// of 1080 gives 9720 / 16 = 607.
			layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
			cacheVideoView.setLayoutParams(layoutParams);
			cacheVideoView.setOnVideoViewStateChangeListener(stateListener);
			StandardVideoController2 controller = new StandardVideoController2(getContext());
			controller.setMediaPlayer(cacheVideoView);
			controller.setFullScreenButtonClickListener(v -> {
				openFullScreen(item, v);
			});
			cacheVideoView.setVideoController(controller);
			//是否开启缓存
			cacheVideoView.setCacheEnabled(false);
			// A local file is passed as a file URI string; otherwise the player gets the remote
			// URL.
			cacheVideoView.setUrl(!StringUtils.isEmpty(item.localPath) ? Uri.fromFile(new File(item.localPath)).toString() :
					ImageLoader.getImageUrl(item.Img, 0));
			// The local file's frame is loaded first. If Img is also set, a second load into the
			// same thumb view requests a snapshot from the remote URL with a processing query.
			if (!StringUtils.isEmpty(item.localPath)) {
				ImageLoader.getInstance().load(getContext(), Uri.fromFile(new File(item.localPath)), 0, 0, controller.getThumb(), android.R.color.white);
			}
			if (!StringUtils.isEmpty(item.Img)) {
				ImageLoader.getInstance().load(getContext(), item.Img + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 0, 0, controller.getThumb(), android.R.color.white);
			}
		} else {
			holder.setGone(R.id.player, true);
			holder.setVisible(R.id.iv_content, true);
			// Outside local mode, only Img is used, fetched at size 400, and nothing is loaded
			// when Img is empty.
			if (!localMode) {
				if (!StringUtils.isEmpty(item.Img)) {
					ImageLoader.getInstance().load(BaseApp.getAppContext(), ImageLoader.getImageUrl(item.Img, 400), 2, 4, (ImageView) holder.getView(R.id.iv_content), R.drawable.empty_photo);
				}
			} else {
				// In local mode, a localPath containing "/UploadFiles/" goes to the loader as a
				// string. Other local paths load only if the file exists, and Img is the fallback
				// only when localPath is empty.
				if (!StringUtils.isEmpty(item.localPath) && item.localPath.contains("/UploadFiles/")) {
					ImageLoader.getInstance().load(BaseApp.getAppContext(), item.localPath, 2, 4, (ImageView) holder.getView(R.id.iv_content), R.drawable.empty_photo);
				} else if (!StringUtils.isEmpty(item.localPath)) {
					File file = new File(item.localPath);
					if (file.exists()) {
						ImageLoader.getInstance().load(BaseApp.getAppContext(), file, 2, 4, (ImageView) holder.getView(R.id.iv_content), R.drawable.empty_photo);
					}
				} else if (!StringUtils.isEmpty(item.Img)) {
					ImageLoader.getInstance().load(BaseApp.getAppContext(), ImageLoader.getImageUrl(item.Img, 400), 2, 4, (ImageView) holder.getView(R.id.iv_content), R.drawable.empty_photo);
				}
			}
			// The tap opens the previewer at this item's position within mediaList.
			holder.getView(R.id.iv_content).setOnClickListener(v -> previewMedia(item, v));
		}
	}
	
	/**
	 * Every collected player is released; the list itself is kept as it is.
	 */
	public void releaseVideos() {
		if (videoViews != null) {
			for (CacheVideoView cacheVideoView : videoViews) {
				cacheVideoView.release();
			}
		}
	}
}
