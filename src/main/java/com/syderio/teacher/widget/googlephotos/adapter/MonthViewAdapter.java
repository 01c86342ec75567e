/*
 * Supplies the photo cells for BaseViewAdapter's sectioned month grid: it inflates
 * holder_month_item into a MonthViewItemHolder and binds each photo, showing that holder's check
 * box whenever select mode is on.
 */
package com.syderio.teacher.widget.googlephotos.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.teacher.widget.googlephotos.g_widget.MonthViewItemHolder;

/**
 * Month grid adapter: photo cells from holder_month_item, with check boxes shown in select mode.
 */
public class MonthViewAdapter extends BaseViewAdapter {

    /**
     * Rebinds every row only when the mode really changes, so the check boxes of rows already on
     * screen follow it.
     */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new MonthViewItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_month_item, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, PhotoItem item) {
        MonthViewItemHolder photoHolder = (MonthViewItemHolder) holder;
        photoHolder.setCheckVisible(selectMode);
        photoHolder.bind(item);
    }
}
