/*
 * Exposes a SwipeRefreshLayout, a LinearLayout container and a plain RecyclerView, with the same
 * signatures as ContainerRecyclerHolder.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 包含刷新控件、容器和 RecyclerView 的 ViewHolder 接口
 */
public interface SwipeContainerRecyclerHolder {
    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getContainer();

    RecyclerView getRecyclerView();
}
