/*
 * Binds one RankHistoryDetailBean per row: a date heading with the period suffix, then up to three
 * names taken in order from Tops. The tabType set by the caller chooses both the suffix and
 * whether each top shows ClassName or Name.
 */
package com.syderio.teacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.RankDetailBean;
import com.syderio.teacher.model.bean.RankHistoryDetailBean;

import java.util.ArrayList;

/**
 * Past rankings (历史排行榜), one row per period with its top three.
 * Tabs 0 and 2 are weekly, 1 and 3 monthly; tabs 2 and 3 rank classes, so their tops show class
 * names.
 */
public class RankHistoryMainRecycleViewAdapter extends BaseQuickAdapter<RankHistoryDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Starts at 0 (weekly, person names); setTabType does not notify, so rows already bound keep
     * the old labels until they are bound again.
     */
    private int tabType;

    public RankHistoryMainRecycleViewAdapter(ArrayList<RankHistoryDetailBean> list) {
        super(R.layout.item_rank_history_recycleview, list);
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    protected void convert(BaseViewHolder holder, RankHistoryDetailBean item) {
        boolean weekly = tabType == 0 || tabType == 2;
        holder.setText(R.id.tv_date, item.Date + (weekly ? " 周排行榜" : " 月排行榜"));
        int[] ids = {R.id.tv_first, R.id.tv_second, R.id.tv_third};
        for (int i = 0; i < ids.length; i++) {
            // A null or short Tops list leaves the missing places blank, e.g. two tops leave
            // tv_third as "".
            RankDetailBean top = item.Tops != null && item.Tops.size() > i ? item.Tops.get(i) : null;
            holder.setText(ids[i], top == null ? "" : (tabType >= 2 ? top.ClassName : top.Name));
        }
    }
}
