/*
 * Exposes two TextViews, an ImageView, a RecyclerView and a RefreshLayout from getLoadMoreFooter,
 * with no SwipeRefreshLayout getter.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface TitledRecyclerRefreshViews {
    TextView getTextView();
    RecyclerView getRecyclerView();
    RefreshLayout getLoadMoreFooter();
    TextView getTextView2();
    ImageView getImageView();
}
