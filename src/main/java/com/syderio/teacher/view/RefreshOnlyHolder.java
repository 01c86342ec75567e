/*
 * Exposes a SwipeRefreshLayout and a RefreshRecyclerView, with nothing else for implementers to
 * supply.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 刷新控件和列表控件的 ViewHolder
 */
public interface RefreshOnlyHolder {
    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getRecyclerView();
}
