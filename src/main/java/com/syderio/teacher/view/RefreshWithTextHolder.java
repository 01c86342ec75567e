/*
 * Exposes a SwipeRefreshLayout, a RefreshRecyclerView, a title TextView and an ImageView; the view
 * types match RefreshImageHolderB, but that interface names its image getter getIconView.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 通用 ViewHolder，包含RecyclerView等信息控件
 */
public interface RefreshWithTextHolder {
    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getRecyclerView();

    TextView getTitleView();

    ImageView getImageView();
}
