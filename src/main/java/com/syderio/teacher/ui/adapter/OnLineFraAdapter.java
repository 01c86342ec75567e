/*
 * Renders online entries through BaseQuickAdapter, which inflates item_on_line_rcyv and calls
 * convert once per item. Implementing LoadMoreModule gives the adapter the library's load-more
 * support.
 */
package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.OnLineAdapterBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class OnLineFraAdapter extends BaseQuickAdapter<OnLineAdapterBean, BaseViewHolder> implements LoadMoreModule {
    public OnLineFraAdapter(@Nullable List<OnLineAdapterBean> data) {
        super(R.layout.item_on_line_rcyv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OnLineAdapterBean item) {
        // An empty or null time hides tv_time, and a bg of 0 falls back to white. Index 0, 1 or 2
        // colours the time orange and any higher index uses the secondary text colour; for
        // example, index 3 is shown in text_color_main_sub.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, item.time)
                .setGone(R.id.tv_time, TextUtils.isEmpty(item.time))
                .setBackgroundResource(R.id.iv_online, item.bg == 0 ? R.color.white : item.bg)
                .setTextColorRes(R.id.tv_time, item.index > 2 ? R.color.text_color_main_sub : R.color.orange_online_adapter);

        // A head image that fails to load falls back to default_header_round_corner.
        ImageLoader.getInstance().load(getContext(), ImageLoader.getImageUrl(item.headPath, 300), 2,
                8, R.drawable.default_header_round_corner, true, -5, (ImageView) (helper.getView(R.id.iv_head)));
    }
}
