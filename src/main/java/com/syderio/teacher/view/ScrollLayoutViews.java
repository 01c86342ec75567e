/*
 * Returns a SwipeRefreshLayout, a LinearLayout and a RecyclerView, the same three getters
 * ScrollDetailViews declares, without its text or scroll views.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ScrollLayoutViews {
    SwipeRefreshLayout getSwipeRefreshLayout();
    LinearLayout getLinearLayout();
    RecyclerView getRecyclerView();
}
