/*
 * Exposes a SwipeRefreshLayout, a plain RecyclerView, a title TextView and an AppCompatImageView;
 * RefreshImageHolderB differs by using RefreshRecyclerView and ImageView.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于带刷新控件和图片的列表 ViewHolder
 */
public interface RefreshImageHolder {
    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();
    TextView getTitleView();
    AppCompatImageView getImageView();
}
