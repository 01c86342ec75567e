/*
 * Exposes a title TextView, an AppCompatImageView icon, a divider View, a RefreshRecyclerView and
 * a SwipeRefreshLayout; the divider is a plain View, so any view class can fill it.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 包含标题、图标、分隔视图、RecyclerView 以及刷新控件的 ViewHolder
 */
public interface RefreshItemHolder {
    TextView getTitleView();
    AppCompatImageView getIconView();
    View getDividerView();
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
}
