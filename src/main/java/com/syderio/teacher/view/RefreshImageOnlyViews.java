/*
 * Exposes a RecyclerView, a RefreshLayout through getLoadMoreFooter, one TextView and one
 * ImageView.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshImageOnlyViews {
    RecyclerView getRecyclerView();
    RefreshLayout getLoadMoreFooter();
    TextView getTextView();
    ImageView getImageView();
}
