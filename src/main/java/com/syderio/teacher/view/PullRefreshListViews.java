/*
 * Declares only a RefreshRecyclerView and a SwipeRefreshLayout, matching LoadMoreListViews method
 * for method.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface PullRefreshListViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
