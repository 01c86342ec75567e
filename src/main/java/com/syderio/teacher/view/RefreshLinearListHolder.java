/*
 * Declares getters for a RefreshRecyclerView, a SwipeRefreshLayout and a linear layout, the same
 * signatures RefreshLinearHolder declares.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshLinearListHolder {

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getLinearLayout();
}
