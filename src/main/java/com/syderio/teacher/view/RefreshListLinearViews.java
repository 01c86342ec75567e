/*
 * Declares the same RefreshRecyclerView, SwipeRefreshLayout and LinearLayout getters as
 * RefreshListFooterViews, so either interface can type one holder.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshListLinearViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    LinearLayout getLinearLayout();
}
