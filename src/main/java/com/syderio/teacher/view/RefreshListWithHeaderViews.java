/*
 * Uses a RecyclerView with a RefreshLayout from getLoadMoreFooter, not a SwipeRefreshLayout, plus
 * one TextView and one ImageView.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshListWithHeaderViews {
    RecyclerView getRecyclerView();
    RefreshLayout getLoadMoreFooter();
    TextView getTextView();
    ImageView getImageView();
}
