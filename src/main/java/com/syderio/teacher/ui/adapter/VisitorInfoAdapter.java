package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.VisitorInfoAdapterBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * Visitor rows with name, sex, number, time and head image.
 */
public class VisitorInfoAdapter extends BaseQuickAdapter<VisitorInfoAdapterBean, BaseViewHolder> implements LoadMoreModule {
    public VisitorInfoAdapter(List<VisitorInfoAdapterBean> data) {
        super(2131559206, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VisitorInfoAdapterBean visitorInfoAdapterBean) {
        baseViewHolder.setText(2131364571, visitorInfoAdapterBean.name)
                .setText(2131364707, visitorInfoAdapterBean.sex)
                .setText(2131364606, visitorInfoAdapterBean.number)
                .setText(2131364756, visitorInfoAdapterBean.time);
        // headImg always goes through getImageUrl, even if it already starts with "http".
        ImageLoader.getInstance().displayImage(getContext(), ImageLoader.getImageUrl(visitorInfoAdapterBean.headImg, 0), 2, 8, 2131231212, true, -5, (ImageView) baseViewHolder.getView(2131362935));
    }
}
