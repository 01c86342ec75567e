/*
 * Returns a SwipeRefreshLayout and a plain RecyclerView, the same pair as
 * RefreshRecyclerPairViews.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SwipeRecyclerViews {
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
}
