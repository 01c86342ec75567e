/*
 * Declares only two getters, a RefreshRecyclerView and a SwipeRefreshLayout.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshListHolder {

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
