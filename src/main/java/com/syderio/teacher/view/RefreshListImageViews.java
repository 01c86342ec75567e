/*
 * Four getters return a RefreshRecyclerView, a SwipeRefreshLayout, a TextView and an ImageView;
 * none carries state or imposes a call order.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshListImageViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView();
    ImageView getImageView();
}
