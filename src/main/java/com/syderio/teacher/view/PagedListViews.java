/*
 * Has the same two getters as RefreshListViews, so one method pair can satisfy both.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface PagedListViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
