/*
 * Binds each DanmuFraAdapterBean to an item_danmu_fra row through BaseQuickAdapter, showing sender
 * name and message content, with load-more support from LoadMoreModule.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.DanmuFraAdapterBean;
import com.syderio.teacher.R;

import java.util.List;

public class DanmuFraAdapter extends BaseQuickAdapter<DanmuFraAdapterBean, BaseViewHolder> implements LoadMoreModule {

    //init adapter_layout + list_data
    public DanmuFraAdapter(List<DanmuFraAdapterBean> list) {
        super(R.layout.item_danmu_fra, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DanmuFraAdapterBean item) {
        // A full-width colon is appended to the name, so a name "A" shows as "A：" next to the
        // content.
        helper.setText(R.id.tv_name, item.name + "：")
                .setText(R.id.tv_content, item.content);
    }

}
