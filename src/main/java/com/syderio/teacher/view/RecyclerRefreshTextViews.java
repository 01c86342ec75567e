package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * This has a single TextView, unlike the other RecyclerView plus RefreshLayout interfaces, which also expose
 * an ImageView.
 */
public interface RecyclerRefreshTextViews {
    RecyclerView getRecyclerView();
    RefreshLayout getLoadMoreFooter();
    TextView getTextView();
}
