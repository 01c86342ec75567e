package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder interface providing access to a RecyclerView.
 */
public interface RecyclerOnlyHolder {
    /**
     * Has the same getter as RecyclerHolderQ, but the two are unrelated types.
     */
    RecyclerView getRecyclerView();
}
