package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The footer is typed as the library's RefreshLayout, so callers must compile against that library.
 */
public interface RecyclerWithRefreshViews {
    RecyclerView getRecyclerView();
    RefreshLayout getLoadMoreFooter();
}
