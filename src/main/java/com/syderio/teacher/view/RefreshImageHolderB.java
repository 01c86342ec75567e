/*
 * Exposes a SwipeRefreshLayout, a RefreshRecyclerView, a title TextView and an icon ImageView;
 * RefreshWithTextHolder has the same types, but with getImageView in place of getIconView.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * ViewHolder 接口，适用于包含可刷新 RecyclerView 和图片的布局
 */
public interface RefreshImageHolderB {
    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getRecyclerView();
    TextView getTitleView();
    ImageView getIconView();

}
