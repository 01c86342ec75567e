/*
 * Exposes a SwipeRefreshLayout, a RefreshRecyclerView and a LinearLayout container, matching
 * RefreshContainerHolder method for method as an unrelated type.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 刷新列表持有一个容器的 ViewHolder
 */
public interface RefreshWithContainerHolder {
    SwipeRefreshLayout getRefreshLayout();
    RefreshRecyclerView getRecyclerView();
    LinearLayout getContainer();
}
