/*
 * Pairs a RecyclerView with the SmartRefreshLayout RefreshLayout interface instead of a
 * SwipeRefreshLayout.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 用于同时持有 RecyclerView 和刷新控件的 ViewHolder
 */
public interface RecyclerAndRefreshHolder {
    RecyclerView getRecyclerView();
    RefreshLayout getRefreshLayout();
}
