/*
 * Exposes a ScrollView, a LinearLayout container, a RecyclerView and a SwipeRefreshLayout, so code
 * can reach all four through one type.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于可滚动且可刷新的 LinearLayout 容器的 ViewHolder
 */
public interface ScrollRefreshHolder {
    ScrollView getScrollView();
    LinearLayout getContainer();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
}
