/*
 * Base RecyclerView adapter that keeps its own copy of the item list and an optional header view
 * at position 0. When a header is set, every adapter position is shifted by one: getItemCount adds
 * the header row and getRealPosition subtracts it before items are looked up. Grid and staggered
 * layouts are told to stretch the header across all columns. Subclasses build item holders in
 * createItemViewHolder and fill them in bindItem, and row clicks go to an optional listener with
 * the item's list index.
 */
package com.syderio.teacher.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 内容数据
     */
    private ArrayList<T> items = new ArrayList<>();
    private View headerView;
    private OnItemClickListener2 itemClickListener;

    private void dispatchItemClick(int position, T item, View view) {
        itemClickListener.onItemClick(position, item);
    }

    /**
     * 设置数据
     *
     * @param items 数据
     */
    public void setItems(ArrayList<T> items) {
        // items must be non-null. Because the list is copied, later changes to the caller's list
        // do not show until setItems is called again.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 3 maps to items index 2; without one it maps to
        // 3.
        return headerView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: five items plus a header give six rows.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type equals the position, so createItemViewHolder receives the position as its
        // viewType. Without a header, type 0 is the first item.
        if (headerView == null) return position;
        return position == 0 ? 0 : position;
    }

    public void addHeaderView(View headerView) {
        // Replacing a header reports the old row as removed and the new one as inserted at 0; the
        // first header is reported only as an insert.
        if (this.headerView != null) notifyItemRemoved(0);
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a layout manager that is already set when the adapter attaches gets this lookup.
        // The lookup reads headerView on every call, so a header added later still spans all
        // columns.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (headerView != null && position == 0) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row needs no binding, because its content is the header view itself.
        if (headerView != null && position == 0) return;
        // realPos comes from the holder's layout position, not from the position argument.
        int realPos = getRealPosition(holder);
        final T item = items.get(realPos);
        bindItem(holder, realPos, item);

        // The click handler is attached only if a listener was set before this bind, and it
        // reports the realPos and item captured at bind time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> dispatchItemClick(realPos, item, v));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only viewType 0 maps to the header, which matches position 0 because types equal
        // positions. When a header is set, subclasses therefore see item viewTypes starting at 1.
        if (headerView != null && viewType == 0) return new Holder(headerView);
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 做 StaggeredGridLayoutManager 的兼容处理
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, the header row at layout position 0 spans all columns.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && headerView != null && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * Plain holder that wraps the header view.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener2<T> {
        void onItemClick(int position, T item);
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent   父布局
     * @param viewType 类型
     * @return ViewHolder 的具体实例
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定子项
     *
     * @param holder ViewHolder 的具体实例
     * @param pos    数据位置
     * @param item   数据
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int pos, T item);

}
