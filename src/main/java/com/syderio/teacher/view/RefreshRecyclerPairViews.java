/*
 * Returns a SwipeRefreshLayout and a plain RecyclerView, matching RefreshableRecyclerViews and
 * SwipeRecyclerViews exactly.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshRecyclerPairViews {
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
}
