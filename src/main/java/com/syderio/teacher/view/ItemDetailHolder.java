/*
 * Exposes title, subtitle and footer TextViews, an ImageView and a RecyclerView, with a refresh
 * control typed as the SmartRefreshLayout RefreshLayout interface rather than SwipeRefreshLayout.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 用于 item 详情 ViewHolder 的接口
 */
public interface ItemDetailHolder {
    TextView getTitleView();
    TextView getSubtitleView();
    ImageView getImageView();
    TextView getFooterView();
    RecyclerView getRecyclerView();
    RefreshLayout getRefreshLayout();
}
