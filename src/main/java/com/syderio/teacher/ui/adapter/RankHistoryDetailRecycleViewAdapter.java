/*
 * Binds ranking rows through BaseQuickAdapter's convert callback, with load-more support from
 * LoadMoreModule. Each row shows the rank, name, score, an optional class name and an avatar whose
 * placeholder depends on avatarType. Ranks 1 to 3 show an image in place of the rank number.
 */
package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.RankDetailBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class RankHistoryDetailRecycleViewAdapter extends BaseQuickAdapter<RankDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * A value of 1 selects the default head image as placeholder; any other value selects the
     * other drawable. A change through setAvatarType affects only rows bound afterwards, since it
     * does not notify the adapter.
     */
    private int avatarType;

    public RankHistoryDetailRecycleViewAdapter(List<RankDetailBean> data ,int avatarType) {
        super(R.layout.item_rank_detail_recycleview,data);
        this.avatarType = avatarType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDetailBean item) {
        // A null item leaves the row as it was last bound.
        if (item==null) return;
        // The rank is converted to text, e.g. OrderIndex 7 gives "7". The score is prefixed with "
        // x ", and the class label is hidden when its text is null or empty.
        helper.setText(R.id.tv_rank,item.OrderIndex+"")
                .setText(R.id.tv_name,item.Name)
                .setText(R.id.tv_count," x "+item.Score)
                .setText(R.id.tv_class_name,item.ClassName)
                .setGone(R.id.tv_class_name, TextUtils.isEmpty(item.ClassName));

        // The avatar is drawn with the placeholder chosen by avatarType.
        ImageLoader.getInstance().display(this.getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0,
                58,(avatarType==1)?R.drawable.default_headimg_male:R.drawable.ic_050e,(ImageView) helper.getView(R.id.roundedImageView));
        // Every branch sets the visibility of both the rank image and the rank text, so a recycled
        // row never keeps the other state. For example, OrderIndex 4 hides the image and shows
        // "4".
        switch (item.OrderIndex){
            case 1:
                helper.getView(R.id.iv_rank_top).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_rank_top).setBackgroundResource(R.drawable.ic_06a6);
                helper.getView(R.id.tv_rank).setVisibility(View.GONE);
                break;
            case 2:
                helper.getView(R.id.iv_rank_top).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_rank_top).setBackgroundResource(R.drawable.ic_06a7);
                helper.getView(R.id.tv_rank).setVisibility(View.GONE);
                break;
            case 3:
                helper.getView(R.id.iv_rank_top).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_rank_top).setBackgroundResource(R.drawable.ic_06a8);
                helper.getView(R.id.tv_rank).setVisibility(View.GONE);
                break;
            default:
                helper.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_rank_top).setVisibility(View.GONE);

        }

    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }
}
