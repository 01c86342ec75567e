package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * The footer is typed as the library's f_2, so callers must compile against that library.
 */
public interface RecyclerWithRefreshViews {
    RecyclerView getRecyclerView();
    f_2 getLoadMoreFooter();
}
