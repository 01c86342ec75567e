package com.syderio.teacher.widget.googlephotos.sectionedrecyclerviewadapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.teacher.widget.googlephotos.adapter.base.BaseViewAdapter;

/**
 * Photos take one grid cell; section titles, section footers and the list footer take a full
 * row.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final BaseViewAdapter adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(BaseViewAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isItemPosition(position) ? 1 : layoutManager.getSpanCount();
    }
}
