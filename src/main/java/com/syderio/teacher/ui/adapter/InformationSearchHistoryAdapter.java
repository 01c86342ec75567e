/*
 * Binds each search-history string to the single text view of a tag layout.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;

import java.util.List;

public class InformationSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public InformationSearchHistoryAdapter( @Nullable List<String> data) {
        super(R.layout.top_tag, data);

    }



    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
