package com.syderio.teacher.mvp.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The view of a status tab listing today's not-yet-arrived (or in-school) students as a pull-to-refresh grid.
 */
public interface UnReachedRefreshView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
