/*
 * Binds one row per prospective parent with its name, student name, source, time and status. The
 * status text is tinted with the color resource id carried in the item's colore field.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.IntentParentAdapterBean;

import java.util.List;

public class IntentParentAdapter extends BaseQuickAdapter<IntentParentAdapterBean, BaseViewHolder>implements LoadMoreModule {
    public IntentParentAdapter( @Nullable List<IntentParentAdapterBean> data) {
        super(R.layout.item_intent_parent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntentParentAdapterBean item) {
        helper
                .setText(R.id.tv_name,item.name)
                .setText(R.id.tv_studentName,item.subname)
                .setText(R.id.tv_source,item.soure)
                .setText(R.id.tv_time,item.time)
                .setText(R.id.tv_status,item.statu)
                .setTextColorRes(R.id.tv_status,item.colore);
    }
}
