/*
 * Returns one RecyclerView; RecyclerViewHolder declares the identical single getter.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerFieldViews {
    RecyclerView getRecyclerView();
}
