/*
 * Exposes a SwipeRefreshLayout and a RefreshRecyclerView, the app's own list widget, through one
 * interface.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 同时持有 RefreshLayout 与 RecyclerView 的 ViewHolder
 */
public interface ListRefreshHolder {
    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getRecyclerView();
}
