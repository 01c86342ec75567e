/*
 * Flattens the groups into one list of items, with an optional header at adapter position 0 that
 * shifts every item down by one. resetGroups and addHeaderView both replace state and refresh the
 * whole list. Subclasses only ever see item indices, never adapter positions.
 */
package com.syderio.teacher.widget.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历页下方按日期分组的列表的适配器：各组的条目依次排成一列，可在最前面加一个头部视图。
 * Subclasses create and bind the item rows; position is the item's index in that column.
 */
public abstract class GroupRecyclerAdapter<Parent, Child> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * It is negative so it cannot clash with the 0 that every item row gets.
     */
    private static final int TYPE_HEADER = -1;

    protected LayoutInflater inflater;
    protected Context context;
    private final List<Child> items = new ArrayList<>();
    private final List<Parent> titles = new ArrayList<>();
    private View headerView;

    public GroupRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Replaces all groups; the items follow one another in the map's order. */
    public void resetGroups(LinkedHashMap<Parent, List<Child>> groups, List<Parent> titles) {
        items.clear();
        this.titles.clear();
        this.titles.addAll(titles);
        for (Map.Entry<Parent, List<Child>> group : groups.entrySet()) {
            // A group with a null list adds no items.
            if (group.getValue() != null) {
                items.addAll(group.getValue());
            }
        }
        // A full refresh is used because the whole item list may have changed.
        notifyDataSetChanged();
    }

    /** Shows view above the first item. */
    public void addHeaderView(View view) {
        headerView = view;
        // Passing null removes the header, because headerCount then drops to 0.
        notifyDataSetChanged();
    }

    public Child getItem(int position) {
        // position here is the item index, not the adapter position; with a header, adapter
        // position p holds item p - 1.
        return items.get(position);
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the one header view. The header is never bound, because onBindViewHolder skips
            // positions below headerCount.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= headerCount()) {
            // Example: with a header, adapter position 3 binds item 2, and 2 is the position
            // subclasses receive.
            int index = position - headerCount();
            onBindViewHolder(holder, items.get(index), index);
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Child item, int position);
}
