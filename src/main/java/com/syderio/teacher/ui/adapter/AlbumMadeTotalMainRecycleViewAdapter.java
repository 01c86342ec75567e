package com.syderio.teacher.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.ClassAlbumMadeCount;
import com.syderio.teacher.R;

import java.util.ArrayList;

/**
 * One row per class with its album counts and customization status.
 */
public class AlbumMadeTotalMainRecycleViewAdapter extends BaseQuickAdapter<ClassAlbumMadeCount, BaseViewHolder> implements LoadMoreModule {

    public AlbumMadeTotalMainRecycleViewAdapter(ArrayList<ClassAlbumMadeCount> data) {
        super(2131559000, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAlbumMadeCount item) {

        if (item == null) {
            return;
        }
        helper.setText(2131364384, item.ClassName);
        helper.setText(R.id.tv_content, "学生总数： " + item.Total + "        已成册： " + item.MadedNum
                + "        已购买： " + item.BuyNum);
        // Sate 0 shows the green "可发起定制" label. Any other value shows "定制中" in red.
        if (item.Sate == 0) {
            helper.setText(2131364716, "可发起定制");
            helper.setTextColor(2131364716, Color.parseColor("#34A17B"));
        } else {
            helper.setText(2131364716, "定制中");
            helper.setTextColor(2131364716, Color.parseColor("#FF6F61"));
        }
    }

}
