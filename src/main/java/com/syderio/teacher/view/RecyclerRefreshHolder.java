/*
 * Exposes a RecyclerView, a SmartRefreshLayout RefreshLayout, an AppCompatImageView and a TextView
 * together in one type.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 用于可刷新的 RecyclerView ViewHolder 接口
 */
public interface RecyclerRefreshHolder {
    RecyclerView getRecyclerView();
    RefreshLayout getRefreshLayout();

    AppCompatImageView getImageView();
    TextView getTextView();
}
