/*
 * Exposes a RefreshRecyclerView, a SwipeRefreshLayout and a title TextView through one type.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于刷新列表与标题 TextView 的 ViewHolder
 */
public interface RefreshTitleHolder {
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
    TextView getTitleView();
}
