/*
 * Shows plain strings in rows of a caller-supplied layout through BaseQuickAdapter, with load-more
 * support.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import com.syderio.teacher.R;

public class DialogDanmuAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {


    /**
     * The layout passed in must contain a TextView with id id_0a50, because convert writes each
     * string there.
     */
    public DialogDanmuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.id_0a50, item);
    }
}
