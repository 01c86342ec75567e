/*
 * Gives access to a RefreshRecyclerView, a SwipeRefreshLayout and a CheckBox, each returned by its
 * own getter.
 */
package com.syderio.teacher.view;

import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface CheckableRefreshListViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    CheckBox getCheckBox();
}
