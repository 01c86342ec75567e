/*
 * Returns a RefreshRecyclerView with a SwipeRefreshLayout, a TextView and an ImageView;
 * TitledRefreshListViews adds a second TextView to this set.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshListTextImageViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView();
    ImageView getImageView();
}
