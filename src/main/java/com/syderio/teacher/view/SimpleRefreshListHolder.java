/*
 * Exposes a SwipeRefreshLayout and a RefreshRecyclerView, the same pair that RefreshOnlyHolder
 * declares.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于 SwipeRefreshLayout 与 RefreshRecyclerView 的 ViewHolder
 */
public interface SimpleRefreshListHolder {
    SwipeRefreshLayout getRefreshLayout();
    RefreshRecyclerView getRecyclerView();
}
