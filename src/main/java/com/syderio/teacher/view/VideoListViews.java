/*
 * Combines a RefreshRecyclerView and a SwipeRefreshLayout with a CacheVideoView, a FrameLayout, a
 * TextView and an ImageView. VideoPlayerViews also returns CacheVideoView and FrameLayout under
 * the same getter names.
 */
package com.syderio.teacher.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.RefreshRecyclerView;

public interface VideoListViews {
    TextView getTextView();
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    CacheVideoView getCacheVideoView();
    FrameLayout getFrameLayout();
}
