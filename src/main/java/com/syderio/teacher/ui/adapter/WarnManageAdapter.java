package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.WarnManageAdapterBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * Warning rows with name, device, time and head image.
 */
public class WarnManageAdapter extends BaseQuickAdapter<WarnManageAdapterBean, BaseViewHolder> implements LoadMoreModule {
    public WarnManageAdapter(List<WarnManageAdapterBean> data) {
        super(2131559207, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WarnManageAdapterBean warnManageAdapterBean) {
        // One view is hidden for the first item and another for the last one. With
        // five items, that is 0 and 4.
        baseViewHolder.setText(2131364571, warnManageAdapterBean.name)
                .setText(2131364460, warnManageAdapterBean.device)
                .setText(2131364756, warnManageAdapterBean.time)
                .setGone(2131364877, getItemPosition(warnManageAdapterBean) == 0)
                .setGone(2131364864, getItemPosition(warnManageAdapterBean) == getItemCount() - 1);
        ImageLoader.getInstance().displayImage(getContext(), ImageLoader.getImageUrl(warnManageAdapterBean.headImg, 0), 1, 0, 2131231212, true, -5, (ImageView) baseViewHolder.getView(2131362935));
    }
}
