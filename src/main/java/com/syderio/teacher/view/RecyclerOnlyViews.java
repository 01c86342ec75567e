/*
 * Declares only getRecyclerView, which returns an androidx RecyclerView rather than a
 * RefreshRecyclerView.
 */
package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerOnlyViews {
    RecyclerView getRecyclerView();
}
