/*
 * Exposes a RefreshRecyclerView, a SwipeRefreshLayout and a LinearLayout from getHeaderContainer;
 * the types match RefreshWithContainerHolderB, and only the container getter's name differs.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * ViewHolder 接口，适用于含有 RecyclerView 和一个头部布局
 */
public interface RefreshWithHeaderHolder {
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
    LinearLayout getHeaderContainer();
}
