/*
 * Fills each ranking row from a RankDetailBean. rankMode is fixed at construction and picks the
 * name field, while rankType can change later and re-binds every row through notifyDataSetChanged.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.RankDetailBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

/**
 * The score ranking (积分排行榜) rows: place, avatar, the teacher's
 * name (rankMode 1) or the class name (rankMode 2), and the week's (rankType 0) or month's score.
 */
public class RankMainRecycleViewAdapter extends BaseQuickAdapter<RankDetailBean, BaseViewHolder> implements LoadMoreModule {

    private final int rankMode;
    /**
     * Starts at 0, meaning this week's score; any other value labels the score as this month's.
     */
    private int rankType;

    public RankMainRecycleViewAdapter(ArrayList<RankDetailBean> list, int rankMode) {
        super(R.layout.item_rank_detail_recycleview, list);
        this.rankMode = rankMode;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, RankDetailBean item) {
        // The place comes from the bean's OrderIndex, not from the row's adapter position.
        holder.setText(R.id.tv_order, String.valueOf(item.OrderIndex));
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0,
                (ImageView) holder.getView(R.id.iv_head), R.drawable.ic_empty_avatar);
        // Any rankMode other than 2 falls back to the person's Name.
        holder.setText(R.id.tv_name, rankMode == 2 ? item.ClassName : item.Name);
        // E.g. rankType 0 and Score 35 give "本周35分", and rankType 1 gives "本月35分".
        holder.setText(R.id.tv_score, (rankType == 0 ? "本周" : "本月") + item.Score + "分");
    }
}
