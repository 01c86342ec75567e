/*
 * Returns a RefreshRecyclerView, a SwipeRefreshLayout, a TextView, an ImageView, and a
 * CommentActionListener from getStatusHelper, whose return type differs from the getStatusHelper
 * in SearchListViews.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.util.CommentActionListener;
import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshImageHeaderViews {
    CommentActionListener getStatusHelper();
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView();
    ImageView getImageView();
}
