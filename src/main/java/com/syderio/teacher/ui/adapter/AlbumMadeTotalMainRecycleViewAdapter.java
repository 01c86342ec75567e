/*
 * Lists each class with its student total, the number of albums made and the number bought, and a
 * status that is either ready to start customisation or in progress, each in its own colour.
 */
package com.syderio.teacher.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.ClassAlbumMadeCount;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class AlbumMadeTotalMainRecycleViewAdapter extends BaseQuickAdapter<ClassAlbumMadeCount, BaseViewHolder> implements LoadMoreModule {

    public AlbumMadeTotalMainRecycleViewAdapter(ArrayList<ClassAlbumMadeCount> data) {
        super(R.layout.item_album_made_main_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAlbumMadeCount item) {

        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_class_name, item.ClassName);
        // The three counts go into one line, separated by runs of spaces.
        helper.setText(R.id.tv_content, "学生总数： " + item.Total + "        已成册： " + item.MadedNum
                + "        已购买： " + item.BuyNum);
        // Sate 0 means customisation can be started; any other value shows the in-progress label.
        if (item.Sate == 0) {
            helper.setText(R.id.tv_status, "可发起定制");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#34A17B"));
        } else {
            helper.setText(R.id.tv_status, "定制中");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FF6F61"));
        }
    }

}
