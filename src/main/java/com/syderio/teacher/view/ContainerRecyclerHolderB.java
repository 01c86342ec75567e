/*
 * Declares the same three getters as ContainerRecyclerHolder; an object of one type cannot be
 * passed where the other is expected unless it implements both.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 包含 RefreshLayout、RecyclerView 以及容器的 ViewHolder
 */
public interface ContainerRecyclerHolderB {
    SwipeRefreshLayout getRefreshLayout();
    LinearLayout getContainer();
    RecyclerView getRecyclerView();
}
