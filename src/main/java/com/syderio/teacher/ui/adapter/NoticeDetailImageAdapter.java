/*
 * Shows a notice's images in a RecyclerView and opens a full-screen preview on tap. It runs in one
 * of two modes fixed at construction. With useLocalMedia false it loads each entry of urls as a
 * server image and previews previewMedia, a LocalMedia list built from urls in the constructor.
 * With it true it loads from localMedia and previews that list directly. getItemCount uses
 * urls.length in both modes, so urls must be non-null, and in local mode localMedia must have at
 * least that many entries.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class NoticeDetailImageAdapter extends RecyclerView.Adapter<NoticeDetailImageAdapter.NoticeImageViewHolder> {
    private Context context;
    private String[] urls;
    private ArrayList<LocalMedia> previewMedia;
    private boolean useLocalMedia;
    private ArrayList<LocalMedia> localMedia;

    public NoticeDetailImageAdapter(Context context, String[] urls, ArrayList<LocalMedia> localMedia, boolean useLocalMedia) {
        this.context = context;
        this.urls = urls;
        this.localMedia = localMedia;
        this.useLocalMedia = useLocalMedia;
        // previewMedia keeps the order of urls, so a row's adapter position is also its index in
        // the preview. It stays null when urls is null.
        if (urls != null) {
            previewMedia = new ArrayList<>();
            for (String url: urls) {
                LocalMedia media = new LocalMedia();
                media.setPath(url);
                previewMedia.add(media);
            }
        }
    }

    @NonNull
    @Override
    public NoticeImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_detail_message_image, viewGroup, false);
        return new NoticeImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeImageViewHolder noticeImageViewHolder, int position) {
        if (!useLocalMedia) {
            // Server images go through ImageLoader.getImageUrl with 200 as its second argument,
            // unlike the other adapters, which pass 0.
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(urls[position], 200), 2, 4, noticeImageViewHolder.imageView, R.drawable.default_picture);
        } else {
            LocalMedia media = localMedia.get(position);
            // In local mode, a path containing "/UploadFiles/" is loaded as an address string
            // without getImageUrl; any other path is loaded as a File. For example, a path under
            // device storage with no "/UploadFiles/" segment is read from disk.
            if (!StringUtils.isEmpty(MediaPathUtil.getPath(media)) && MediaPathUtil.getPath(media).contains("/UploadFiles/")) {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), MediaPathUtil.getPath(media), 2, 4, noticeImageViewHolder.imageView, R.drawable.default_picture);
            } else {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), new File(MediaPathUtil.getPath(media)), 2, 4, noticeImageViewHolder.imageView, R.drawable.default_picture);
            }
        }
        // The preview opens at the tapped position in the same list the row was loaded from.
        noticeImageViewHolder.imageView.setOnClickListener((v) -> {
            if (!useLocalMedia) {
                ImagePreviewHelper.preview(context, position, previewMedia, false);
            } else {
                ImagePreviewHelper.preview(context, position, localMedia, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.length;
    }

    class NoticeImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public NoticeImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
