/*
 * Exposes two TextViews through getTitleText and getSubtitleText, plus an ImageView, a plain
 * RecyclerView and a SwipeRefreshLayout.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ListHeaderViews {
    TextView getTitleText();
    TextView getSubtitleText();
    ImageView getImageView();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
