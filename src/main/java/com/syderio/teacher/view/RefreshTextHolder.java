/*
 * Exposes four ordinal TextViews, a plain RecyclerView and a SwipeRefreshLayout; the text getters
 * name no field, so each view's role comes from the implementer.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于带四个 TextView、刷新控件和 RecyclerView 的 ViewHolder
 */
public interface RefreshTextHolder {
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    TextView getFourthTextView();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
}
