/*
 * Declares a SwipeRefreshLayout getter and an androidx RecyclerView getter, not the custom
 * RefreshRecyclerView type.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshableRecyclerViews {
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
}
