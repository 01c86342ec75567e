/*
 * Exposes a SwipeRefreshLayout, a LinearLayout container and a plain RecyclerView; the method set
 * matches ContainerRecyclerHolderB, yet the two interfaces are unrelated types.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于包含刷新控件、LinearLayout 以及 RecyclerView 的列表
 */
public interface ContainerRecyclerHolder {
    SwipeRefreshLayout getRefreshLayout();
    LinearLayout getContainer();
    RecyclerView getRecyclerView();
}
