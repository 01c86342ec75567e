/*
 * Returns a FrameLayout, a TextView, an ImageView and a CacheVideoView alongside a
 * VideoControlView, a VideoViewNvr and a StandardVideoController3. This gives callers two separate
 * video view types from one holder.
 */
package com.syderio.teacher.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.StandardVideoController3;
import com.vanwei.app.avlibrary.VideoControlView;
import com.vanwei.app.avlibrary.VideoViewNvr;

public interface VideoPlayerViews {
    FrameLayout getFrameLayout();
    TextView getTextView();
    VideoControlView getControlView();
    VideoViewNvr getVideoView();
    StandardVideoController3 getVideoController();
    ImageView getImageView();
    CacheVideoView getCacheVideoView();
}
