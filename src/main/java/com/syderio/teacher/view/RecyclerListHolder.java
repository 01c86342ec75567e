package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 只包含 RecyclerView 的最简 ViewHolder
 */
public interface RecyclerListHolder {
    /**
     * Has the same single getter as RecyclerOnlyHolder, but each is its own type.
     */
    RecyclerView getRecyclerView();
}
