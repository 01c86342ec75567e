/*
 * Declares a single getRecyclerView getter; the interface does not extend RecyclerView.ViewHolder.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerViewHolder {
    RecyclerView getRecyclerView();
}
