/*
 * Declares RefreshRecyclerView, SwipeRefreshLayout, TextView and ImageView getters, the same set
 * as RefreshListImageViews and RefreshListTextImageViews.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshImageTextViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView();
    ImageView getImageView();
}
