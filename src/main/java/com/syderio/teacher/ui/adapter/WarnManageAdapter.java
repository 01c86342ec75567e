package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.g.e_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.WarnManageAdapterBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * Warning rows with name, device, time and head image.
 */
public class WarnManageAdapter extends BaseQuickAdapter<WarnManageAdapterBean, BaseViewHolder> implements e_2 {
    public WarnManageAdapter(List<WarnManageAdapterBean> data) {
        super(2131559207, data);
    }

    @Override
    protected void t(BaseViewHolder baseViewHolder, WarnManageAdapterBean warnManageAdapterBean) {
        // One view is hidden when K returns 0 and another when it returns getItemCount() - 1. With
        // five items, that is 0 and 4.
        baseViewHolder.setText(2131364571, warnManageAdapterBean.name)
                .setText(2131364460, warnManageAdapterBean.device)
                .setText(2131364756, warnManageAdapterBean.time)
                .setGone(2131364877, K(warnManageAdapterBean) == 0)
                .setGone(2131364864, K(warnManageAdapterBean) == getItemCount() - 1);
        ImageLoader.getInstance().displayImage(A(), ImageLoader.getImageUrl(warnManageAdapterBean.headImg, 0), 1, 0, 2131231212, true, -5, (ImageView) baseViewHolder.getView(2131362935));
    }
}
