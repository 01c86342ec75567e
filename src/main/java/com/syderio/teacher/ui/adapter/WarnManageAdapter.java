/*
 * Shows warning records in a paged list, each with name, device, time and head image. The top line
 * view is hidden for the first item and the bottom line view for the last.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.WarnManageAdapterBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class WarnManageAdapter extends BaseQuickAdapter<WarnManageAdapterBean, BaseViewHolder> implements LoadMoreModule {
    public WarnManageAdapter(List<WarnManageAdapterBean> data) {
        super(R.layout.item_warn_manager, data);
    }

    /**
     * Positions come from getItemPosition at bind time, so a row's line views change only when
     * that row is bound again.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, WarnManageAdapterBean warnManageAdapterBean) {
        // One view is hidden for the first item and another for the last one. With
        // five items, that is 0 and 4.
        baseViewHolder.setText(R.id.tv_name, warnManageAdapterBean.name)
                .setText(R.id.tv_camera, warnManageAdapterBean.device)
                .setText(R.id.tv_time, warnManageAdapterBean.time)
                .setGone(R.id.view_line_top, getItemPosition(warnManageAdapterBean) == 0)
                .setGone(R.id.view_line_bottom, getItemPosition(warnManageAdapterBean) == getItemCount() - 1);
        // Every headImg goes through getImageUrl, with default_head passed along to the loader.
        ImageLoader.getInstance().load(getContext(), ImageLoader.getImageUrl(warnManageAdapterBean.headImg, 0), 1, 0, R.drawable.default_head, true, -5, (ImageView) baseViewHolder.getView(R.id.iv_head));
    }
}
