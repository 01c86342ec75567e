/*
 * Another independent interface with the same SwipeRefreshLayout and RefreshRecyclerView getters
 * as RefreshOnlyHolder and RefreshOnlyHolderC.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于 RecyclerView 及其刷新控件的 ViewHolder
 */
public interface RefreshOnlyHolderD {
    SwipeRefreshLayout getRefreshLayout();
    RefreshRecyclerView getRecyclerView();
}
