/*
 * Declares getters for a plain RecyclerView, a SwipeRefreshLayout and a linear layout.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RecyclerRefreshHolder2 {
    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getLinearLayout();
}
