package com.syderio.teacher.mvp.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The view of the class notice tab of the old notice inbox: its list and its refresh container.
 */
public interface ClassNoticeMessageView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
