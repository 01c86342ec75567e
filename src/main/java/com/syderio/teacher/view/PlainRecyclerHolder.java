package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A simple ViewHolder interface that provides access to a RecyclerView.
 */
public interface PlainRecyclerHolder {
    /**
     * Has the same single getter as SingleRecyclerHolder, but the two types are unrelated and not
     * interchangeable.
     */
    RecyclerView getRecyclerView();
}
