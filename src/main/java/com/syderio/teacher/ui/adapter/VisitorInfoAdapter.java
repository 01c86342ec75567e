/*
 * Shows visitor records in a paged list with name, sex, number, time and head image.
 * BaseQuickAdapter calls convert for each bound item. The head image path is turned into an
 * address with ImageLoader.getImageUrl, and default_head is passed along when loading.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.VisitorInfoAdapterBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class VisitorInfoAdapter extends BaseQuickAdapter<VisitorInfoAdapterBean, BaseViewHolder> implements LoadMoreModule {
    public VisitorInfoAdapter(List<VisitorInfoAdapterBean> data) {
        super(R.layout.item_visitor_info, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VisitorInfoAdapterBean visitorInfoAdapterBean) {
        baseViewHolder.setText(R.id.tv_name, visitorInfoAdapterBean.name)
                .setText(R.id.tv_sex, visitorInfoAdapterBean.sex)
                .setText(R.id.tv_number, visitorInfoAdapterBean.number)
                .setText(R.id.tv_time, visitorInfoAdapterBean.time);
        // Unlike the teacher like list, the path is not checked for a leading "http", so every
        // headImg goes through getImageUrl.
        ImageLoader.getInstance().load(getContext(), ImageLoader.getImageUrl(visitorInfoAdapterBean.headImg, 0), 2, 8, R.drawable.default_head, true, -5, (ImageView) baseViewHolder.getView(R.id.iv_head));
    }
}
