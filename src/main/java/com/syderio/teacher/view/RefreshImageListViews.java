/*
 * Returns a RefreshRecyclerView, a SwipeRefreshLayout, a TextView, a plain View and an
 * AppCompatImageView. Because AppCompatImageView extends ImageView, one getImageView of that type
 * also satisfies ImageView-typed holders.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshImageListViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView();
    AppCompatImageView getImageView();
    View getView();
}
