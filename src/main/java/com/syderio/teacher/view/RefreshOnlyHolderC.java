/*
 * Declares the same two getters as RefreshOnlyHolder under an independent interface, so
 * implementing one does not implement the other.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 仅用于刷新和RecyclerView的变体 ViewHolder
 */
public interface RefreshOnlyHolderC {
    SwipeRefreshLayout getRefreshLayout();
    RefreshRecyclerView getRecyclerView();
}
