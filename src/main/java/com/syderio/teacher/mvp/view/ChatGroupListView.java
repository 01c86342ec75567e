package com.syderio.teacher.mvp.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The views of one chat-group tab (ChatGroupListFragment), a
 * pull-to-refresh layout around the group list. Same members as view.RefreshRecyclerPairViews.
 */
public interface ChatGroupListView {
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
}
