/*
 * Exposes a TextView, an ImageView, a RecyclerView and a SwipeRefreshLayout, which is one fewer
 * TextView than ListHeaderViews.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ListWithHeaderViews {
    TextView getTextView();
    ImageView getImageView();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
