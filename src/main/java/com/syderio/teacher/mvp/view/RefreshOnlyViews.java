package com.syderio.teacher.mvp.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The view of a pull-to-refresh list page: its list and its refresh container.
 */
public interface RefreshOnlyViews {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
