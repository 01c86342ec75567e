/*
 * Adds a LinearLayout getter to the RefreshRecyclerView and SwipeRefreshLayout pair;
 * RefreshListLinearViews declares exactly these three.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshListFooterViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    LinearLayout getLinearLayout();
}
