/*
 * Bundles three RecyclerViews, three TextViews, three ImageViews and one SwipeRefreshLayout. The
 * getters interleave these types, so each view is identified by its getter's name and suffix, not
 * by declaration order.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ListTabViews {
    TextView getTextView();
    RecyclerView getRecyclerView();
    TextView getTextView2();
    TextView getTextView3();
    ImageView getImageView();
    ImageView getImageView2();
    RecyclerView getRecyclerView2();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView3();
    RecyclerView getRecyclerView3();
}
