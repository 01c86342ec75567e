package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerTextImageHolder {
    RecyclerView getRecyclerView();

    /**
     * Returns the RefreshLayout type, not SwipeRefreshLayout, so SwipeRefreshLayout calls do not apply here.
     */
    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();

    TextView getTextView();

    ImageView getImageView();
}
