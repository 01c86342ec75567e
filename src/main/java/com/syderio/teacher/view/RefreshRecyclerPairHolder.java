/*
 * Exposes a SwipeRefreshLayout with a plain RecyclerView; RecyclerRefreshPair declares the same
 * two getters.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 通用 ViewHolder 接口，适用于包含一个刷新控件和一个 RecyclerView 的布局
 */
public interface RefreshRecyclerPairHolder {
    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();
}
