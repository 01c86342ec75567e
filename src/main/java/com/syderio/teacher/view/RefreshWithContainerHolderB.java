/*
 * Declares the same three getters as RefreshWithContainerHolder in a different order, which has no
 * effect on implementers.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于包含 RefreshLayout、RecyclerView 和 LinearLayout 容器的 ViewHolder
 */
public interface RefreshWithContainerHolderB {
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
    LinearLayout getContainer();
}
