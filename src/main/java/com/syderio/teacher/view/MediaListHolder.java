/*
 * Exposes a title TextView, an ImageView, a RecyclerView and a SwipeRefreshLayout, so code can
 * work with any layout holding these four views.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于可刷新的列表，包含标题、图片、RecyclerView、刷新控件
 */
public interface MediaListHolder {
    TextView getTitleView();
    ImageView getImageView();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
}
