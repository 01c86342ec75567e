/*
 * Declares the RefreshRecyclerView and SwipeRefreshLayout getters that several other holders here
 * repeat unchanged.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface LoadMoreListViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
