package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder interface for two RecyclerViews.
 */
public interface DualRecyclerHolder {
    /**
     * Neither list has a refresh control here, unlike DualListHolder.
     */
    RecyclerView getFirstRecyclerView();

    RecyclerView getSecondRecyclerView();
}
