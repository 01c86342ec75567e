package com.syderio.teacher.mvp.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout with its list, the view type of
 * VideoClassroomPresenter (VideoClassroomListFragment) and ChatGroupConverFragment. Same members
 * as view.RefreshRecyclerPairViews.
 */
public interface RefreshRecyclerPairViews {
    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getRecyclerView();
}
