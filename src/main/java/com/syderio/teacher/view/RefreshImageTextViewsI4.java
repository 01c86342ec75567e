package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The views SchoolSelectPresenter drives: the list with its
 * pull-to-refresh, the toolbar's confirm text (getSubTitleView) and the empty state (image + getTextView2).
 */
public interface RefreshImageTextViewsI4 {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getTextView();

    TextView getSubTitleView();

    TextView getTextView2();

    ImageView getImageView();
}
