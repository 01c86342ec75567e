/*
 * Exposes five TextViews, a LinearLayout, a RecyclerView, a SwipeRefreshLayout and a
 * NestedScrollView. The getters say nothing about how these views nest; the implementer's layout
 * decides that.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ScrollDetailViews {
    TextView getTextView();
    TextView getTextView2();
    TextView getTextView3();
    TextView getTextView4();
    LinearLayout getLinearLayout();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    NestedScrollView getNestedScrollView();
    TextView getTextView5();
}
