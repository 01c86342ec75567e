/*
 * Exposes a SwipeRefreshLayout and a plain RecyclerView, rather than the app's
 * RefreshRecyclerView.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于包含刷新控件和 RecyclerView 的结构
 */
public interface RecyclerRefreshPair {
    SwipeRefreshLayout getRefreshLayout();
    RecyclerView getRecyclerView();
}
