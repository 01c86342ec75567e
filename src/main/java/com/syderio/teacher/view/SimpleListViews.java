/*
 * Declares a single RecyclerView getter, identical to PlainListViews and RecyclerOnlyViews.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

public interface SimpleListViews {
    RecyclerView getRecyclerView();
}
