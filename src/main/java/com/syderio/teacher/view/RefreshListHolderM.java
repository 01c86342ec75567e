/*
 * Exposes a RefreshRecyclerView and a SwipeRefreshLayout, a pair that several other holders here
 * declare as separate types.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于 RecyclerView 以及其刷新控件的 ViewHolder
 */
public interface RefreshListHolderM {
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
}
