package com.syderio.teacher.mvp.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The view of a pull-to-refresh list page whose getters are named getRecyclerView and
 * getRefreshLayout.
 */
public interface RefreshRecyclerHolder {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
