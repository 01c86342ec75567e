package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder interface for only a RecyclerView.
 */
public interface SingleRecyclerHolder {
    /**
     * PlainRecyclerHolder, RecyclerListHolder, RecyclerOnlyHolder and RecyclerHolderQ have the
     * same getter, but they are separate types.
     */
    RecyclerView getRecyclerView();
}
