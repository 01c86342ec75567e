/*
 * Declares the same two getters as RefreshListHolder, as an unrelated type.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshPlainHolder {

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
