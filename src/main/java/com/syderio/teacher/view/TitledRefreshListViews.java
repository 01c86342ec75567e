/*
 * Returns two TextViews, an ImageView, a RefreshRecyclerView and a SwipeRefreshLayout; it declares
 * every method of RefreshListTextImageViews plus getTextView2.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface TitledRefreshListViews {
    TextView getTextView();
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView2();
    ImageView getImageView();
}
