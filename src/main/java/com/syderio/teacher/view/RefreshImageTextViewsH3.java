package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The views MessageSelectPicturePresenter drives, a refreshable
 * poster list with an empty-state image and text. Same members as RefreshImageTextViews.
 */
public interface RefreshImageTextViewsH3 {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView();
    ImageView getImageView();
}
