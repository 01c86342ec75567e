package com.syderio.teacher.mvp.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The view of a status tab listing today's arrived (or left) students as a pull-to-refresh grid.
 */
public interface ReachedRefreshView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
