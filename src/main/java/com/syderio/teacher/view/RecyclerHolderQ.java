package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder interface for a layout that contains a single RecyclerView.
 */
public interface RecyclerHolderQ {
    /**
     * Has the same getter as SingleRecyclerHolder, but each is its own type.
     */
    RecyclerView getRecyclerView();
}
