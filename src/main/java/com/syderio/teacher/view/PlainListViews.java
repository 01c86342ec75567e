/*
 * Exposes a single RecyclerView, as RecyclerOnlyViews and SimpleListViews also do.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

public interface PlainListViews {
    RecyclerView getRecyclerView();
}
