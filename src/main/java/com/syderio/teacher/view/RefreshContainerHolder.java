/*
 * Exposes a SwipeRefreshLayout, a RefreshRecyclerView and a LinearLayout container;
 * RefreshWithContainerHolder declares the same three getters as a separate type.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * ViewHolder 接口，包含刷新控件、带刷新的 RecyclerView 以及一个容器
 */
public interface RefreshContainerHolder {
    SwipeRefreshLayout getRefreshLayout();
    RefreshRecyclerView getRecyclerView();
    LinearLayout getContainer();
}
