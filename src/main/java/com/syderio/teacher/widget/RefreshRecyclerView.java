/*
 * A RecyclerView that wraps any adapter it is given in a FooterAdapter, which passes the inner
 * items through and appends one footer row while a load is pending. A scroll listener calls
 * startLoadMore when the user scrolls down and the list cannot scroll further. startLoadMore sets
 * loading, inserts the footer if a layout resource is set, and posts the listener call. The screen
 * ends the load with loadMoreComplete or setLoadMoreEnable; both clear loading and refresh the
 * whole list. Grids get a span lookup that gives the footer a full row.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 支持上拉加载更多的列表。When load-more is on and the list is scrolled to its end, the listener
 * is asked for the next page and the footer layout (setFooterResource) is shown under the items
 * until the page arrives (setLoadMoreEnable or loadMoreComplete).
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * Asked for the next page from a posted task, not from inside the scroll callback that
     * triggered it.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * The wrapper treats this view type as the footer, so the inner adapter's own view types must
     * not use this value.
     */
    private static final int TYPE_FOOTER = -1024;

    private LoadMoreListener loadMoreListener;
    /**
     * False until the screen enables it, so by default no load ever starts.
     */
    private boolean loadMoreEnable;
    /**
     * True from startLoadMore until loadMoreComplete or a new adapter. It blocks repeated triggers
     * and decides whether the footer row exists.
     */
    private boolean loading;
    /**
     * Layout id for the footer. While it is 0, loads still run but no footer row is added.
     */
    private int footerResource;
    /**
     * This is the adapter passed to super, so getAdapter returns the wrapper, not the screen's
     * adapter.
     */
    private FooterAdapter footerAdapter;

    public RefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the bottom is reached. This can fire on many scroll frames; the
                // loading flag ignores all but the first.
                if (dy > 0 && !canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setFooterResource(int layoutRes) {
        this.footerResource = layoutRes;
    }

    /**
     * Screens call this when a page result arrives, so it also ends a pending load.
     */
    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        // Going through loadMoreComplete also refreshes the list, so a pending footer disappears
        // when a page result arrives.
        loadMoreComplete();
    }

    /**
     * Ends the pending load: hides the footer and shows the list as it now is.
     */
    public void loadMoreComplete() {
        loading = false;
        if (footerAdapter != null) {
            // A full refresh is used because the footer count may drop from 1 to 0 at the same
            // time as inner changes.
            footerAdapter.notifyDataSetChanged();
        }
    }

    public void refreshItem(int position) {
        if (footerAdapter != null) {
            // Positions are the same in the wrapper and the inner adapter, because the footer only
            // ever follows the items.
            footerAdapter.notifyItemChanged(position);
        }
    }

    private void startLoadMore() {
        // Each guard makes the trigger a no-op: load-more is off, a load is already pending, or
        // there is nothing to receive the request.
        if (!loadMoreEnable || loading || loadMoreListener == null || footerAdapter == null) {
            return;
        }
        // Set before the insert notification, so getItemCount already counts the footer when the
        // RecyclerView asks.
        loading = true;
        if (footerResource != 0) {
            // The footer's position equals the inner item count. For example, with 20 items it
            // goes in at index 20 and getItemCount becomes 21.
            footerAdapter.notifyItemInserted(footerAdapter.inner.getItemCount());
        }
        // Posted so the page request does not change the adapter inside the scroll callback.
        post(() -> {
            // Checked again because the load may have been ended, or the adapter replaced, before
            // the posted task runs.
            if (loading && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A new adapter clears the pending state, so the new wrapper starts without a footer and
        // the posted task is skipped.
        loading = false;
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
        // Run here and in setLayoutManager so the footer span is applied whichever of the two is
        // set last.
        applyFooterSpan();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        applyFooterSpan();
    }

    /**
     * In a grid the footer takes the whole row; the other items keep their own span sizes.
     */
    private void applyFooterSpan() {
        if (footerAdapter == null || !(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        // Unwraps an earlier FooterSpanLookup so repeated calls replace the wrapper instead of
        // nesting it.
        if (old instanceof FooterSpanLookup) {
            old = ((FooterSpanLookup) old).inner;
        }
        grid.setSpanSizeLookup(new FooterSpanLookup(grid, old));
    }

    private class FooterSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup inner;

        FooterSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            this.grid = grid;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            // footerAdapter is read when the lookup is called, so a lookup installed earlier still
            // checks the current adapter.
            if (footerAdapter != null && footerAdapter.getItemViewType(position) == TYPE_FOOTER) {
                // The footer fills the whole row. For example, it takes 3 spans in a 3-column
                // grid.
                return grid.getSpanCount();
            }
            return inner.getSpanSize(position);
        }
    }

    /**
     * Wraps the screen's adapter and adds the footer row after its items while loading.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class FooterAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            // Mirrors the inner adapter's stable-id setting. This is done in the constructor,
            // before any observer registers, because setHasStableIds throws once an observer
            // exists.
            setHasStableIds(inner.hasStableIds());
            // Re-sends each inner change at the same positions; a footer placed after the items
            // does not shift them.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full refresh rather than a move.
                    notifyDataSetChanged();
                }
            });
        }

        private boolean showFooter() {
            // Both conditions are needed. startLoadMore also inserts only when footerResource is
            // set, which keeps getItemCount consistent with the notifications it sent.
            return loading && footerResource != 0;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (showFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the inner count is the footer.
            if (position >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            if (position >= inner.getItemCount()) {
                return NO_ID;
            }
            return inner.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // Inflating with the parent and false applies the parent's layout params without
                // attaching the view.
                View footer = LayoutInflater.from(parent.getContext()).inflate(footerResource, parent, false);
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer is shown exactly as inflated and has no data to bind.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Footer holders never reach the inner adapter, which did not create them.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Attach and detach are passed through so the inner adapter sees the real
            // RecyclerView.
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
