package com.syderio.teacher.widget.googlephotos.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll reaches the end of the list. It asks once per item
 * count, so a new request is made only after the list has grown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int requestedAtCount = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count != requestedAtCount) {
            requestedAtCount = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
