/*
 * Exposes two SwipeRefreshLayouts, a LinearLayout container and one RecyclerView; the interface
 * does not state which refresh layout wraps which view.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于同时持有两个刷新控件以及一个 RecyclerView 和容器的 ViewHolder
 */
public interface SwipeContentHolder {
    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getContainer();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSecondRefreshLayout();
}
